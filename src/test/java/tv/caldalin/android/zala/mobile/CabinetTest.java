/*
 * Walks the account cabinet from login by tapping visible texts and pressing dialog OK buttons
 * through StartDriver, against the server held in sdp. Each cabinet page is left with back and
 * reopened, so values such as the balance are read again rather than taken from a page already
 * shown. Service rows are found by the ServiceDomain kept in each row's tag, not by text. This
 * lets the same Connect/Disconnect button be located again after each state change.
 */
package tv.caldalin.android.zala.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import tv.caldalin.android.base.db.domen.ServiceDomain;
import tv.caldalin.android.base.views.CustomEditText;

/**
 * The account cabinet against the SDP stand-in, from the start: Settings lists "My account"; its
 * balance is topped up, its tariff plan changed, its services read their prices and one is
 * connected and disconnected. Settings' messages open to their full text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CabinetTest extends StandInFixture {

    @Test
    public void cabinetTopsUpTheBalanceChangesTheTariffAndPricesTheServices() throws Exception {
        // The dialog hook does nothing, so each start dialog keeps its defaults.
        Activity main = StartDriver.logInToMain(sdp, (activity, name) -> { });
        main.findViewById(R.id.tabBtnSettings).performClick();
        StartDriver.tap(main, main.getString(R.string.settings_act_cabinet));

        StartDriver.tap(main, main.getString(R.string.settings_act_cabinet_balance));
        // The balance starts at 500, so topping up 100 should read 600 after the page is reopened.
        StartDriver.awaitText(main, "500 rub.");
        ((CustomEditText) main.findViewById(R.id.etBalance)).setText("100");
        main.findViewById(R.id.btnFillBalance).performClick();
        // The first OK confirms the top-up, and the second dismisses the success message.
        StartDriver.pressDialogOk(main);
        StartDriver.awaitText(main, main.getString(R.string.balance_fill_success));
        StartDriver.pressDialogOk(main);
        StartDriver.back(main);
        // The page is opened anew so that it shows the server's updated balance.
        StartDriver.tap(main, main.getString(R.string.settings_act_cabinet_balance));
        StartDriver.awaitText(main, "600 rub.");
        StartDriver.back(main);

        StartDriver.tap(main, main.getString(R.string.settings_act_cabinet_offers));
        // The offer row is found by its full visible label, name and price together.
        StartDriver.tap(main, "Тариф «Расширенный», 499 rub.");
        main.findViewById(R.id.btnChangeOffer).performClick();
        StartDriver.pressDialogOk(main);
        // The success text is formatted with the chosen offer's name.
        StartDriver.awaitText(main, main.getString(R.string.offer_change_success, "Тариф «Расширенный»"));
        StartDriver.pressDialogOk(main);
        StartDriver.back(main);

        StartDriver.tap(main, main.getString(R.string.settings_act_cabinet_services));
        StartDriver.awaitText(main, "Кино плюс, 199.00 rub. per month");

        // "Кино плюс" connected, then disconnected; the open page shows each new state.
        for (int[] labels : new int[][] {{R.string.service_connect, R.string.service_disconnect},
                {R.string.service_disconnect, R.string.service_connect}}) {
            StartDriver.tap(main, "Кино плюс");
            // Found by service id 202, so the lookup does not depend on the button's current
            // label.
            TextView button = serviceButton(main, 202);
            assertTrue(button.isShown());
            // labels[0] is the label expected before the click, and labels[1] the one after it.
            assertEquals(main.getString(labels[0]), button.getText().toString());
            button.performClick();
            StartDriver.pressDialogOk(main);
            // Returns main only as a non-null value once the button shows the new label, and null
            // until then.
            StartDriver.await("the service's new state", () ->
                    main.getString(labels[1]).equals(serviceButton(main, 202).getText().toString()) ? main : null);
        }
    }

    @Test
    public void messageRowOpensToItsFullTextAndCloses() throws Exception {
        Activity main = StartDriver.logInToMain(sdp, (activity, name) -> { });
        main.findViewById(R.id.tabBtnSettings).performClick();
        StartDriver.tap(main, main.getString(R.string.settings_act_messages));

        StartDriver.tap(main, "Добро пожаловать");
        TextView full = StartDriver.awaitText(main, "Спасибо, что вы с нами! Приятного просмотра.");
        // The collapsed title is a sibling of the full text under the same parent.
        View title = ((View) full.getParent()).findViewById(R.id.tvMessageText);
        assertFalse(title.isShown());
        // Tapping the full text collapses the row back to its title.
        StartDriver.tap(main, full.getText().toString());
        assertTrue(title.isShown());
        assertFalse(full.isShown());
    }

    /** The Connect or Disconnect button of the service's row in My services. */
    private static TextView serviceButton(Activity main, long serviceId) {
        // Returns null while the grid is missing or has no row for the id, so the await keeps
        // checking.
        return StartDriver.await("the service's row", () -> {
            ViewGroup rows = main.findViewById(R.id.gvRoot);
            for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
                // Every child's tag must be a ServiceDomain; any other tag would fail this cast.
                if (((ServiceDomain) rows.getChildAt(i).getTag()).service.getId() == serviceId) {
                    return rows.getChildAt(i).findViewById(R.id.btnServicePay);
                }
            }
            return null;
        });
    }
}
