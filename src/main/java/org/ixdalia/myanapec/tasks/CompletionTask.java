/*
 * Base for background tasks that report a yes-or-no outcome. A subclass records it with
 * setSuccess, and onPostExecute passes it to the optional Callback when the task ends; it is false
 * if never set.
 */
package org.ixdalia.myanapec.tasks;

import android.os.AsyncTask;

public abstract class CompletionTask extends AsyncTask<Void, Void, Void>
{

	private Callback mCallback = null;
	private boolean mSuccess = false;

	public interface Callback
	{
		public void onCompletion(boolean success);
	}

	public CompletionTask(Callback callback)
	{
		mCallback = callback;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		// A subclass that overrides onPostExecute must call super for the callback to run.
		if (mCallback != null)
			mCallback.onCompletion(mSuccess);
	}

	protected void setSuccess(boolean success)
	{
		mSuccess = success;
	}

	protected boolean getSuccess()
	{
		return mSuccess;
	}
}
