package tv.caldalin.android.base.utils.generics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * List operations that compare elements with equals and keep the order of the first list.
 */
public class Converter {

    public interface ListToMapConverter<K, V> {
        K getKey(V object);
    }

    private Converter() {
    }

    /**
     * Every element of first, then the elements of second that first lacks.
     */
    public static <T> List<T> union(List<T> first, List<T> second) {
        List<T> result = new ArrayList<>(first);
        for (T item : second) {
            if (!result.contains(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * The elements of first that second holds too.
     */
    public static <T> List<T> intersection(List<T> first, List<T> second) {
        List<T> result = new ArrayList<>();
        for (T item : first) {
            if (second.contains(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * The list keyed by converter; a later element with the same key replaces an earlier one.
     */
    public static <K, V> Map<K, V> listAsMap(List<V> list, ListToMapConverter<K, V> converter) {
        Map<K, V> result = new LinkedHashMap<>();
        for (V item : list) {
            result.put(converter.getKey(item), item);
        }
        return result;
    }
}
