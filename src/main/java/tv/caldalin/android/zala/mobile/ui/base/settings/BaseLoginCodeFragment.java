/*
 * Links this device with a code the user enters. The code goes to a background task that calls the
 * service account DAO's linkIPad with the device UID, while the loading block replaces the form.
 * The task reduces the outcome to an integer, which onPostExecute maps to a restart through
 * SplashActivity or to a toast before the form is restored. The info text carries a colored,
 * clickable link built from a string resource.
 */
package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.loaders.async.tasks.WeakAsyncTask;
import tv.caldalin.android.base.ui.base.ABaseActivity;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.base.utils.ToastUtils;
import tv.caldalin.android.base.views.CustomEditText;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.SplashActivity;

public abstract class BaseLoginCodeFragment extends BaseFragment {

    @InjectView(R.id.tvInfo)
    TextView tvInfo;

    @InjectView(R.id.etPromo)
    CustomEditText etPromo;

    /**
     * blockLoading and blockLogin are shown one at a time: the loading block while a request runs,
     * the form otherwise.
     */
    @InjectView(R.id.blockLoading)
    LinearLayout blockLoading;

    @InjectView(R.id.blockLogin)
    ScrollView blockLogin;

    public BaseLoginCodeFragment(IFrame iFrame) {
        super(iFrame);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mResIdTitle  = R.string.settings_act_join_moyo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(mResIdLayout, container, false);
        ButterKnife.inject(this, view); // bind views
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // скрываем блок ожидания
        blockLoading.setVisibility(View.GONE);
        // и показываем блок с даными
        blockLogin.setVisibility(View.VISIBLE);

        initFormattedViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /* СЛУШАТЕЛИ */

    @OnClick(R.id.btnLogin)
    public void onClickLogin(View view) {
        mContext.hideKeyboard();
        // The code is the task's only parameter and is read back as params[0]; an empty code is
        // sent as is.
        new LoginTask(mContext).execute(etPromo.getText().toString());
    }



    /* ВСПОМОГАТЕЛЬНЫЕ МЕТОДЫ */

    private void initFormattedViews() {
        final int color = mContext.getResources().getColor(R.color.bg_tab_selected);

        SpannableString textTvInfo = getSpannableStringForInfo(color);
        tvInfo.setText(textTvInfo);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps; without it the link
        // would only be colored.
        tvInfo.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private SpannableString getSpannableStringForInfo(int color) {
        // The parameter string is both inserted into the info sentence and parsed as the link
        // target.
        final String parametr = getString(R.string.moyo_login_info_parametr);
        final String textStrtvInfo = String.format(getString(R.string.moyo_login_info), parametr);
        final SpannableString textTvInfo = new SpannableString(textStrtvInfo);
        // The span covers the first occurrence of the parameter in the formatted text; for
        // example, a 20-character parameter at index 35 spans 35 to 55. If the text lacked it,
        // indexOf would give -1 and setSpan would reject the range.
        final int startIndex = textStrtvInfo.indexOf(parametr);
        final int endIndex = startIndex + parametr.length();

        //ссылка
        textTvInfo.setSpan(new ClickableSpan() {
                  public void onClick(View textView) {
                      final Uri uri = Uri.parse(parametr);
                      final Intent intent = new Intent("android.intent.action.VIEW", uri);
                      startActivity(intent);
                  }
              },
                startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //цвет текста
        textTvInfo.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return textTvInfo;
    }

    /**
     *TASK
     */
    private class LoginTask extends WeakAsyncTask<String, Void, Integer, Context> {
        /**
         * Shadows the fragment's mContext with the activity passed in, which onPostExecute uses to
         * start SplashActivity and to finish.
         */
        private ABaseActivity mContext;

        public LoginTask(ABaseActivity context) {
            super(context);
            mContext = context;
        }

        @Override
        protected Integer doInBackground(Context context, String... params) {
            final String promo = params[0];

            Integer result;

            // посылка запроса
            try {
                // Any SdkException thrown here skips the result = 0 line.
                MetaDataManager.factoryDAO.getServiceAccountDAO().linkIPad(MetaDataManager.getInst().getUID(), promo);
                result = 0;

            } catch (SdkException e) {
                if (e instanceof SdpException) {
                    result = ((SdpException) e).getCode();
                } else {
                    result = Integer.MAX_VALUE;
                }
            }

            return result;
        }

        @Override
        protected void onPreExecute(Context context) {
            // Runs before doInBackground and hides the form, with its login button, for the length
            // of the request.
            super.onPreExecute(context);

            // блокируем UI
            blockLoading.setVisibility(View.VISIBLE);
            blockLogin.setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(Context context, Integer response) {
            super.onPostExecute(context, response);

            // Codes 10102, 10103 and 10104 each have their own toast, and MAX_VALUE reports the
            // connection failure. Any other code shows nothing, and the form is restored in every
            // case, including after success.
            switch (response) {
                case 0:
                    // Clears the key_first_update preference before restarting through
                    // SplashActivity, then finishes the current activity.
                    PreferenceUtils.putBoolean("key_first_update", false);
                    mContext.startActivity(SplashActivity.buildIntent(mContext));
                    mContext.finish();
                    break;

                case 10102:
                    ToastUtils.show(mContext, R.string.moyo_login_error_102);
                    break;

                case 10103:
                    ToastUtils.show(mContext, R.string.moyo_login_error_103);
                    break;

                case 10104:
                    ToastUtils.show(mContext, R.string.moyo_login_error_104);
                    break;

                case Integer.MAX_VALUE:
                    ToastUtils.show(mContext, R.string.message_connect_to_server_failed);
                    break;
            }

            // разблокируем UI
            blockLoading.setVisibility(View.GONE);
            blockLogin.setVisibility(View.VISIBLE);
        }
    }

}
