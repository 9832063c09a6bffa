/*
 * Plays a movie card through from login in the default catalogue, with ShadowMediaPlayer reporting
 * every source the app asks to play. The card's trailer address and price are checked, then the
 * movie is bought through the PIN and free-preview dialogs. Finally the balance and the purchase
 * history row are checked. The default time zone is changed during the test, so it is saved at
 * construction and restored afterwards.
 */
package tv.caldalin.android.zala.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * A movie card of the default catalogue ("Single catalogue" unticked in the server dialog) against
 * the SDP stand-in, from the start: the card reads the movie's price and plays its trailer from the
 * stand-in's media address; buying it after the free preview takes the price off the balance and
 * lists the movie in the purchase history, at its 24-hour time.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MovieCardTest extends StandInFixture {

    /**
     * Each data source the app opened, in order; the trailer is expected first.
     */
    private final List<DataSource> played = new ArrayList<DataSource>();
    /**
     * Captured before the test changes the JVM's default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void recordThePlayedSources() {
        // Answers every source with a 5,400,000 ms film and no preparation delay, so playback
        // never waits for media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new MediaInfo(5400000, 0);
        });
    }

    @After
    public void restoreTheTimeZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void cardShowsThePricePlaysTheTrailerAndBuysTheMovie() throws Exception {
        // The movie is bought in the afternoon, where a 12-hour clock reads otherwise.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours((27 - LocalTime.now(ZoneOffset.UTC).getHour()) % 24 - 12)));
        Activity main = StartDriver.logInToMain(sdp, (activity, name) -> {
            // Only the server dialog is changed: unticking Single catalogue selects the default
            // catalogue.
            if ("0-server".equals(name)) {
                ((CheckBox) StartDriver.dialogView(activity).findViewById(R.id.checkBoxSupportSingleCatalog)).setChecked(false);
            }
        });
        main.findViewById(R.id.tabBtnMovie).performClick();
        StartDriver.tap(main, "Комедия");
        StartDriver.tap(main, "Весёлые каникулы");
        StartDriver.awaitText(main, "Buy for 99 rub.");

        StartDriver.makePlayerSurface(main);
        // The trailer address is built from the server's media address, and only its uid value is
        // compared below.
        String trailer = sdp.getMediaUrl() + "/m401-trailer.m3u8?uid=";
        StartDriver.await("the trailer", () -> played.isEmpty() ? null : played.get(0));
        assertTrue(played.toString(), played.get(0).equals(DataSource.toDataSource(trailer + "5f3c9a1e2b7d4c60")));
        // The elapsed and total time labels must not overlap.
        assertTrue(main.findViewById(R.id.current_time).getRight() < main.findViewById(R.id.end_time).getLeft());

        main.findViewById(R.id.btnMoviePayOrPlay).performClick();
        ((TextView) StartDriver.await("the PIN dialog", () -> StartDriver.dialogView(main)).findViewById(R.id.etInput)).setText("0000");
        StartDriver.pressDialogOk(main);
        StartDriver.awaitText(main, "Watch a free preview (5 min.)");
        StartDriver.pressDialogOk(main);
        // The five minutes of the free preview pass.
        for (int i = 0; i < 62; i++) {
            // 62 steps of 5 s make 310 s, just past the 300 s preview.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        StartDriver.awaitText(main, "The movie has been purchased.");

        main.findViewById(R.id.tabBtnSettings).performClick();
        StartDriver.tap(main, main.getString(R.string.settings_act_cabinet));
        StartDriver.tap(main, main.getString(R.string.settings_act_cabinet_balance));
        // 500 minus the 99 price leaves 401.
        StartDriver.awaitText(main, "401 rub.");
        StartDriver.back(main);
        StartDriver.tap(main, main.getString(R.string.settings_act_cabinet_orders));
        StartDriver.awaitText(main, "Movie: Весёлые каникулы");
        // The price text's grandparent is taken as the whole order row.
        View order = (View) StartDriver.awaitText(main, "99.0 rub.").getParent().getParent();
        TextView day = order.findViewById(R.id.itemDay);
        TextView time = order.findViewById(R.id.itemTime);
        TextView price = order.findViewById(R.id.itemPrice);
        // The zone set at the start puts the local hour at 15: for UTC hour h the offset is (27 −
        // h) mod 24 − 12. For example, h = 10 gives +5 and 15:xx. 16 allows for the hour turning
        // during the test, while a 12-hour clock would show 03:xx.
        assertTrue(time.getText().toString(), time.getText().toString().matches("1[56]:\\d\\d"));
        // Day comes before time, and the price stays within the row's width.
        assertTrue(day.getRight() < time.getLeft() && price.getRight() < order.getWidth());
        for (TextView text : new TextView[] {day, time, price}) {
            assertEquals(Color.WHITE, text.getCurrentTextColor());
        }
    }
}
