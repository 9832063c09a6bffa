/*
 * Maps a service and the account's multiroom flag to one of four state codes. getState reads the
 * global service account on each call, so that account must be loaded before it is used; the
 * service can be replaced with setDomain.
 */
package tv.caldalin.android.base.managers;

import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.db.domen.ServiceDomain;

/**
 * Менеджер состояния услуги
 */
public class PromoManager {

    public static final int SERVICE_AVAILABLE_MULTIROOM = 0;
    public static final int SERVICE_NOT_AVAILABLE_MULTIROOM = 1;
    public static final int SERVICE_NOT_AVAILABLE_NON_MULTIROOM = 3;
    public static final int SERVICE_AVAILABLE_NON_MULTIROOM = 4;

    /**
     * Выбраный домейн
     */
    private ServiceDomain domain;


    public PromoManager(ServiceDomain domain) {
        this.domain = domain;
    }


    /**
     * Ставим домен
     *
     * @param domain домен
     */
    public void setDomain(ServiceDomain domain) {
        this.domain = domain;
    }

    /**
     * Получаем домен
     */
    public ServiceDomain getDomain() {
        return domain;
    }


    /**
     * Получение состояния, в котором находится услуга (SERVICE_AVAILABLE_MULTIROOM,
     * SERVICE_NOT_AVAILABLE_MULTIROOM, SERVICE_NOT_AVAILABLE_NON_MULTIROOM,
     * SERVICE_AVAILABLE_NON_MULTIROOM)
     *
     * @return возвращает состояние услуги
     */
    public int getState() {
        int state = SERVICE_NOT_AVAILABLE_NON_MULTIROOM;
        if (domain != null) {
            // When a service is present, its availability picks either the available or the
            // not-available code within the account's multiroom or non-multiroom pair. For
            // example, an available service on a non-multiroom account gives 4.
            if (MetaDataManager.mServiceAccount.isMultiroom()) {
                if (domain.isAvailable())
                    state = SERVICE_AVAILABLE_MULTIROOM;
                else state = SERVICE_NOT_AVAILABLE_MULTIROOM;
            } else {
                if (domain.isAvailable())
                    state = SERVICE_AVAILABLE_NON_MULTIROOM;
                else
                    state = SERVICE_NOT_AVAILABLE_NON_MULTIROOM;
            }
        } else {
            // When there is no service, it is treated as not available, giving 1 for multiroom
            // accounts and 3 otherwise.
            if (MetaDataManager.mServiceAccount.isMultiroom())
                state = SERVICE_NOT_AVAILABLE_MULTIROOM;
            else
                state = SERVICE_NOT_AVAILABLE_NON_MULTIROOM;
        }

        return state;
    }
}
