package tv.caldalin.android.zala.mobile;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import tv.caldalin.android.base.views.CustomEditText;
import tv.caldalin.android.sdpstub.SdpStub;

/**
 * The account cabinet against the SDP stand-in, from the start: Settings lists "My account"; its
 * balance is topped up, its tariff plan changed, and its services read their prices.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CabinetTest {

    private SdpStub sdp;

    @Before
    public void startStandIn() throws Exception {
        sdp = SdpStub.start();
    }

    @After
    public void closeAppAndStandIn() {
        StartDriver.closeAll();
        sdp.stop();
    }

    @Test
    public void cabinetTopsUpTheBalanceChangesTheTariffAndPricesTheServices() throws Exception {
        Activity main = StartDriver.logInToMain(sdp, (activity, name) -> { });
        main.findViewById(R.id.tabBtnSettings).performClick();
        StartDriver.tap(main, main.getString(R.string.settings_act_cabinet));

        StartDriver.tap(main, main.getString(R.string.settings_act_cabinet_balance));
        StartDriver.awaitText(main, "500 rub.");
        ((CustomEditText) main.findViewById(R.id.etBalance)).setText("100");
        main.findViewById(R.id.btnFillBalance).performClick();
        StartDriver.pressDialogOk(main);
        StartDriver.awaitText(main, main.getString(R.string.balance_fill_success));
        StartDriver.pressDialogOk(main);
        StartDriver.back(main);
        StartDriver.tap(main, main.getString(R.string.settings_act_cabinet_balance));
        StartDriver.awaitText(main, "600 rub.");
        StartDriver.back(main);

        StartDriver.tap(main, main.getString(R.string.settings_act_cabinet_offers));
        StartDriver.tap(main, "Тариф «Расширенный», 499 rub.");
        main.findViewById(R.id.btnChangeOffer).performClick();
        StartDriver.pressDialogOk(main);
        StartDriver.awaitText(main, main.getString(R.string.offer_change_success, "Тариф «Расширенный»"));
        StartDriver.pressDialogOk(main);
        StartDriver.back(main);

        StartDriver.tap(main, main.getString(R.string.settings_act_cabinet_services));
        StartDriver.awaitText(main, "Кино плюс, 199.00 rub. per month");
    }
}
