package tv.caldalin.android.base.enums;

/**
 * Looks enum constants up by name, ignoring case.
 */
public interface IEnumUtils {

    /**
     * Like Enum.valueOf, but "phone_mode" finds PHONE_MODE. An unknown or null name throws
     * IllegalArgumentException.
     */
    static <E extends Enum<E>> E valueOfIgnoreCase(Class<E> enumClass, String name) {
        for (E value : enumClass.getEnumConstants()) {
            if (value.name().equalsIgnoreCase(name)) {
                return value;
            }
        }
        throw new IllegalArgumentException("No " + enumClass.getSimpleName() + " named " + name);
    }

    /**
     * Index of the named constant in values(), or -1 when no constant has that name.
     */
    static <E extends Enum<E>> int positionOfIgnoreCase(Class<E> enumClass, String name) {
        return positionOfIgnoreCase(enumClass.getEnumConstants(), name);
    }

    /**
     * Index of the named constant in the given array, or -1 when it holds none of that name.
     */
    static <E extends Enum<E>> int positionOfIgnoreCase(E[] values, String name) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].name().equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }
}
