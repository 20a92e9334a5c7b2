/*
 * A Volley error that carries an app-level message, an optional style and a code; getErrorInfo
 * turns it into an ErrorInfo and reports the unset code -1000 as -1.
 */
package az.mxl.network;

import com.android.volley.VolleyError;

public class FailError extends VolleyError {
	private String msg;

	private String msgStyle;

	private int code = -1000;

	public FailError(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public FailError(String msg) {
		this.msg = msg;
	}

	public FailError(String msg, String msgStyle) {
		this.msg = msg;
		this.msgStyle = msgStyle;
	}

	public ErrorInfo getErrorInfo() {
		if (code == -1000) {
			return new ErrorInfo(-1, msg, msgStyle);
		} else {
			return new ErrorInfo(code, msg, msgStyle);
		}
	}

}
