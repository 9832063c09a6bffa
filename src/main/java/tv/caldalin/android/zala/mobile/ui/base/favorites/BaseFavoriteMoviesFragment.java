/*
 * Shows the user's purchased movies as a grid of poster and title cells fed by a cursor loader. A
 * subclass supplies the layout id in mLayoutId. onCreateView inflates it and binds gvCurMovies.
 * onActivityCreated then builds the image fetcher, attaches the adapter and restarts the loader,
 * and each loaded cursor is passed to the base class and swapped into the adapter. The adapter
 * reads the shared fetcher, so the fetcher must exist before any cell is bound. The fragment
 * registers itself as the grid's item click listener but does not define onItemClick, so
 * subclasses handle clicks.
 */
package tv.caldalin.android.zala.mobile.ui.base.favorites;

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
import tv.caldalin.android.base.db.provider.MovieJoinGenreDictionaryContract;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.loaders.cursors.PurchaisedMoviesCursorLoader;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.base.fragments.BaseListLoaderFragment;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseCursorAdapter;
import tv.caldalin.android.base.utils.IconFetcher;
import tv.caldalin.android.base.views.ImageProgressLayout;
import tv.caldalin.android.zala.mobile.R;

public abstract class BaseFavoriteMoviesFragment extends BaseListLoaderFragment<Cursor>
        implements AdapterView.OnItemClickListener {

    /**
     * Layout resource inflated in onCreateView; a subclass must set it before then, as nothing in
     * this class assigns it.
     */
    protected int mLayoutId;

    @InjectView(R.id.gvCurMovies)
    protected GridView gvCurMovies;

    /**
     * Crops posters to the movie image dimensions; created in initScreenParams and used by every
     * bindView.
     */
    private IconFetcher mMovieScreenFetcher;

    protected MoviesCursorAdapter mAdapter;

    public BaseFavoriteMoviesFragment(IFrame parent) {
        super(parent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the title resource held by the base class for this screen.
        mResIdTitle = R.string.fv_pays;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(mLayoutId, container, false);
        // Fills gvCurMovies from the inflated view; ButterKnife.reset in onDestroyView sets it
        // back to null.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run before the adapter is created, because bindView loads images through
        // mMovieScreenFetcher.
        initScreenParams();

        // Starts from the base class's current mData; the loaded cursor later replaces it through
        // swapCursor in initViews.
        mAdapter = new MoviesCursorAdapter(mContext, mData, true);
        gvCurMovies.setAdapter(mAdapter);
        gvCurMovies.setOnItemClickListener(this);
        // Using restartLoader starts a new query for this id each time the activity is created
        // instead of reusing an earlier result; the loader comes from onCreateLoader and its data
        // reaches initViews.
        mContext.getSupportLoaderManager().restartLoader(mCustomRandomIdLoader, null, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new PurchaisedMoviesCursorLoader(mContext);
    }

    @Override
    protected void initViews(int idLoader, Cursor data) {
        // Ignores the result when the fragment is not attached to its activity.
        if (isAdded()) {
            // An empty cursor reaches the base class as null, while the adapter below still
            // receives the real cursor.
            super.initViews(idLoader, data.getCount() > 0 ? data : null);
            // Registers the cursor for change notifications on the movie and genre join URI, so
            // changes to those rows are signalled to the cursor.
            data.setNotificationUri(mContext.getContentResolver(), MovieJoinGenreDictionaryContract.buildByUri());
            mAdapter.swapCursor(data);
        }
    }

    private void initScreenParams() {
        Resources res = getResources();
        int movieSreenWidth = res.getDimensionPixelSize(R.dimen.content_image_size_movie_width);
        int movieSreenHeight = res.getDimensionPixelSize(R.dimen.content_image_size_movie_height);
        mMovieScreenFetcher = IconFetcher.buildItemCrop(mContext, movieSreenWidth, movieSreenHeight);
    }

    /**
     * Creates each grid cell from list_item_movie with a ViewHolder stored in the view's tag, then
     * binds title and poster from the current cursor row.
     */
    public class MoviesCursorAdapter extends BaseCursorAdapter {

        public MoviesCursorAdapter(Context context, Cursor c, boolean requery) {
            super(context, c, requery);
        }

        @Override
        public View newView(Context context, Cursor c, ViewGroup parent) {
            final ViewHolder holder = new ViewHolder();
            View convertView = mInflater.inflate(R.layout.list_item_movie, parent, false);
            holder.movieName = (TextView) convertView.findViewById(R.id.tvMovieName);
            holder.movieScreen = (ImageProgressLayout) convertView.findViewById(R.id.tvMovieScreen);
            convertView.setTag(holder);
            return convertView;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ViewHolder holder = (ViewHolder) view.getTag();
            // Reads the movie at the cursor's current position, which the adapter has already
            // moved to this cell's row.
            MovieDomain movieD = new MovieDomain(cursor);
            // Resets the image to its stub first, so a recycled cell does not show the previous
            // movie's poster while the new one loads.
            holder.movieScreen.setStub();
            holder.movieName.setText(movieD.movie.getName());
            mMovieScreenFetcher.loadNameImage(movieD.movie.getLogo(), holder.movieScreen);
        }

        public class ViewHolder {
            public TextView movieName;
            public ImageProgressLayout movieScreen;
        }
    }

    /**
     * Implemented by subclasses; nothing in this class calls it.
     */
    public abstract void insertFragment(BaseFragment fragment);

    /**
     * Builds the detail screen for one movie from its fields; implemented by subclasses and not
     * called in this class.
     */
    public abstract BaseFragment getMovieInfoFragment(long movieId, String movieName, String movieLogo, String streamUrl, String trailerUrl, Boolean purchased, int genreId, String description);

}
