/*
 * Callers of HttpHandler implement this to learn whether their request got an answer or failed.
 */
package com.zenvorio.carlife.appinterface;

/**
 * Answer of a request made through HttpHandler, delivered on the main thread.
 * onSuccess gets the body's "code" field as an int and the whole body as a String;
 * onFilare gets the error when no answer came (network error, timeout, HTTP error status).
 */
public interface HttpCallBackInterface {
	public void onSuccess(int code, Object object);

	public void onFilare(Exception e);
}
