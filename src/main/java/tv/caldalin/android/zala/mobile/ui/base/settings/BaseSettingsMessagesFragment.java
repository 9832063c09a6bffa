/*
 * Lists the user's messages as rows built into the gvRoot layout from a MessagesLoader result.
 * onActivityCreated restarts the loader; the loaded list reaches initViews, which clears gvRoot
 * and inflates one row per message with date, title and logo. Tapping a row expands it: a separate
 * MessageFullTextLoader fetches the message's full formatted text, shown as HTML in place of the
 * short title. Tapping again collapses the row. The channel icon fetcher is built in onCreate,
 * sized from dimension resources, and must exist before any rows are inflated.
 */
package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;
import java.util.Random;

import tv.caldalin.android.base.db.domen.MessageDomain;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.loaders.async.MessageFullTextLoader;
import tv.caldalin.android.base.loaders.async.MessagesLoader;
import tv.caldalin.android.base.ui.base.fragments.BaseLoaderFragment;
import tv.caldalin.android.base.utils.IconFetcher;
import tv.caldalin.android.base.views.ImageProgressLayout;
import tv.caldalin.android.sdk.sdp.objects.Message;
import tv.caldalin.android.zala.mobile.R;

public abstract class BaseSettingsMessagesFragment extends
        BaseLoaderFragment<List<MessageDomain>> {

    @InjectView(R.id.gvRoot)
    LinearLayout gvRoot;

    private MessagesLoader messagesLoader = null;
    private IconFetcher mChannelIconFetcher;

    public BaseSettingsMessagesFragment(IFrame iFrame) {
        super(iFrame);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Title shown for this screen, read by the base fragment.
        mResIdTitle = R.string.settings_act_messages;

        // Must run before inflateMessagesList, which calls mChannelIconFetcher for every row.
        initScreenParams();
    }

    private void initScreenParams() {
        Resources res = getResources();

        int channelIconWidth = res.getDimensionPixelSize(R.dimen.current_programm_channel_width);
        int channelIconHeight = res.getDimensionPixelSize(R.dimen.current_programm_channel_height);

        // Logos are resized to the channel icon width and height in pixels, so every row's logo
        // has the same size.
        mChannelIconFetcher = IconFetcher.buildItemResize(mContext, channelIconWidth,
                channelIconHeight);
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

        // restartLoader discards any earlier loader under mCustomRandomIdLoader and starts a fresh
        // MessagesLoader from onCreateLoader, so the list is reloaded each time the activity is
        // created.
        mContext.getSupportLoaderManager().restartLoader(mCustomRandomIdLoader, null, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.reset(this);
    }

    @Override
    public Loader<List<MessageDomain>> onCreateLoader(int idLoader, Bundle args) {
        return new MessagesLoader(mContext);
    }

    @Override
    protected void initViews(int idLoader, List<MessageDomain> data) {
        // Loader results can arrive after the fragment has been detached, when gvRoot and the
        // resources are no longer usable, so those results are dropped.
        if (isAdded()) {
            super.initViews(idLoader, data);

            // Clears old rows first; otherwise each repeat delivery would append a second copy of
            // every message.
            gvRoot.removeAllViews();
            inflateMessagesList(gvRoot, data);
        }
    }

    protected void inflateMessagesList(LinearLayout containerUI, List<MessageDomain> data) {
        // A null list leaves the container empty.
        if (data != null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);

            for (final MessageDomain mess : data) {
                View view = inflater.inflate(R.layout.list_item_message, containerUI, false);
                ImageProgressLayout logo = (ImageProgressLayout) view.findViewById(R.id.logo);
                TextView tvHeader = (TextView) view.findViewById(R.id.tvMessageDate);
                final TextView text = (TextView) view.findViewById(R.id.tvMessageText);
                final View progress = view.findViewById(R.id.blockProgress);
                final TextView formattedText = (TextView) view.findViewById(R.id.tvMessageTextLong);
                tvHeader.setText(mess.getDateStr());
                text.setText(mess.getName());

                // The activated flag records whether the row is collapsed: true means the short
                // title is showing and a tap should expand the row.
                view.setActivated(true);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // On expand, the short text is hidden and the progress block shown while
                        // the full text loads. A new loader is created on every expand, so the
                        // full text is fetched again each time.
                        if (v.isActivated()) {
                            text.setVisibility(View.GONE);
                            progress.setVisibility(View.VISIBLE);
                            MessageFullTextLoader loader = new MessageFullTextLoader(mContext, mess.getId());
                            // The listener id is just a random int passed to registerListener.
                            loader.registerListener(new Random().nextInt(),
                                    new Loader.OnLoadCompleteListener<Message>() {
                                        @Override
                                        public void onLoadComplete(Loader<Message> loader, Message message) {
                                            // The flag was cleared before loading finished, so
                                            // here it is still false unless the user collapsed the
                                            // row in the meantime. In that case the long text is
                                            // filled but stays hidden.
                                            if (!v.isActivated()) {
                                                formattedText.setVisibility(View.VISIBLE);
                                            }
                                            progress.setVisibility(View.GONE);
                                            // The formatted text is parsed as HTML and set as
                                            // spannable text, keeping styling such as bold or
                                            // links.
                                            formattedText.setText(Html.fromHtml(message.getFormattedText()), TextView.BufferType.SPANNABLE);
                                        }
                                    });
                            loader.startLoading();
                            // Cleared right after startLoading so that the next tap takes the
                            // collapse branch even while loading is still in progress.
                            v.setActivated(false);
                        } else {
                            formattedText.setVisibility(View.GONE);
                            text.setVisibility(View.VISIBLE);
                            v.setActivated(true);
                        }
                    }
                });

                mChannelIconFetcher.loadNameImage(mess.getLogo(), logo);
                // Each row keeps its MessageDomain as a tag, so the message can be recovered from
                // the view.
                view.setTag(mess);
                containerUI.addView(view);
            }
        }
    }
}
