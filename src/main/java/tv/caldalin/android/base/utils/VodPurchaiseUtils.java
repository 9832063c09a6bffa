/*
 * Maps an integer pin state to a VodPurchaiseState and steps the state value through 0, 1 and 2.
 */
package tv.caldalin.android.base.utils;

public class VodPurchaiseUtils {

	public static VodPurchaiseState getVodPurchaiseAccess(final int pinState) {
		switch (pinState) {
			case 0:
				return VodPurchaiseState.BLOCKED;
			case 1:
				return VodPurchaiseState.BLOCKED_BY_PIN;
			case 2:
				return VodPurchaiseState.ACCESS;
		}
		return VodPurchaiseState.BLOCKED;
	}

	public static int nextVodPurchaiseStateValue(final int pinState) {
		// Cycles 0 to 1 to 2 and back to 0. For example, 2 gives 3 > 2, so the result is 0.
		return pinState + 1 > 2 ? 0 : pinState + 1;
	}

	public enum VodPurchaiseState {
		ACCESS,
		BLOCKED_BY_PIN,
		BLOCKED
	}
}
