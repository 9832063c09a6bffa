/*
 * Chooses an IParserFactory by format name, and json is the only format accepted.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers;

public class ParserFactory {
	public static final String JSON = "json";

	@Deprecated
	public static final String XML = "ncdxml";

	private final String format;

	public ParserFactory(String format) {
		this.format = format;
	}

	public static IParserFactory getParserFactory(String format) {
		// The check ignores case, so JSON or Json also work. XML and any other name throw
		// UnsupportedOperationException, and a null format throws NullPointerException.
		if (!format.equalsIgnoreCase(JSON)) {
			throw new UnsupportedOperationException("Unsupported format: " + format);
		}
		return new JSONParserFactory();
	}
}
