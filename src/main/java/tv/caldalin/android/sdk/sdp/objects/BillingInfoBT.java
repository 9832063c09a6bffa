/*
 * Mutable holder of one account's billing data. Setters store the given values as they are, with
 * no checks.
 */
package tv.caldalin.android.sdk.sdp.objects;

import java.util.Date;

/**
 * Billing state of the account: tariff, balance and its message.
 */
public class BillingInfoBT {

    String name;
    Date accountCreationDate;
    /**
     * A Long, so an absent balance is null, not zero.
     */
    Long balance;
    String tariffName;
    String balanceMessage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getAccountCreationDate() {
        return accountCreationDate;
    }

    /**
     * Stores the Date reference itself. Later changes to that Date object also show through
     * getAccountCreationDate.
     */
    public void setAccountCreationDate(Date accountCreationDate) {
        this.accountCreationDate = accountCreationDate;
    }

    public Long getBalance() {
        return balance;
    }

    public void setBalance(Long balance) {
        this.balance = balance;
    }

    public String getTariffName() {
        return tariffName;
    }

    public void setTariffName(String tariffName) {
        this.tariffName = tariffName;
    }

    public String getBalanceMessage() {
        return balanceMessage;
    }

    public void setBalanceMessage(String balanceMessage) {
        this.balanceMessage = balanceMessage;
    }
}
