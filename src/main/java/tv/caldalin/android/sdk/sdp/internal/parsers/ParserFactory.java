package tv.caldalin.android.sdk.sdp.internal.parsers;

/**
 * Support class for factory methods.
 */
public class ParserFactory {

    /**
     * XML response type
     */
    @Deprecated
    public static final String XML = "ncdxml";
    /**
     * JSON response type
     */
    public static final String JSON = "json";

    private final String format;

    public ParserFactory(String format) {
        this.format = format;
    }


    /**
     * Factory method returning the parser factory for the given response format.
     *
     * @param format response format (e.g. XML or JSON)
     */
    public static IParserFactory getParserFactory(String format) {

        // Only "json", in any letter case, selects JSON; every other value falls back to XML. A
        // null format throws NullPointerException.
        if (format.equalsIgnoreCase(JSON))
            return new JSONParserFactory();
        else
            return new XMLParserFactory();

    }


}
