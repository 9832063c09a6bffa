/*
 * Event pairing an IntroViewVodState with a rule id, telling subscribers to start the intro view.
 */
package tv.caldalin.android.base.event;

import tv.caldalin.android.base.utils.IntroViewVodUtils;

public class StartIntroViewEvent {

    public IntroViewVodUtils.IntroViewVodState mIntroViewVodState;
    public long mRuleId;

    public StartIntroViewEvent(IntroViewVodUtils.IntroViewVodState introViewVodState, long mRuleId) {
        mIntroViewVodState = introViewVodState;
        this.mRuleId = mRuleId;
    }
}
