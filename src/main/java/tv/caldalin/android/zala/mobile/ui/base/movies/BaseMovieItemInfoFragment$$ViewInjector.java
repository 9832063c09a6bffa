/*
 * Binds the twelve views that the movie info fragment uses by looking each one up by resource id
 * in the given source and casting it to the field's declared type. reset clears the same fields.
 * The fragment calls ButterKnife.inject in onCreateView and ButterKnife.reset in onDestroyView, so
 * the fields are non-null only between those two calls.
 */
package tv.caldalin.android.zala.mobile.ui.base.movies;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.caldalin.android.zala.mobile.R;

public class BaseMovieItemInfoFragment$$ViewInjector<T extends tv.caldalin.android.zala.mobile.ui.base.movies.BaseMovieItemInfoFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup here is required: if a layout lacks any of these ids, findRequiredView fails with
   * the quoted field description. Every layout this fragment inflates must therefore contain all
   * twelve views.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // progressBtnPay is stored as a plain View with no cast, so a widget of any type with that id
    // is accepted.
    view = finder.findRequiredView(source, R.id.progressBtnPay, "field 'progressBtnPay'");
    target.progressBtnPay = view;
    view = finder.findRequiredView(source, R.id.tvMovieYearAndCountry, "field 'tvMovieYearAndCountry'");
    target.tvMovieYearAndCountry = (TextView) finder.castView(view, R.id.tvMovieYearAndCountry, "field 'tvMovieYearAndCountry'");
    view = finder.findRequiredView(source, R.id.tvMovieGenre, "field 'tvMovieGenre'");
    target.tvMovieGenre = (TextView) finder.castView(view, R.id.tvMovieGenre, "field 'tvMovieGenre'");
    view = finder.findRequiredView(source, R.id.btnMoviePayOrPlay, "field 'btnMoviePayOrPlay'");
    target.btnMoviePayOrPlay = (Button) finder.castView(view, R.id.btnMoviePayOrPlay, "field 'btnMoviePayOrPlay'");
    view = finder.findRequiredView(source, R.id.tvMoviesDirector, "field 'tvMoviesDirector'");
    target.tvMoviesDirector = (TextView) finder.castView(view, R.id.tvMoviesDirector, "field 'tvMoviesDirector'");
    view = finder.findRequiredView(source, R.id.tvMoviesActors, "field 'tvMoviesActors'");
    target.tvMoviesActors = (TextView) finder.castView(view, R.id.tvMoviesActors, "field 'tvMoviesActors'");
    view = finder.findRequiredView(source, R.id.layoutRatings, "field 'layoutRatings'");
    target.layoutRatings = (LinearLayout) finder.castView(view, R.id.layoutRatings, "field 'layoutRatings'");
    view = finder.findRequiredView(source, R.id.layoutItunesRating, "field 'layoutItunesRating'");
    target.layoutItunesRating = (LinearLayout) finder.castView(view, R.id.layoutItunesRating, "field 'layoutItunesRating'");
    view = finder.findRequiredView(source, R.id.tvMovieRatKinopoisk, "field 'tvMovieRatKinopoisk'");
    target.tvMovieRatKinopoisk = (TextView) finder.castView(view, R.id.tvMovieRatKinopoisk, "field 'tvMovieRatKinopoisk'");
    view = finder.findRequiredView(source, R.id.tvMovieRatImdb, "field 'tvMovieRatImdb'");
    target.tvMovieRatImdb = (TextView) finder.castView(view, R.id.tvMovieRatImdb, "field 'tvMovieRatImdb'");
    view = finder.findRequiredView(source, R.id.ratingITunesBar, "field 'ratingITunesBar'");
    target.ratingITunesBar = (RatingBar) finder.castView(view, R.id.ratingITunesBar, "field 'ratingITunesBar'");
    view = finder.findRequiredView(source, R.id.tvMovieAbout, "field 'tvMovieAbout'");
    target.tvMovieAbout = (TextView) finder.castView(view, R.id.tvMovieAbout, "field 'tvMovieAbout'");
  }

  /**
   * Nulls every field that inject set, so the fragment keeps no reference to a destroyed view
   * hierarchy. After this call, code that touches these fields has to check for null first.
   */
  @Override public void reset(T target) {
    target.progressBtnPay = null;
    target.tvMovieYearAndCountry = null;
    target.tvMovieGenre = null;
    target.btnMoviePayOrPlay = null;
    target.tvMoviesDirector = null;
    target.tvMoviesActors = null;
    target.layoutRatings = null;
    target.layoutItunesRating = null;
    target.tvMovieRatKinopoisk = null;
    target.tvMovieRatImdb = null;
    target.ratingITunesBar = null;
    target.tvMovieAbout = null;
  }
}
