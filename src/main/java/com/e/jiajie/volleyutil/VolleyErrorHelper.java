/*
 * Turns a Volley error object into a user-facing string resource or a message supplied by the
 * server. getMessage tests the type in a fixed order: timeout first, then server or auth failure,
 * then network or no-connection. Only server-side failures go on to handleServerError, which may
 * take an "error" field from the JSON body.
 */
package com.e.jiajie.volleyutil;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.e.jiajie.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 错误处理
 * 
 */

public class VolleyErrorHelper {
	/**
	 * Anything that matches none of the branches gets generic_error, including a non-Volley object
	 * or null, since instanceof is false for null.
	 */
	public static String getMessage(Object error, Context context) {
		if (error instanceof TimeoutError) {
			return context.getResources().getString(R.string.generic_server_down);
		} else if (isServerProblem(error)) {
			return handleServerError(error, context);
		} else if (isNetworkProblem(error)) {
			return context.getResources().getString(R.string.no_internet);
		}
		return context.getResources().getString(R.string.generic_error);
	}

	/**
	 * Determines whether the error is related to network
	 */
	private static boolean isNetworkProblem(Object error) {
		return (error instanceof NetworkError) || (error instanceof NoConnectionError);
	}

	/**
	 * Determines whether the error is related to server
	 */
	private static boolean isServerProblem(Object error) {
		return (error instanceof ServerError) || (error instanceof AuthFailureError);
	}

	/**
	 * Handles the server error, tries to determine whether to show a stock
	 * message or to show a message retrieved from the server.
	 */
	private static String handleServerError(Object err, Context context) {
		VolleyError error = (VolleyError) err;

		String result;

		NetworkResponse response = error.networkResponse;

		if (response != null) {
			// For 404, 422, 401 and 500 the body is parsed as a flat JSON string map. For example
			// {"error":"bad token"} returns "bad token". A body without that key, or one that
			// fails to parse, returns the exception's own message. Any other status gets
			// generic_server_down, and a missing response gets generic_error.
			switch (response.statusCode) {
			case 404:
			case 422:
			case 401:
			case 500:
				try {
					Gson gson = new Gson();
					Map<String, String> map = gson.fromJson(new String(response.data),
							new TypeToken<Map<String, String>>() {
							}.getType());

					if (map != null && map.containsKey("error")) {
						result = map.get("error");
					} else {
						result = error.getMessage();
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = error.getMessage();
					return result;
				}

				return result;

			default:
				return context.getResources().getString(R.string.generic_server_down);
			}
		}

		return context.getResources().getString(R.string.generic_error);
	}
}
