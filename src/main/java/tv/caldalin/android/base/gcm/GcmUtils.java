package tv.caldalin.android.base.gcm;

import android.content.Context;
import android.content.Intent;

/**
 * Различные методы
 *
 */
public class GcmUtils {


    /**
     * Запуск или остановка сервиса регистрации на сервисе google
     *
     * @param context
     * @param needRegistr - true - нужно подписаться на gcm, false - отписаться
     */
    public static void startRegistreGcmService(Context context, boolean needRegistr) {
        // needRegistr true fetches and sends a token; false clears the stored state and deletes
        // the token.
        Intent intent = new Intent(context, RegistrationIntentService.class);
        intent.putExtra(RegistrationIntentService.NEED_REGISTR, needRegistr);
        context.startService(intent);
    }

}
