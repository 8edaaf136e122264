/*
 * Base OkHttp callback for the SDK's requests. onResponse reads the body on OkHttp's thread, then
 * posts the text to an activity's UI thread, where the subclass's doResponse parses it. onFailure
 * hides the progress indicator and shows a generic error alert on the UI thread. Every instance
 * starts with Action_None as its action code, and subclasses may replace it.
 */
package org.garrivo.sdk.httpcallback;

import android.app.Activity;

import com.garrivo.crazy.jrtt.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.garrivo.sdk.Helper;
import org.garrivo.sdk.MGSDK;
import org.garrivo.sdk.NetActionCode;

public abstract class HttpCallback implements Callback{
	private String mUrl = null;
	private boolean m_displayLoading = true;
	public HttpCallback(String url)
	{
		mUrl = url;

		m_displayLoading = true;

		setActionCode(NetActionCode.Action_None);
		MGSDK.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	public HttpCallback(String url, boolean displayloading)
	{
		mUrl = url;



		m_displayLoading = true;

		setActionCode(NetActionCode.Action_None);

		// The caller's flag replaces the default true assigned a few lines above.
		m_displayLoading = displayloading;
	}

	public abstract void doResponse(String result);

	@Override
	public void onFailure(Call call, IOException e) {
		MGSDK.getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				MGSDK.HideProgress();
				Helper.ShowAlert(MGSDK.getActivity().getString(R.string.err_1003));
			}
		});

	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		// The body is read here, off the UI thread, because string() does blocking I/O and can be
		// consumed only once.
		final String result = response.body().string();

		// Prefers GetCActivity and falls back to getActivity when it is null, so doResponse still
		// runs on a UI thread.
		Activity mainAct = MGSDK.GetCActivity();
		 if(mainAct == null)
		 {
		 	 mainAct = MGSDK.getActivity();
		 }
		System.out.println("onResponse url "+mUrl);
		mainAct.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				doResponse(result);
			}
		});

	}

    protected void setActionCode(NetActionCode actionCode) {
        this.actionCode = actionCode;
    }
    protected NetActionCode actionCode;

    public NetActionCode getActionCode() {
        return actionCode;
    }
}
