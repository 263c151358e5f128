package pl.brivinor.wykop.tools;

import android.text.style.URLSpan;
import android.view.View;

import pl.brivinor.wykop.activities.WykopBaseActivity;

/**
 * Replaces a URLSpan in rendered HTML: drawn in the given colour without underline, and a click
 * opens the original URL through the activity's browser rules.
 */
public class LinkClickSpan extends NoUnderlineSpan {
    private final URLSpan original;
    private final WykopBaseActivity activity;

    public LinkClickSpan(String color, URLSpan original, WykopBaseActivity activity) {
        super(color);
        this.original = original;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openBrowser(original.getURL());
    }
}
