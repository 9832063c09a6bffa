/*
 * Shows a screen of services, each with its channels, fetched as a map from service to channel
 * list by a ChannelsByServicesLoader. The order matters: onCreateView binds rootElement, then
 * onActivityCreated builds the two icon fetchers before starting the loader, because generateList
 * uses both fetchers for every card. When loaded data reaches initViews, generateList clears
 * rootElement and inflates one card per qualifying service. Each card has a banner, a payment
 * status set by initPayStatus, a collapsed and an expanded channel grid, and sometimes a pay
 * button. Tapping that button posts a BuyContentEvent on the shared bus.
 */
package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import tv.caldalin.android.base.content.utils.ContentWorkerChannelsUtils;
import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.domen.ServiceDomain;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.event.BusProvider;
import tv.caldalin.android.base.event.BuyContentEvent;
import tv.caldalin.android.base.loaders.async.ChannelsByServicesLoader;
import tv.caldalin.android.base.ui.base.fragments.BaseLoaderFragment;
import tv.caldalin.android.base.utils.DpPxUtils;
import tv.caldalin.android.base.utils.IconFetcher;
import tv.caldalin.android.base.views.ImageProgressLayout;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.views.ExpandableTextView;

public abstract class BaseSettingsServicesFragment extends BaseLoaderFragment<Map<ServiceDomain, List<ChannelDomain>>> {

    /**
     * Filled by the generated view injector during onCreateView and set to null by
     * ButterKnife.reset in onDestroyView, so it is only usable between those two calls.
     */
    @InjectView(R.id.rootElement)
    LinearLayout rootElement;

    private boolean isDemoMode = false;
    /**
     * Both fetchers stay null until initScreenParams runs in onActivityCreated; card building
     * reads them.
     */
    private IconFetcher mChannelIconFetcher;
    private IconFetcher mBannerFetcher;

    public BaseSettingsServicesFragment(IFrame frame) {
        super(frame);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResIdTitle = R.string.settings_act_services;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from mResIdLayout on the base class, and it must contain a view with id
        // rootElement, or the injector's findRequiredView fails.
        View view = inflater.inflate(mResIdLayout, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fetchers are built before restartLoader, so that delivered data never reaches
        // generateList with null fetchers.
        initScreenParams();
        mContext.getSupportLoaderManager().restartLoader(mCustomRandomIdLoader, null, this);
    }

    /**
     * restartLoader with the same id throws away any earlier loader for that id and makes a fresh
     * one through onCreateLoader, so the data is queried again and not served from the old result.
     */
    public void reloadData() {
        mContext.getSupportLoaderManager().restartLoader(mCustomRandomIdLoader, null, this);
    }

    @Override
    public Loader<Map<ServiceDomain, List<ChannelDomain>>> onCreateLoader(int idLoader, Bundle args) {
        return new ChannelsByServicesLoader(mContext);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    protected void initViews(int idLoader, Map<ServiceDomain, List<ChannelDomain>> data) {
        // Results can arrive after the fragment has been detached; the isAdded check skips all
        // view work then, since getResources and getContext would not be usable.
        if (isAdded()) {
            super.initViews(idLoader, data);
            // A null map and an empty map are handled the same way: the loading block is hidden
            // and the message block is shown.
            if (data != null && data.keySet().size() > 0) {
                generateList(data);
            } else {
                hideLoadingBlock();
                showMessageBlock();
            }
        }
    }

    /**
     * The sizes come from dimension resources in pixels. Channel logos are resized to the channel
     * icon box, and banners are cropped to the banner box.
     */
    private void initScreenParams() {
        Resources res = getResources();
        int channelIconWidth = res.getDimensionPixelSize(R.dimen.current_programm_channel_width);
        int channelIconHeight = res.getDimensionPixelSize(R.dimen.current_programm_channel_height);

        int bannerWidth = res.getDimensionPixelSize(R.dimen.service_banner_width);
        int bannerHeight = res.getDimensionPixelSize(R.dimen.service_banner_height);

        mChannelIconFetcher = IconFetcher.buildItemResize(mContext, channelIconWidth, channelIconHeight);
        mBannerFetcher = IconFetcher.buildItemCrop(mContext, bannerWidth, bannerHeight);
    }

    private void generateList(Map<ServiceDomain, List<ChannelDomain>> data) {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        int channelsInRow = getResources().getInteger(R.integer.service_count_in_row);
        RequestManager requestManager = Glide.with(mContext);

        // The old cards are cleared on each delivery, so reloadData rebuilds the list instead of
        // adding a second copy.
        if (rootElement.getChildCount() > 0)
            rootElement.removeAllViews();

        // Cards appear in the order the map's key set iterates in; this method does no sorting.
        for (ServiceDomain service : data.keySet()) {
            List<ChannelDomain> channels = data.get(service);
            // Services whose channel list is null or empty get no card. This also means
            // getServiceView always receives at least one channel.
            if (channels != null && channels.size() > 0) {
                // visible services that can be subscribed, or invisible ones already connected (state 1)
                if (!service.service.isInvisible() && service.service.isCanBeSubscribedByUser() || service.service.isInvisible() && service.service.getServiceState().intValue() == 1)
                    rootElement.addView(getServiceView(inflater, service, requestManager, channels, channelsInRow));
            }
        }
    }

    private void initPayStatus(ServiceDomain service, View view) {
        Button btnPay = (Button) view.findViewById(R.id.btnPay);
        TextView status = (TextView) view.findViewById(R.id.serviceStatusText);
        TextView date = (TextView) view.findViewById(R.id.tvServiceEndDate);
        TextView time = (TextView) view.findViewById(R.id.tvServiceEndTime);
        // New formatters are created on each call, using the device's default locale and time
        // zone, so end dates appear in local time.
        SimpleDateFormat dateFormater = new SimpleDateFormat("dd.MM.yyyy");
        SimpleDateFormat timeFormater = new SimpleDateFormat("HH:mm:ss");
        View statusLayout = view.findViewById(R.id.statusAvailableLayout);
        // Mandatory services always show as bought with no end date. The pay button is not touched
        // here, so it keeps whatever visibility the layout gives it.
        if (service.service.isMandatory()) {
            date.setVisibility(View.INVISIBLE);
            time.setVisibility(View.INVISIBLE);
            status.setActivated(true);
            status.setText(getContext().getResources().getString(R.string.btn_buy_access_moyo_buyed));
            view.findViewById(R.id.tvServiceEnd).setVisibility(View.INVISIBLE);
        } else {
            // An expired service, whatever its state, hides the status block and may offer the pay
            // button.
            DateTime endDate = new DateTime(service.service.getEndDate().getTime());
            if (endDate.isBeforeNow()) {
                statusLayout.setVisibility(View.INVISIBLE);
                checkIfCanPay(service, btnPay);
            } else {
                // State 1 with a future end date counts as active: the pay button is hidden, and
                // the end date and time are shown.
                if (service.service.getServiceState().intValue() == 1) {
                    btnPay.setVisibility(View.INVISIBLE);
                    // An active promo service is shown with the demo label and a deactivated
                    // status look; other active services are shown as bought.
                    if (service.service.isPromoService()) {
                        status.setActivated(false);
                        status.setText(getContext().getResources().getString(R.string.btn_buy_access_demo));
                    } else {
                        status.setActivated(true);
                        status.setText(getContext().getResources().getString(R.string.btn_buy_access_moyo_buyed));
                    }
                    date.setText(dateFormater.format(service.service.getEndDate()));
                    time.setText(timeFormater.format(service.service.getEndDate()));
                } else {
                    // A service that is not expired and not in state 1 is treated like an expired
                    // one.
                    statusLayout.setVisibility(View.INVISIBLE);
                    checkIfCanPay(service, btnPay);
                }
            }
        }
    }

    private void checkIfCanPay(ServiceDomain service, Button btnPay) {
        // The button is shown only when the user may subscribe and the Android id is non-empty; in
        // every other case the button keeps its layout visibility and has no listener.
        if (service.service.isCanBeSubscribedByUser() && !service.service.getAndroidId().equals("")) {
            showBtnPay(service, btnPay);
            // The service is stored as the button's tag, which is how onPayClickListener finds out
            // which service was tapped.
            btnPay.setTag(service);
            btnPay.setOnClickListener(onPayClickListener);
        }
    }

    private void showBtnPay(ServiceDomain service, Button btnPay) {
        btnPay.setVisibility(View.VISIBLE);
        btnPay.setEnabled(true);
        String priceStr = getPriceString(service);
        // The string resource holds a format placeholder that receives the price text built by
        // getPriceString.
        btnPay.setText(String.format(getString(R.string.btn_buy_access_buy_service_a_day), priceStr));
    }

    @NonNull
    private String getPriceString(ServiceDomain service) {
        double price = service.service.getPrice();
        // The cast applies before the division, so the price is truncated to whole minor units
        // first and then split. For example, 12345.0 gives rubs 123 and coins 45, which becomes
        // "123.45"; 1205.7 gives rubs 12 and coins 5, which becomes "12.05".
        int rubs = (int) price / 100;
        int coins = (int) price - (100 * rubs);
        String priceStr = rubs + "." + (coins < 10 ? "0" : "") + coins;
        return priceStr;
    }

    private View getServiceView(LayoutInflater inflater, ServiceDomain service, RequestManager requestManager, List<ChannelDomain> channels, int channelsInRow) {
        // The card is inflated against rootElement but not attached, so it gets rootElement's
        // layout params; generateList adds it afterwards.
        View viewItem = inflater.inflate(R.layout.list_item_service_new, rootElement, false);
        final LinearLayout expandedChannels = (LinearLayout) viewItem.findViewById(R.id.rootForChannels);
        LinearLayout firstRowView = (LinearLayout) viewItem.findViewById(R.id.firstRowView);
        final LinearLayout collapseLayout = (LinearLayout) viewItem.findViewById(R.id.collapsedLayout);
        final LinearLayout expandedLayout = (LinearLayout) viewItem.findViewById(R.id.expandedLayout);
        TextView tvServiceName = (TextView) viewItem.findViewById(R.id.tvServiceName);
        final TextView expandBtn = (TextView) viewItem.findViewById(R.id.expandBtn);
        ImageView collapsBtn = (ImageView) viewItem.findViewById(R.id.collapsBtn);
        ExpandableTextView tvServiceDesc = (ExpandableTextView) viewItem.findViewById(R.id.tvServiceDesc);

        // Every card starts collapsed. The two click listeners only swap which of the two layouts
        // is visible.
        switchChannels(collapseLayout, expandedLayout, true);
        expandBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchChannels(collapseLayout, expandedLayout, false);
            }
        });
        collapsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchChannels(collapseLayout, expandedLayout, true);
            }
        });
        tvServiceName.setText(service.service.getName());
        String descr = service.service.getDescription();
        // An empty description leaves the description view with its layout text.
        if (!descr.isEmpty())
            tvServiceDesc.setText(descr);


        ImageView serviceBanner = (ImageView) viewItem.findViewById(R.id.tvServiceBanner);
        serviceBanner.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The banner comes from the service's second logo, run through the crop fetcher's URL. A
        // placeholder drawable is shown if loading fails, and all cache layers on disk are used.
        requestManager.load(mBannerFetcher.fullUrl(service.service.getLogo2())).
                error(R.drawable.ic_placeholder_chanel).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                into(serviceBanner);

        Button button = (Button) viewItem.findViewById(R.id.btnPay);

        // initPayStatus finds its own views inside the card, so the button looked up above is not
        // passed to it.
        initPayStatus(service, viewItem);

        // Both grids are built from the same split into rows of channelsInRow slots. The loops
        // below stop a row at its first null slot.
        ChannelDomain[][] dividedArray = ContentWorkerChannelsUtils.divideArray(channels.toArray(new ChannelDomain[channels.size()]), channelsInRow);
        // generate collapsed row view
        getCollapsedrow(inflater, requestManager, firstRowView, dividedArray);
        // generate expanded layout
        getExpandedView(inflater, requestManager, expandedChannels, dividedArray);
        // CHANGE data in expand button
        int channelsLeft = channels.size() - channelsInRow + 2;
        // For example, 10 channels with 4 per row gives 10-4+2=8. With 4 per row, the button only
        // appears from 3 channels.
        if (channelsLeft <= 0)
            expandBtn.setVisibility(View.GONE);
        else {
            String extenderText = getContext().getResources().getQuantityString(R.plurals.extend_list_of_channels_text, channelsLeft, channelsLeft);
            expandBtn.setText(extenderText);
        }
        return viewItem;
    }

    /**
     * Exactly one of the two layouts is visible at any time: a true flag shows the collapsed row,
     * and a false flag shows the full grid.
     */
    private void switchChannels(LinearLayout collapsedView, LinearLayout expandedView, boolean collapse) {

        if (!collapse) {
            collapsedView.setVisibility(View.GONE);
            expandedView.setVisibility(View.VISIBLE);
        } else {
            collapsedView.setVisibility(View.VISIBLE);
            expandedView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first row of the split is used, and its last two slots are left out. For example, a
     * row of 4 slots shows at most 2 channels.
     */
    private void getCollapsedrow(LayoutInflater inflater, RequestManager requestManager, LinearLayout viewChannels, ChannelDomain[][] dividedArray) {
        int rowNumber = 0;
        LinearLayout row = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // rowNumber is always 0 here, so the top margin is always 0.
        int margin = Math.round(rowNumber > 0 ? (int) DpPxUtils
                .convertDpToPixel(5, mContext) : 0);
        params.setMargins(0, margin, 0, 0);
        row.setLayoutParams(params);
        row.setOrientation(LinearLayout.HORIZONTAL);
        ChannelDomain curChannel;
        // A row shorter than 3 slots gives a negative bound, and then the collapsed row stays
        // empty.
        for (int j = 0; j < dividedArray[rowNumber].length - 2; j++) {
            curChannel = dividedArray[rowNumber][j];
            if (curChannel != null) {
                row.addView(getChannelRowView(j, inflater, row, curChannel,
                        requestManager));
            } else {
                break;
            }
        }
        viewChannels.addView(row);
    }

    private void getExpandedView(LayoutInflater inflater, RequestManager requestManager, LinearLayout viewChannels, ChannelDomain[][] dividedArray) {
        // One horizontal row is built for each slice of the split. Rows after the first get a 7 dp
        // top margin.
        for (int i = 0; i < dividedArray.length; i++) {
            LinearLayout row = new LinearLayout(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = Math.round(i > 0 ? (int) DpPxUtils
                    .convertDpToPixel(7, mContext) : 0);
            params.setMargins(0, margin, 0, 0);
            row.setLayoutParams(params);
            row.setOrientation(LinearLayout.HORIZONTAL);
            ChannelDomain curChannel;
            // Every slot is used here. A null slot ends the row early, so a partly filled last row
            // simply shows fewer icons.
            for (int j = 0; j < dividedArray[i].length; j++) {
                curChannel = dividedArray[i][j];
                if (curChannel != null) {
                    row.addView(getChannelRowView(j, inflater, row, curChannel,
                            requestManager));
                } else {
                    break;
                }
            }
            viewChannels.addView(row);
        }
    }

    private View getChannelRowView(int colNumber, LayoutInflater inflater, LinearLayout parent, ChannelDomain channelDomain, RequestManager requestManager) {
        View channelView = inflater.inflate(R.layout.list_item_service_channel, parent, false);
        ImageProgressLayout image = (ImageProgressLayout) channelView.findViewById(R.id.current_programm_chanel_icon);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) channelView.getLayoutParams();
        // The first column has no left margin and the other columns get 7 dp. For example, a row
        // of 4 icons has three 7 dp gaps.
        int margin = Math.round(colNumber == 0 ? 0 : (int) DpPxUtils
                .convertDpToPixel(7, mContext));
        lp.setMargins(margin, 0, 0, 0);
        // The layout params from inflating against the row are changed in place, so the margins
        // apply when the row adds this view.
        mChannelIconFetcher.loadNameImage(channelDomain.channel.getLogo(), image);


        return channelView;

    }

    /**
     * The listener is shared by every card's pay button and relies on the ServiceDomain tag set in
     * checkIfCanPay; a button without a tag does nothing.
     */
    private View.OnClickListener onPayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            ServiceDomain service = (ServiceDomain) view.getTag();
            if (service != null) {
                // block repeated taps for a short while
                view.setEnabled(false);
                // The Handler is created on the thread that handles the click, so the re-enable
                // runs there after 1500 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The button is enabled again only if the fragment is still attached;
                        // otherwise it stays disabled.
                        if (isAdded())
                            view.setEnabled(true);
                    }
                }, 1500);
                // The price is rounded to a whole number before it goes into the event, while the
                // button text from getPriceString shows it split into whole and hundredth parts.
                BusProvider.getInstanceBus().post(new BuyContentEvent(
                        3,
                        service.service.getId(),
                        service.service.getAndroidId(),
                        service.service.getPackageId(),
                        service.service.getName(),
                        true,
                        Math.round(service.service.getPrice()))
                );
            }
        }
    };

}
