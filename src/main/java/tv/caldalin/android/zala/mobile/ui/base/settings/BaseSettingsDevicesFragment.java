/*
 * Loads the list of devices with DeviceLoader and adds one row to gvRoot for each device that has
 * both a terminal name and a uid. The row whose uid matches this device's stored UID gets a
 * visible button. Tapping it starts RemoveDeviceFromGroupAsyncTask for that device and disables
 * the button for 1.5 seconds. If that stored UID differs from the id read from the hardware, the
 * row shows both.
 */
package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.loaders.async.DeviceLoader;
import tv.caldalin.android.base.ui.base.fragments.BaseLoaderFragment;
import tv.caldalin.android.sdk.sdp.objects.Device;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.tasks.RemoveDeviceFromGroupAsyncTask;

public abstract class BaseSettingsDevicesFragment extends BaseLoaderFragment<List<Device>> {
    public BaseSettingsDevicesFragment(IFrame iFrame) {
        super(iFrame);
    }

    /**
     * Filled by ButterKnife.inject in onCreateView and set to null by ButterKnife.reset in
     * onDestroyView.
     */
    @InjectView(R.id.gvRoot)
    ViewGroup gvRoot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResIdTitle = R.string.settings_act_devices;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mResIdLayout, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext.getSupportLoaderManager().restartLoader(mCustomRandomIdLoader, null, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public Loader<List<Device>> onCreateLoader(int idLoader, Bundle args) {
        return new DeviceLoader(mContext);
    }

    @Override
    protected void initViews(int idLoader, List<Device> data) {
        // Loader results can arrive after the fragment is detached; returning early keeps the code
        // from using the views and mContext then.
        if(!isAdded()) {
            return;
        }

        // For a null or empty list, no rows are added, but super.initViews is still called.
        if(data != null && !data.isEmpty()) {
            inflateDevicesList(gvRoot, data);
        }

        super.initViews(idLoader, data);
    }

    /**
     * Rows are added to containerUI without removing the children it already has.
     */
    protected void inflateDevicesList(ViewGroup containerUI, List<Device> data) {
        // thisDeviceUid is the UID held by MetaDataManager and realDeviceUid is read from the
        // device itself; the first one is what device rows are compared with.
        String thisDeviceUid = MetaDataManager.getInst().getUID();
        String realDeviceUid = MetaDataManager.getDeviceId(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // A device with a null entry, an empty terminal name or an empty uid gets no row at all.
        for(final Device device : data) {
            if (device != null &&
                    !TextUtils.isEmpty(device.getTerminalName()) &&
                    !TextUtils.isEmpty(device.getUid())) {
                View view = inflater.inflate(R.layout.list_item_devices, containerUI, false);
                ((TextView) view.findViewById(R.id.tvDeviceName)).setText(device.getTerminalName());
                ((TextView) view.findViewById(R.id.tvDeviceUid)).setText(String.valueOf(device.getUid()));

                // The match ignores case. thisDeviceUid is dereferenced here, so it must not be
                // null.
                if(thisDeviceUid.equalsIgnoreCase(device.getUid())) {
                    // Example: with UID "a1" and real id "b2", the uid text becomes "a1
                    // real:(b2)".
                    if (!thisDeviceUid.equalsIgnoreCase(realDeviceUid)) {
                        ((TextView) view.findViewById(R.id.tvDeviceUid))
                                    .setText(String.valueOf(thisDeviceUid + " real:("+realDeviceUid+")"));
                    }

                    final View btn = view.findViewById(R.id.btnSettingsGetOutFromGroup);
                    btn.setVisibility(View.VISIBLE);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            btn.setEnabled(false); // block repeated clicks for a moment
                            // The Handler is created during the click, so the re-enable runs on
                            // the main thread after 1500 ms. It runs only if the fragment is still
                            // added.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isAdded()) {
                                        btn.setEnabled(true);
                                    }
                                }
                            }, 1500);
                            // The button's device is the one captured from the loop, which matches
                            // this device's UID.
                            new RemoveDeviceFromGroupAsyncTask(mContext).execute(device);
                        }
                    });
                }

                containerUI.addView(view);
            }
        }
    }
}
