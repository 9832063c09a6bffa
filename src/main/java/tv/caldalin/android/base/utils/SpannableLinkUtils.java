/*
 * Builds text in which a link is inserted with String.format and made clickable, opening it
 * through an ACTION_VIEW intent.
 */
package tv.caldalin.android.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;

public abstract class SpannableLinkUtils {
	public static SpannableString getSpannableStringForInfo(final Context context, final String text, final String link) {
		// text needs a format specifier such as %s for the link to appear.
		final String textWithLink = String.format(text, link);
		final SpannableString textSpan = new SpannableString(textWithLink);
		// The span covers the first place the link occurs, which may be inside text itself if the
		// link also appears there.
		final int startIndex = textWithLink.indexOf(link);
		final int endIndex = startIndex + link.length();
		final ClickableSpan clickHandler = new ClickableSpan() {
			@Override
			public void onClick(final View view) {
				final Uri uri = Uri.parse("http://" + link);
				final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
			}
		};
		textSpan.setSpan(clickHandler, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return textSpan;
	}
}
