/*
 * Shows a grid of movies filtered by genre ids, loaded through a cursor loader and bound by an
 * inner cursor adapter that turns each row into a MovieDomain or a MetaContentDomain. Genre ids
 * arrive in the arguments built by initArgs and are read in onCreate. onActivityCreated then
 * builds the image fetcher and the adapter and starts the loader, because binding needs the
 * fetcher and loaded cursors are swapped into the adapter. A tap resolves the movie's access state
 * and then shows a message, asks for a PIN, or hands a movie-info fragment to the subclass through
 * the two abstract methods.
 */
package tv.caldalin.android.zala.mobile.ui.base.movies;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import tv.caldalin.android.base.db.domen.MovieDomain;
import tv.caldalin.android.base.db.domen.exstension.metaContent.MetaContentDomain;
import tv.caldalin.android.base.db.provider.MovieJoinGenreDictionaryContract;
import tv.caldalin.android.base.enums.EMessageType;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.loaders.async.tasks.UpdateProfileAccessLevelIdTask;
import tv.caldalin.android.base.loaders.cursors.SearchMoviesByGenresCursorLoader;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.base.fragments.BaseListLoaderFragment;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseCursorAdapter;
import tv.caldalin.android.base.ui.dialogs.APinListener;
import tv.caldalin.android.base.utils.AccessToContentUtils;
import tv.caldalin.android.base.utils.CheckCatalogUtil;
import tv.caldalin.android.base.utils.IconFetcher;
import tv.caldalin.android.base.views.ImageProgressLayout;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.SplashActivity;

/**
 * A {@link BaseListLoaderFragment} displaying a grid of {@link MovieDomain}s.
 */
public abstract class BaseMoviesFragment  extends BaseListLoaderFragment<Cursor>
        implements AdapterView.OnItemClickListener {
    /**
     * Bundle key shared by initArgs, which writes the genre id array, and onCreate, which reads it
     * back.
     */
    private static final String ARGS_GENRES_IDS = "args_genres_ids";

    @InjectView(R.id.gvCurMovies)
    GridView gvCurMovies;

    /**
     * Genre ids handed to the loader. onCreateLoader reads this field each time, so a value set
     * through setGenresIds takes effect on the next restartLoader.
     */
    private long[] mGenresIds;

    /**
     * Created in onActivityCreated. It starts on the base class's mData cursor and later receives
     * each loaded cursor in initViews.
     */
    private MoviesCursorAdapter mAdapter;

    /**
     * Built by initScreenParams before the adapter exists, since bindView loads every cell's image
     * through it.
     */
    private IconFetcher mMovieScreenFetcher;


    public BaseMoviesFragment(IFrame iFrame) {
        super(iFrame);
    }


    /**
     * Subclass factories call this to build the arguments that onCreate expects. A null array is
     * stored as is and passed on to the loader.
     */
    protected static Bundle initArgs(final long[] genresIds) {
        final Bundle args = new Bundle();
        args.putLongArray(ARGS_GENRES_IDS, genresIds);
        return args;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mResIdTitle  = R.string.title_movies;
        // Requires the arguments to have been set, for example through initArgs. getArguments
        // returns null otherwise, and this line would throw.
        mGenresIds = getArguments().getLongArray(ARGS_GENRES_IDS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mResIdLayout comes from the base class. The view is not attached here; the fragment
        // manager adds it to the container.
        final View view = inflater.inflate(mResIdLayout, container, false);
        ButterKnife.inject(this, view); // bind views
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initScreenParams();

        // autoRequery true lets the adapter observe content changes on its cursor, which initViews
        // ties to the movie-genre URI.
        mAdapter = new MoviesCursorAdapter(mContext, mData, true);
        gvCurMovies.setAdapter(mAdapter);
        gvCurMovies.setOnItemClickListener(this);

        // restartLoader drops any earlier loader under the same id, so the query always runs again
        // with the current genre ids.
        restartLoader();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the visible cells on return, which rebuilds each row's MovieDomain and image
        // request in bindView.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls gvCurMovies, since the grid belongs to the destroyed view while the fragment
        // instance may live on.
        ButterKnife.reset(this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int idLoader, Bundle args) {
        // The loader id and args are ignored; the filter comes only from mGenresIds.
        return new SearchMoviesByGenresCursorLoader(mContext, mGenresIds);
    }
    @Override
    protected void initViews(int idLoader, Cursor cursor) {
        super.initViews(idLoader, cursor);

        // сбрасываем индикатор загрузки
        hideLoadingBlock();

        // Registers the cursor for change notifications on the movie-genre URI, so a change
        // reported there reaches the adapter's observer.
        cursor.setNotificationUri(mContext.getContentResolver(), MovieJoinGenreDictionaryContract.buildByUri());

        // swapCursor does not close the previous cursor; that is left to whoever owns it.
        mAdapter.swapCursor(cursor);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // получаем нужный item Cursora по его позиции
        Cursor cursor = ((MoviesCursorAdapter) gvCurMovies.getAdapter()).getCursor();
        // Grid positions match cursor rows one to one. The MovieDomain is built right away, so the
        // PIN callbacks keep this row's data even if the cursor later moves. The united catalogue's
        // rows are MetaContent rows.
        cursor.moveToPosition(position);
        // isUCCatalog is checked on every tap, so the row type follows the catalogue setting at
        // that moment.
        final MovieDomain item = CheckCatalogUtil.isUCCatalog()
                ? new MetaContentDomain(mContext.getContentResolver(), cursor) : new MovieDomain(cursor);

        // A state that isNullAccessType reports as null sends the app back through SplashActivity
        // to reload, instead of opening anything.
        final AccessToContentUtils.AccessToContentUtilsStateForMovie accessState =
                AccessToContentUtils.getAccessToContentForMovie(mContext, item);
        if (AccessToContentUtils.isNullAccessType(accessState)) {
            SplashActivity.restartAppReload(mContext);

        } else {


            // Each listed state leads to one of three outcomes: a blocking message, a PIN dialog
            // whose success opens the info fragment, or opening the info fragment directly.
            switch (accessState) {
                // пользователь не имеет доступ к фильму - результат: показан DialogFragment
                // с соответствующим сообщением
                case MOVIE_FULL_BLOCKED_ACCOUNT_STATE: {
                    mContext.showMessage(EMessageType.MESSAGE_FULL_BLOCKED);
                    break;
                }
                case MOVIE_BLOCKED_BY_MAX_ACCESS_LEVEL: {
                    mContext.showMessage(EMessageType.MESSAGE_PLAY_PURCHAISE_BLOCKED_BY_ACCESS_LEVEL);
                    break;
                }
                case MOVIE_BLOCKED_ACCOUNT_STATE_NON_PURCHAISED: {
                    mContext.showMessage(EMessageType.MESSAGE_PARTIAL_BLOCKED);
                    break;
                }
                case MOVIE_BLOCKED_ACCOUNT_STATE_PURCHAISED_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED : {
                    // показываем диалог для решения ПИНа
                    mContext.showMessageWithInputData(EMessageType.MESSAGE_PIN_DIALOG, new APinListener() {
                        // Only onOkPin is overridden here, so only a confirmed PIN opens the movie
                        // and updates the profile access level.
                        @Override
                        public void onOkPin() {
                            // ПИН правильный, запускаем фрагмент
                            insertFragment(getMovieInfoFragment(item.movie.getId(),item.movie.getName(),
                                                                 item.getFilmUrl(), item.getTrailerUrl(), item.getGenresIds(),
                                                                 item.isPurchased(), item.getFilmDuration(), item.movie.getLogo()));
                            //после прохождения проверки обновляем данные об уровне доступа профиля
                            //устанавливаем значение как max возраст текущему аккаунту
                            new UpdateProfileAccessLevelIdTask(mContext, item.movie.getAccessLevelId()).execute();
                        }
                    });
                    break;
                }

                // Access without a PIN: the movie's id, name, URLs, genre ids, purchase flag,
                // duration and logo go straight to the subclass's info fragment.
                case MOVIE_BLOCKED_ACCOUNT_STATE_PURCHAISED_ACCESS_BY_ACCESS_LEVEL: {
                    // пользователь имеет доступ к фильму - результат: переход на экран предпросмотра информации о фильме
                    insertFragment(getMovieInfoFragment(item.movie.getId(),item.movie.getName(),
                                                            item.getFilmUrl(), item.getTrailerUrl(), item.getGenresIds(),
                                                            item.isPurchased(), item.getFilmDuration(), item.movie.getLogo()));
                    break;
                }
                case MOVIE_NON_PURCHAISED_ACCESS_BY_DATE_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED: {
                    // показываем диалог для решения ПИНа
                    mContext.showMessageWithInputData(EMessageType.MESSAGE_PIN_DIALOG, new APinListener() {
                        // Same PIN flow as above: the fragment is inserted first, then the profile
                        // access level update is started with execute().
                        @Override
                        public void onOkPin() {
                            // ПИН правильный, запускаем фрагмент
                            insertFragment(getMovieInfoFragment(item.movie.getId(),item.movie.getName(),
                                                            item.getFilmUrl(), item.getTrailerUrl(), item.getGenresIds(),
                                                            item.isPurchased(), item.getFilmDuration(), item.movie.getLogo()));
                            //после прохождения проверки обновляем данные об уровне доступа профиля
                            //устанавливаем значение как max возраст текущему аккаунту
                            new UpdateProfileAccessLevelIdTask(mContext, item.movie.getAccessLevelId()).execute();
                        }
                    });
                    break;
                }
                // Blocked by date: only a message, with no PIN path.
                case MOVIE_NON_PURCHAISED_BLOCKED_BY_DATE: {
                    mContext.showMessage(EMessageType.MESSAGE_PLAY_PURCHAISE_BLOCKED_MOVIE);
                    break;
                }

                // Not purchased but allowed by date and by access level: opens the info fragment
                // directly.
                case MOVIE_NON_PURCHAISED_ACCESS_BY_DATE_ACCESS_BY_ACCESS_LEVEL: {
                    // пользователь имеет доступ к фильму - результат: переход на экран предпросмотра информации о фильме
                    insertFragment(getMovieInfoFragment(item.movie.getId(),item.movie.getName(),
                                                            item.getFilmUrl(), item.getTrailerUrl(), item.getGenresIds(),
                                                            item.isPurchased(), item.getFilmDuration(), item.movie.getLogo()));
                    break;
                }

                case MOVIE_PURCHAISED_ACCESS_BY_ACCESS_LEVEL: {
                    // пользователь имеет доступ к фильму - результат: переход на экран предпросмотра информации о фильме
                    insertFragment(getMovieInfoFragment(item.movie.getId(),item.movie.getName(),
                                                            item.getFilmUrl(), item.getTrailerUrl(), item.getGenresIds(),
                                                            item.isPurchased(), item.getFilmDuration(), item.movie.getLogo()));
                    break;
                }

                case MOVIE_PURCHAISED_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED : {
                    // показываем диалог для решения ПИНа
                    mContext.showMessageWithInputData(EMessageType.MESSAGE_PIN_DIALOG, new APinListener() {
                        @Override
                        public void onOkPin() {
                            // ПИН правильный, запускаем фрагмент
                            insertFragment(getMovieInfoFragment(item.movie.getId(), item.movie.getName(),
                                                            item.getFilmUrl(), item.getTrailerUrl(), item.getGenresIds(),
                                                            item.isPurchased(), item.getFilmDuration(), item.movie.getLogo()));
                            //после прохождения проверки обновляем данные об уровне доступа профиля
                            //устанавливаем значение как max возраст текущему аккаунту
                            new UpdateProfileAccessLevelIdTask(mContext, item.movie.getAccessLevelId()).execute();
                        }
                    });
                    break;
                }

                // Unlisted states are ignored, with no message and no navigation.
                default:
                    break;
            }
        }
    }

    /**
     * Only stores the ids; the caller must call restartLoader for the grid to reflect them.
     */
    protected void setGenresIds(final long[] genresIds) {
        mGenresIds = genresIds;
    }

    protected void restartLoader() {
        // Uses the hosting activity's support loader manager with the base class's loader id and
        // this fragment as callbacks, so onCreateLoader builds the new loader.
        mContext.getSupportLoaderManager().restartLoader(mCustomRandomIdLoader, null, this);
    }

    private void initScreenParams() {
        final Resources res = getResources();
        // getDimensionPixelSize converts the movie image dimensions to whole pixels, which become
        // the fetcher's crop size.
        final int movieSreenWidth = res.getDimensionPixelSize(R.dimen.content_image_size_movie_width);
        final int movieSreenHeight = res.getDimensionPixelSize(R.dimen.content_image_size_movie_height);
        mMovieScreenFetcher = IconFetcher.buildItemCrop(mContext, movieSreenWidth, movieSreenHeight);
    }

    /**
     * newView builds the grid cells and bindView fills them. Cells are recycled, so bindView must
     * set again everything a cell shows.
     */
    private class MoviesCursorAdapter extends BaseCursorAdapter {
        public MoviesCursorAdapter(final Context context, final Cursor c, final boolean autoRequery) {
            super(context, c, autoRequery);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // The holder caches the two child views on the row's tag, so bindView skips
            // findViewById on recycled rows.
            final ViewHolder holder = new ViewHolder();

            final View rowView = mInflater.inflate(R.layout.list_item_movie, parent, false);
            holder.movieName = (TextView) rowView.findViewById(R.id.tvMovieName);
            holder.movieScreen = (ImageProgressLayout) rowView.findViewById(R.id.tvMovieScreen);

            rowView.setTag(holder);
            return rowView;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            final ViewHolder holder = (ViewHolder) view.getTag();

            // Uses the same catalogue check as onItemClick, so the name shown matches the item a
            // tap would open.
            final MovieDomain movieD = CheckCatalogUtil.isUCCatalog()
                    ? new MetaContentDomain(context.getContentResolver(), cursor) : new MovieDomain(cursor);
            holder.movieName.setText(movieD.movie.getName());

            // setStub is applied before each load, on recycled cells as well, and the fetcher then
            // fills the cell from the movie's logo.
            holder.movieScreen.setStub();
            mMovieScreenFetcher.loadNameImage(movieD.movie.getLogo(), holder.movieScreen);
        }

        public class ViewHolder {
            public TextView movieName;
            public ImageProgressLayout movieScreen;
        }
    }

    /**
     * @return Фрагмент для запуска после выбора фильма
     */
    abstract public BaseFragment getMovieInfoFragment(
            final long id, final String name, final String movieUrl, final String trailerUrl,
            final String genresIds, final Boolean purchased, final int filmDuration,
            final String logoUrl);

    /**
     * Заменить текущий фрагмент в соответствии с выбранным для активити.
     *
     * @param fragment - новый добвляемы фрагмент
     */
    abstract public void insertFragment(final BaseFragment fragment);

}
