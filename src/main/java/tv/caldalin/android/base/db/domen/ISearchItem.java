package tv.caldalin.android.base.db.domen;

/**
 * Lets EPG and movie results share one search list, told apart by type.
 */
public interface ISearchItem {
	enum SearchItem{
		EPGS,
		MOVIES
	}
	/**
	 * Возвращает тип элемента (является ли элемент фильмом или эпгой)
	 * @return тип элемента
	 */
	public SearchItem getSearchItem();
}
