/*
 * Base loader that runs a subclass's loadInBackgroundCustom on the loader thread and caches the
 * last delivered result. A thrown exception becomes a null result plus a stored exception.
 * onStartLoading redelivers the cache and loads again only when content changed or nothing is
 * cached; stopping cancels the load and resetting drops the cache. During a load, subclasses can
 * post string or integer messages to an optional Handler, and readers unpack them with the static
 * getters.
 */
package tv.caldalin.android.base.loaders.async.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.AsyncTaskLoader;

import tv.caldalin.android.sdk.SdkException;

public abstract class BaseAsyncTaskLoader<T> extends AsyncTaskLoader<T> implements ILoader {
	protected static final String BASE_ARG_VALUE = "base_arg_value";
	
	public static final int MSGCODE_PROGRESS = 1;
	public static final int MSGCODE_MESSAGE = 2;
	
	private static final String TAG_MESSAGE_STRING_DATA = "message_str";
	private static final String TAG_MESSAGE_INT_DATA = "message_int";

	protected String mTag = this.getClass().getSimpleName();
	protected Context mContext;

	/**
	 * Last result passed to deliverResult; it is redelivered on restart and cleared on reset.
	 */
	private T mData;
	/**
	 * Set by loadInBackground when loading throws and reset to null at the start of each load, so
	 * they describe only the latest attempt.
	 */
	protected Exception mException;
	protected SdkException mSdkException;

	protected Handler mHandler;
	
	
	public static String getStrDataMessage(Message mes){
		return mes != null ? mes.getData().getString(TAG_MESSAGE_STRING_DATA) : null;
	}

	public static int getIntDataMessage(Message mes){
		// A null message returns -1, while a message without the integer key yields Bundle's
		// default of 0.
		return mes != null ? mes.getData().getInt(TAG_MESSAGE_INT_DATA) : -1;
	}

	/**
	 * Wraps one string argument under BASE_ARG_VALUE for passing to a loader.
	 */
	public static Bundle getBaseArgs(String argument){
		Bundle args = new Bundle();
		args.putString(BASE_ARG_VALUE, argument);
		return args;
	}

	/**
	 * Leaves mHandler null, so publishMessage sends nothing until setHandler is called.
	 */
	public BaseAsyncTaskLoader(Context context) {
		super(context);
		mContext = context;
	}

	public BaseAsyncTaskLoader(Context context, Handler handler){
		this(context);
		mHandler = handler;
	}

	@Override
	public T loadInBackground() {
		T ret = null;
		mException = null;
		mSdkException = null;
		// SdkException is caught before the general Exception so it lands in mSdkException; in
		// both cases the result is null and callers check the getters.
		try {
			ret = loadInBackgroundCustom();
		} catch (SdkException e) {
			mSdkException = e;
			e.printStackTrace();
		} catch (Exception e) {
			mException = e;
			e.printStackTrace();
		}
		return ret;
	}
	
	@Override
    public void deliverResult(T data) {
        // A result that arrives after reset is discarded; otherwise it becomes the cache and
        // reaches the listener only while the loader is started.
        if (isReset()) {
            // The loader has been reset; the result is not needed.
            releaseResources(data);
        } else {
            T oldData = mData;
            mData = data;

            if (isStarted()) {
                super.deliverResult(data);
            }

            if (oldData != null && oldData != data) {
                releaseResources(oldData);
            }
        }
    }

    /**
     * Handles a request to start the Loader.
     */
    @Override protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        }
        // A load is forced when content changed or nothing is cached, so a cached result is shown
        // first and then replaced.
        if (takeContentChanged() || mData == null) {
            forceLoad();
        }
    }
    
    /**
     * Handles a request to stop the Loader.
     */
    @Override protected void onStopLoading() {
        cancelLoad();
    }
    
    /**
     * Handles a request to cancel a load.
     */
    @Override public void onCanceled(T data) {
        super.onCanceled(data);
        releaseResources(data);
    }

    /**
     * Handles a request to completely reset the Loader.
     */
    @Override protected void onReset() {
        // Cancels any load in progress before dropping the cached result.
        onStopLoading();
        
        if (mData != null) {
            releaseResources(mData);
            mData = null;
        }
    }
    /**
     * Posts the text under message_str with what set to MSGCODE_MESSAGE; with no handler the
     * message is dropped.
     */
    protected void publishMessage(String msg){
		if(mHandler != null) {
			Bundle data = new Bundle();
			data.putString(TAG_MESSAGE_STRING_DATA, msg);
			Message msgHandle = new Message();
			msgHandle.setData(data);
			msgHandle.what = MSGCODE_MESSAGE;
			mHandler.sendMessage(msgHandle);
		}
	}

	/**
	 * Integer payloads, which SplashLoader uses as progress percentages, are also sent with what
	 * set to MSGCODE_MESSAGE.
	 */
	protected void publishMessage(int msg){
		if(mHandler != null) {
			Bundle data = new Bundle();
			data.putInt(TAG_MESSAGE_INT_DATA, msg);
			Message msgHandle = new Message();
			msgHandle.setData(data);
			msgHandle.what = MSGCODE_MESSAGE;
			mHandler.sendMessage(msgHandle);
		}
	}

    private void releaseResources(T data) {
        // Generic data holds no resources to release here; the cached result is left as is.
    }

	/**
	 * Subclasses implement this; it runs off the main thread and may throw, which loadInBackground
	 * records.
	 */
	public abstract T loadInBackgroundCustom() throws Exception;

	protected void setHandler(Handler handler){
		mHandler = handler;
	}

	@Override
	public SdkException getSdkException() {
		return mSdkException;
	}

	@Override
	public Exception getException() {
		return mException;
	}

}
