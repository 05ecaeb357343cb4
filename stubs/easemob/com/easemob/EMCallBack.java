// Stand-in for the Easemob chat SDK (com.easemob), which can't be had: only the members the app calls.
package com.easemob;

/**
 * Result of an asynchronous SDK call.
 */
public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
