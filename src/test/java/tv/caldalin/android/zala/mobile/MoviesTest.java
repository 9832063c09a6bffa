package tv.caldalin.android.zala.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import tv.caldalin.android.base.player.ZalaMoviePlayer;
import tv.caldalin.android.smartplayer.player.SmartPlayerConst;

/**
 * The Movies tab against the SDP stand-in, from the start: the genre list, a genre's movies and a
 * movie's card, in the united catalogue (the server dialog's "Single catalogue", ticked by default)
 * and in the default one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MoviesTest extends StandInFixture {

    @Test
    public void unitedCatalogueGenreListsItsMoviesAndTheCardPlaysTheFilm() throws Exception {
        Activity main = logIn(true);
        // The card reads the country and the director through the catalogue's dictionaries.
        StartDriver.openMovieCard(main, StartDriver.openMovies(main, StartDriver.openMovieGenres(main), "Драма"), "Тихий берег");
        assertTrue(StartDriver.visibleTexts(main).toString(), StartDriver.visibleTexts(main).containsAll(Arrays.asList("2021, Россия", "Олег Волков")));
        StartDriver.back(main);
        GridView movies = StartDriver.openMovies(main, StartDriver.openMovieGenres(main), "Мультфильм");
        TextView button = StartDriver.openMovieCard(main, movies, "Лесные друзья");
        assertTrue(StartDriver.visibleTexts(main).toString(), StartDriver.visibleTexts(main).contains("Комедия, Мультфильм"));

        button.performClick();
        ZalaMoviePlayer player = ZalaMoviePlayer.getInstance((FragmentActivity) main);
        assertEquals(sdp.getUrl() + "/media/m403.m3u8", player.getUrl());
        assertEquals(SmartPlayerConst.Surface.SHOW_PLAY, player.getState());
    }

    @Test
    public void everyGenreOfTheMoviesKeepsItsMovies() throws Exception {
        // Movie 402 is a drama, 403 a cartoon and a comedy: the links 402-2 and 403-1 once shared a key.
        Activity main = logIn(false);
        ListView genres = StartDriver.openMovieGenres(main);
        assertTrue(StartDriver.visibleTexts(main).toString(), StartDriver.visibleTexts(main).containsAll(Arrays.asList("All", "Драма")));

        // "Северный путь" is in the EST VOD package, read together with the VOD package.
        StartDriver.openMovies(main, genres, "Драма");
        assertTrue(StartDriver.visibleTexts(main).toString(), StartDriver.visibleTexts(main).containsAll(Arrays.asList("Тихий берег", "Северный путь")));
    }

    @Test
    public void boughtMovieCardReadsWatch() throws Exception {
        // The account buys the movie on its set-top box before the app starts.
        try (InputStream reply = new URL(sdp.getUrl() + "/json4/VideoMovie/web_purchase?serviceAccountNumber=100200300"
                + "&contentId=401&contentUsageRuleId=1&contentPackageId=206&assetName=m401").openStream()) {
            reply.readAllBytes();
        }
        Activity main = logIn(false);
        GridView movies = StartDriver.openMovies(main, StartDriver.openMovieGenres(main), "Комедия");
        TextView button = StartDriver.openMovieCard(main, movies, "Весёлые каникулы");

        assertEquals(main.getString(R.string.movie_buy_purchased), button.getText().toString());
    }

    /** Starts the app with or without the united catalogue and logs in with the stand-in's account. */
    private Activity logIn(boolean unitedCatalogue) throws Exception {
        return StartDriver.logInToMain(sdp, (activity, name) -> {
            if (name.equals("0-server")) {
                ((CheckBox) StartDriver.dialogView(activity).findViewById(R.id.checkBoxSupportSingleCatalog))
                        .setChecked(unitedCatalogue);
            }
        });
    }
}
