package tv.caldalin.android.base.utils;

/**
 * Row ids for link tables whose rows are keyed by a pair of ids.
 */
public class RowIdUtils {

	/**
	 * The Cantor pairing of the two ids, unique per ordered pair: 10 and 3 give
	 * 13 * 14 / 2 + 3 = 94.
	 */
	public static long pairRowId(long first, long second) {
		long sum = first + second;
		return sum * (sum + 1) / 2 + second;
	}
}
