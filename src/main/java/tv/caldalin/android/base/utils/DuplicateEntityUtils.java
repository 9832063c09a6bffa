/*
 * Builds a new list holding the given list's elements repeated countDuplicate times, in order; a
 * count of zero or less gives an empty list.
 */
package tv.caldalin.android.base.utils;

import java.util.ArrayList;
import java.util.List;

public class DuplicateEntityUtils {
	
	public static <T> List<T> duplicateList(List<T> entity, int countDuplicate) {
		List<T> resultDuplicate = new ArrayList<T>();
		for (int i = 0; i < countDuplicate; i++) {
			for (int j = 0; j < entity.size(); j++) {
				resultDuplicate.add(entity.get(j));
			}
		}
		
		return resultDuplicate;
	}
}
