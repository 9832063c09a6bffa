/*
 * Holds one account holder's details as seven independent text fields behind plain getters and
 * setters, with no parsing, trimming or checks.
 */
package tv.caldalin.android.sdk.sdp.objects;

/**
 * Personal data of the account holder, as the server sends it. All fields are plain text, the
 * birthday included.
 */
public class UserInfo {

    String surname;
    String name;
    String middleName;
    /**
     * sex is free text rather than an enum, so any value the setter receives is kept.
     */
    String sex;
    /**
     * birthday stays a String. Turning it into a date, and handling a bad format, is up to the
     * reader.
     */
    String birthday;
    String phoneNumber;
    /**
     * address is one String and is not split into parts.
     */
    String address;

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
