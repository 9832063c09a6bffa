package tv.caldalin.android.sdk.sdp.objects;

import java.util.List;

/**
 * A content bundle (a serial season) with the ids of its movies, series, genres and packages.
 */
public class ContentBundle extends Content {

    List<Long> series;
    List<Long> movies;
    Boolean purchaseAllOnly;

    public List<Long> getSeries() {
        return series;
    }

    public void setSeries(List<Long> series) {
        this.series = series;
    }

    public List<Long> getMovies() {
        return movies;
    }

    public void setMovies(List<Long> movies) {
        this.movies = movies;
    }

    public Boolean isPurchaseAllOnly() {
        return purchaseAllOnly;
    }

    public void setPurchaseAllOnly(Boolean purchaseAllOnly) {
        this.purchaseAllOnly = purchaseAllOnly;
    }
}
