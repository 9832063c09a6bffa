/*
 * Event carrying the details of a selected movie. The constructor stores each argument in its
 * matching field; the trailerUrl argument goes into movieUrlTr.
 */
package tv.caldalin.android.base.event;

public class SelectedMovieEvent {
	public long movieId;
	public String movieName;
	public String movieUrl;
	public String movieUrlTr;
	public String movieLogo;
	public String movieGenres;
	/**
	 * Boxed, so unlike fromRecommended it can hold null as a third state besides true and false.
	 */
	public Boolean moviePurchased;
	public boolean fromRecommended;
	public int movieProgress;
	public long movieDuration;

	public SelectedMovieEvent(long movieId, String movieName, String movieUrl, String trailerUrl, String movieGenres, Boolean purchased, String movieLogo, boolean fromRecommended, int movieProgress, long movieDuration) {
		this.movieId = movieId;
		this.movieName = movieName;
		this.movieUrl = movieUrl;
		this.movieUrlTr = trailerUrl;
		this.movieGenres = movieGenres;
		this.movieProgress = movieProgress;
		this.moviePurchased = purchased;
		this.movieLogo = movieLogo;
		this.fromRecommended = fromRecommended;
		this.movieDuration = movieDuration;
	}

}
