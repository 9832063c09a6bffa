/*
 * Stores one viewer profile as a mutable object with a getter and setter for every field. Unboxing
 * any unset Boolean, Integer or Long field throws a NullPointerException, so callers must check
 * for null first. The getters for reminders and channel order return the live lists, so a caller
 * that adds to them changes this profile directly.
 */
package tv.caldalin.android.sdk.sdp.objects;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A viewer profile of the account: its access levels and pin, what it may buy or subscribe to and
 * within which purchase limit, its reminders and channel order. The reminders and channel order
 * start as empty lists; every other field is a wrapper type and stays null when unset.
 */
public class Profile {

    Long id;
    String name;
    /**
     * master and current are independent flags; nothing here ensures that only one profile of an
     * account is master or current.
     */
    Boolean master;
    Boolean current;
    Long lastChannelId;
    Long lastAccessLevelId;
    /**
     * Both are plain ids, and this class never checks lastAccessLevelId against
     * maxPermittedAccessLevelId.
     */
    Long maxPermittedAccessLevelId;
    Boolean accessLevelPersistent;
    Boolean pinEnable;
    /**
     * The pin is a String, so leading zeros, as in 0042, survive where a number type would turn it
     * into 42.
     */
    String pin;
    String lang;
    String nickName;
    List<Reminder> reminders = new ArrayList<Reminder>();
    /**
     * Holds Long channel ids in list order; nothing prevents duplicates or checks the ids against
     * any channel list.
     */
    List<Long> channelsSortOrder = new ArrayList<Long>();
    /**
     * purchaseVodAllow is an Integer, unlike the Boolean purchaseKaraokeAllow and subscribeAllow,
     * so it can carry more than two values; this class gives those values no meaning.
     */
    Integer purchaseVodAllow;
    Boolean purchaseKaraokeAllow;
    Boolean subscribeAllow;
    /**
     * The purchase limit group is a flag, a period, the date of the last change, a balance and a
     * quota. No arithmetic happens here and the balance is never compared with the quota, so a
     * balance of 500 under a quota of 300 is kept exactly as set.
     */
    Boolean purchaseLimited;
    Integer purchaseLimitedPeriod;
    Date purchaseLimitedChangeDate;
    Long purchaseLimitedBalance;
    Long purchaseLimitedQuota;
    /**
     * Exposed through getPublic and setPublic, so tools that derive property names from accessors
     * see a property named public, not isPublic.
     */
    Boolean isPublic;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getMaster() {
        return master;
    }

    public void setMaster(Boolean master) {
        this.master = master;
    }

    public Boolean getCurrent() {
        return current;
    }

    public void setCurrent(Boolean current) {
        this.current = current;
    }

    public Long getLastChannelId() {
        return lastChannelId;
    }

    public void setLastChannelId(Long lastChannelId) {
        this.lastChannelId = lastChannelId;
    }

    public Long getLastAccessLevelId() {
        return lastAccessLevelId;
    }

    public void setLastAccessLevelId(Long lastAccessLevelId) {
        this.lastAccessLevelId = lastAccessLevelId;
    }

    public Long getMaxPermittedAccessLevelId() {
        return maxPermittedAccessLevelId;
    }

    public void setMaxPermittedAccessLevelId(Long maxPermittedAccessLevelId) {
        this.maxPermittedAccessLevelId = maxPermittedAccessLevelId;
    }

    public Boolean getAccessLevelPersistent() {
        return accessLevelPersistent;
    }

    public void setAccessLevelPersistent(Boolean accessLevelPersistent) {
        this.accessLevelPersistent = accessLevelPersistent;
    }

    public Boolean getPinEnable() {
        return pinEnable;
    }

    public void setPinEnable(Boolean pinEnable) {
        this.pinEnable = pinEnable;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public List<Reminder> getReminders() {
        return reminders;
    }

    /**
     * Replaces the list object rather than copying into it; after setReminders(null), getReminders
     * returns null, not an empty list.
     */
    public void setReminders(List<Reminder> reminders) {
        this.reminders = reminders;
    }

    public List<Long> getChannelsSortOrder() {
        return channelsSortOrder;
    }

    public void setChannelsSortOrder(List<Long> channelsSortOrder) {
        this.channelsSortOrder = channelsSortOrder;
    }

    public Integer getPurchaseVodAllow() {
        return purchaseVodAllow;
    }

    public void setPurchaseVodAllow(Integer purchaseVodAllow) {
        this.purchaseVodAllow = purchaseVodAllow;
    }

    public Boolean getPurchaseKaraokeAllow() {
        return purchaseKaraokeAllow;
    }

    public void setPurchaseKaraokeAllow(Boolean purchaseKaraokeAllow) {
        this.purchaseKaraokeAllow = purchaseKaraokeAllow;
    }

    public Boolean getSubscribeAllow() {
        return subscribeAllow;
    }

    public void setSubscribeAllow(Boolean subscribeAllow) {
        this.subscribeAllow = subscribeAllow;
    }

    public Boolean getPurchaseLimited() {
        return purchaseLimited;
    }

    public void setPurchaseLimited(Boolean purchaseLimited) {
        this.purchaseLimited = purchaseLimited;
    }

    public Integer getPurchaseLimitedPeriod() {
        return purchaseLimitedPeriod;
    }

    public void setPurchaseLimitedPeriod(Integer purchaseLimitedPeriod) {
        this.purchaseLimitedPeriod = purchaseLimitedPeriod;
    }

    public Date getPurchaseLimitedChangeDate() {
        return purchaseLimitedChangeDate;
    }

    public void setPurchaseLimitedChangeDate(Date purchaseLimitedChangeDate) {
        this.purchaseLimitedChangeDate = purchaseLimitedChangeDate;
    }

    public Long getPurchaseLimitedBalance() {
        return purchaseLimitedBalance;
    }

    public void setPurchaseLimitedBalance(Long purchaseLimitedBalance) {
        this.purchaseLimitedBalance = purchaseLimitedBalance;
    }

    public Long getPurchaseLimitedQuota() {
        return purchaseLimitedQuota;
    }

    public void setPurchaseLimitedQuota(Long purchaseLimitedQuota) {
        this.purchaseLimitedQuota = purchaseLimitedQuota;
    }

    public Boolean getPublic() {
        return isPublic;
    }

    public void setPublic(Boolean isPublic) {
        this.isPublic = isPublic;
    }
}
