/*
 * Declares getters for three Float ratings, an Integer new-days value, a country and a year.
 */
package tv.caldalin.android.base.db.domen;

public interface IFilterable {
    public Float getKinopoiskRating();
    public Float getImdbRating();
    public Float getRating();
    public Integer getNewDays();
    public String getCountry();
    public String getYear();
}
