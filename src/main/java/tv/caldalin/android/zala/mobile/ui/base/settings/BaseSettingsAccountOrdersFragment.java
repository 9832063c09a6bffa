/*
 * Lists the account's purchases. onActivityCreated restarts AccountOrdersLoader. initViews then
 * either sets an OrdersAdapter over the loaded list or shows the message block when nothing came
 * back. The adapter binds each purchase to a recycled row and labels it as a movie or a service.
 * The date is written in the app's saved language, with the year only for a year other than the
 * current one, followed by the time and the price, on alternating row backgrounds.
 */
package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tv.caldalin.android.base.app.Constants;
import tv.caldalin.android.base.enums.ELangs;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.loaders.async.AccountOrdersLoader;
import tv.caldalin.android.base.ui.base.fragments.BaseListLoaderFragment;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseArrayAdapter;
import tv.caldalin.android.base.utils.MoneyUtils;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.sdk.sdp.objects.Purchase;
import tv.caldalin.android.sdk.sdp.objects.PurchaseType;
import tv.caldalin.android.sdk.sdp.objects.ServiceType;
import tv.caldalin.android.zala.mobile.R;

public abstract class BaseSettingsAccountOrdersFragment extends BaseListLoaderFragment<List<Purchase>> {

    /**
     * Replaced by a new adapter each time initViews receives a non-empty list.
     */
    protected OrdersAdapter mAdapter;

    public BaseSettingsAccountOrdersFragment(IFrame iFrame) {
        super(iFrame);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResIdTitle = R.string.settings_act_cabinet_orders;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(mResIdLayout, container, false);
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
    public Loader<List<Purchase>> onCreateLoader(int idLoader, Bundle args) {
        return new AccountOrdersLoader(mContext);
    }

    @Override
    protected void initViews(int idLoader, List<Purchase> data) {
        if (!isAdded()) return;

        super.initViews(idLoader, data);
        // A null list and an empty list both lead to the message block.
        if (data != null && data.size() > 0) {
            // The adapter is built over mData, not the data argument; the raw List cast drops the
            // generic type.
            mAdapter = new OrdersAdapter(mContext, (List) mData);
            setListAdapter(mAdapter);
        } else {
            showMessageBlock();
        }
    }


    protected class OrdersAdapter extends BaseArrayAdapter<Purchase> {

        /**
         * The Calendar holds the time of adapter creation, so "current year" means the year when
         * the adapter was built.
         */
        private final Calendar calendar = Calendar.getInstance();
        /**
         * Read once from the "key_app_locale" preference, defaulting to ELangs.EN's name; all
         * three formats and the Belarusian check use it.
         */
        private final String curLocaleStr = PreferenceUtils.getString("key_app_locale", ELangs.EN.name());
        /**
         * HH gives hours on a 24-hour clock, e.g. 14:05.
         */
        private final SimpleDateFormat ddMM = new SimpleDateFormat("HH:mm", new Locale(curLocaleStr));
        /**
         * Gives the day and full month name, e.g. "5 March" in an English locale.
         */
        private final SimpleDateFormat dMMMM = new SimpleDateFormat("d MMMM", new Locale(curLocaleStr));
        private final SimpleDateFormat dMMMMyyyy = new SimpleDateFormat("d MMMM yyyy", new Locale(curLocaleStr));

        /**
         * Format strings are looked up once in the constructor, so getView does no resource
         * lookups per row.
         */
        private final String strDayMonth;
        private final String strDayMonthYear;
        private final String strOrderMovieName;
        private final String strOrderServiceName;
        private final String strBalanceValue;

        public OrdersAdapter(Context context, List<Purchase> objects) {
            super(context, R.layout.list_item_order, objects);

            strDayMonth = context.getString(R.string.date_day_month);
            strDayMonthYear = context.getString(R.string.date_day_month_year);
            strOrderMovieName = context.getString(R.string.order_movie_name);
            strOrderServiceName = context.getString(R.string.order_service_name);
            strBalanceValue = context.getString(R.string.balance_value);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Inflates and looks up child views only when no recycled row is given; a recycled row
            // brings its holder in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_item_order, parent, false);

                holder.itemName = (TextView) convertView.findViewById(R.id.itemName);
                holder.itemPrice = (TextView) convertView.findViewById(R.id.itemPrice);
                holder.itemDay = (TextView) convertView.findViewById(R.id.itemDay);
                holder.itemTime = (TextView) convertView.findViewById(R.id.itemTime);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Purchase item = getItem(position);

            // A purchase counts as a movie only if it is both CONTENTSERVICEUSAGE and VODPACKAGE;
            // anything else uses the service template.
            boolean isMovie = item.getType() == PurchaseType.CONTENTSERVICEUSAGE && item.getServiceType() == ServiceType.VODPACKAGE;

            String name = item.getDescription();
            if (isMovie)
                holder.itemName.setText(String.format(strOrderMovieName, name));
            else
                holder.itemName.setText(String.format(strOrderServiceName, name));

            final Date date = item.getDate();
            // The year is formatted as text, then parsed back to an int for the comparison below.
            int year = Integer.parseInt(DateFormat.format("yyyy", date).toString());
            int currentYear = calendar.get(Calendar.YEAR);
            if (curLocaleStr.equals(ELangs.BY.name())) {
                // Belarusian month names come from a fixed table instead of the locale
                String day = (String) DateFormat.format("d", date);
                // The month number, 1 to 12 from the "M" pattern, is the lookup key into
                // BELARUS_MONTH.
                String month = Constants.BELARUS_MONTH.get(Integer.parseInt(DateFormat.format("M", date).toString()));
                if (year == currentYear) {
                    holder.itemDay.setText(String.format(strDayMonth, day, month));
                } else {
                    // strDayMonthYear receives day, month name and year in that order.
                    holder.itemDay.setText(String.format(strDayMonthYear, day, month, year));
                }
            } else {
                if (year == currentYear) {
                    holder.itemDay.setText(dMMMM.format(date));
                } else {
                    holder.itemDay.setText(dMMMMyyyy.format(date));
                }
            }
            // The time is shown for every row, whatever the year.
            holder.itemTime.setText(ddMM.format(date));

            holder.itemPrice.setText(String.format(strBalanceValue, MoneyUtils.toDouble(item.getPrice().longValue())));

            // Position 0 gets normal_1, position 1 gets normal_0, and so on. The background is set
            // on every bind because a recycled row keeps its old one.
            if (position % 2 == 0) {
                convertView.setBackgroundResource(R.color.bg_list_item_normal_1);
            } else {
                convertView.setBackgroundResource(R.color.bg_list_item_normal_0);
            }
            // Applied on each bind, so a recycled row always ends with white name text.
            holder.itemName.setTextColor(Color.WHITE);

            return convertView;
        }

        private class ViewHolder {
            public TextView itemName;
            public TextView itemPrice;
            public TextView itemDay;
            public TextView itemTime;
        }

    }
}
