/*
 * Exposes the exceptions a loader caught during its most recent background load.
 */
package tv.caldalin.android.base.loaders.async.base;

import tv.caldalin.android.sdk.SdkException;

public interface ILoader {
	 SdkException getSdkException();
	 Exception getException();
}
