/*
 * Adds one Encryptor, created with the application object, to the BaseOptionsApp chain.
 */
package tv.caldalin.android.base.app;

import tv.caldalin.android.base.utils.Encryptor;

public class BaseCryptoApp extends BaseOptionsApp {
    private Encryptor encryptor = new Encryptor();


    public Encryptor getEncryptor() {
        return encryptor;
    }
}
