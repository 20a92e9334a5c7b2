/*
 * Callback pair reporting a Bitmap on success or a bare failure.
 */
package com.e.jiajie.utils.http;

import android.graphics.Bitmap;

public interface HttpListener {
	public void httpDidSuccess(Bitmap data);
	public void httpDidFailed();
}
