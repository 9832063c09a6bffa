/*
 * Action dialog for an EPG entry. The factory packs the entry name, whether a record and a
 * notification already exist, and whether the record button shows. It then attaches an
 * IBtnEpgActionListener rather than the plain button listener.
 */
package tv.caldalin.android.base.ui.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.caldalin.android.base.R;

public class EpgActionDialogFragment extends ADialogFragment {


    public static ADialog newInstance(String epgName, boolean isRecordExists, boolean isNotifyExists, boolean btnRecordVisibility, IBtnEpgActionListener btnListener) {
        EpgActionDialogFragment dialog = new EpgActionDialogFragment();

        dialog.setArguments(bundleEpgAction(epgName, isRecordExists, isNotifyExists, btnRecordVisibility));
        dialog.setBtnEpgActionListener(btnListener);

        return dialog;
    }

    @Override
    protected View onCreateCustomView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_fragment_epg_action, container, false);
    }
}
