package tv.caldalin.android.sdk.internal.utils;

import android.os.Build;

public class DeviceUtils {

    /**
     * The device's name as sent to the server (terminalName): manufacturer and model, e.g.
     * "Samsung SM-G930F". A model that already starts with the manufacturer is given alone.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model == null || model.isEmpty())
            return capitalize(manufacturer);
        if (manufacturer == null || manufacturer.isEmpty()
                || model.toLowerCase().startsWith(manufacturer.toLowerCase()))
            return capitalize(model);
        return capitalize(manufacturer) + " " + model;
    }

    private static String capitalize(String s) {
        if (s == null || s.isEmpty())
            return "";
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
