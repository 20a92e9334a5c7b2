package com.e.jiajie.volleyutil;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * The StringRequest that RequestProxy sends to the old (v1) API.
 */
public class VolleyStringRequest extends StringRequest {

    public VolleyStringRequest(int method, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        // Behaves as StringRequest, which decodes the body by the Content-Type charset.
        super(method, url, listener, errorListener);
    }
}
