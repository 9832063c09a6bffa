package tv.caldalin.android.sdk.sdp.objects;

/**
 * The IMDb and Kinopoisk ratings of a catalogue item. Either may be null.
 */
public class MetaRating {

    Double imdb;
    Double kinopoisk;

    public Double getImdb() {
        return imdb;
    }

    public void setImdb(Double imdb) {
        this.imdb = imdb;
    }

    public Double getKinopoisk() {
        return kinopoisk;
    }

    public void setKinopoisk(Double kinopoisk) {
        this.kinopoisk = kinopoisk;
    }
}
