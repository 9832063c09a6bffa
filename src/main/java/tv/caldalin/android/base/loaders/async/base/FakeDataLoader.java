/*
 * Loader that builds placeholder strings "Element 0" through "Element n-1", where n is 25 by
 * default or the count given to the constructor.
 */
package tv.caldalin.android.base.loaders.async.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FakeDataLoader extends BaseAsyncTaskLoader<List<String>> {
	private int mCountElements = 25;

	public FakeDataLoader(Context context) {
		super(context);
	}

	public FakeDataLoader(Context context, int countElements){
		super(context);
		mCountElements = countElements;
	}
	
	@Override
    public List<String> loadInBackgroundCustom() throws Exception {
		// A negative count makes the ArrayList constructor throw, which the base class records and
		// turns into a null result.
		List<String> fakeList = new ArrayList<String>(mCountElements);
		
		for(int i = 0; i < mCountElements; i++){
			fakeList.add("Element "+i);
		}
		return fakeList;
	}
}
