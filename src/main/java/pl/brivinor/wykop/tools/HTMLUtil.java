/*
 * Turns HTML into styled text whose links become themed LinkClickSpan objects, and turns rendered
 * entry HTML back into plain markup. Both setTextViewHTML overloads and getHTMLText build a
 * SpannableStringBuilder, collect every URLSpan and pass each one to replaceUrlSpan. That method
 * puts a LinkClickSpan on the same range, with a color chosen by the activity's theme.
 */
package pl.brivinor.wykop.tools;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.brivinor.wykop.activities.WykopBaseActivity;

public class HTMLUtil
{
    private static void replaceUrlSpan(WykopBaseActivity context, SpannableStringBuilder spannable, URLSpan span)
    {
        // Start, end and flags must be read before removeSpan, because after removal the builder
        // no longer reports a position for this span.
        int start = spannable.getSpanStart(span);
        int end = spannable.getSpanEnd(span);
        int flags = spannable.getSpanFlags(span);

        String color = "#ff007ad2";
        if(context.isDarkThemeEnabled())
            color = "#ff2d8bcf";

        spannable.setSpan(new LinkClickSpan(color, span, context), start, end, flags);
        spannable.removeSpan(span);
    }

    public static void setTextViewHTML(WykopBaseActivity context, TextView text, String html)
    {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // The spans are copied into an array first, so adding and removing spans inside the loop
        // does not disturb the iteration.
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);

        for(URLSpan span : urls) {
            replaceUrlSpan(context, strBuilder, span);
        }

        // This overload keeps the TextView's current movement method, while the Spanned overload
        // sets LinkMovementMethod, which is what routes taps in a TextView to clickable spans.
        text.setText(strBuilder);
    }

    public static void setTextViewHTML(WykopBaseActivity context, TextView text, Spanned html)
    {
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(html);
        URLSpan[] urls = strBuilder.getSpans(0, html.length(), URLSpan.class);

        for(URLSpan span : urls) {
            replaceUrlSpan(context, strBuilder, span);
        }

        text.setText(strBuilder);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static SpannableStringBuilder getHTMLText(WykopBaseActivity context, Spanned html)
    {
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(html);
        URLSpan[] urls = strBuilder.getSpans(0, html.length(), URLSpan.class);

        for(URLSpan span : urls) {
            replaceUrlSpan(context, strBuilder, span);
        }

        return strBuilder;
    }

    public static Spanned replaceHtmlTags(String html)
    {
        return Html.fromHtml(html);
    }

    public static String removeMarkups(String s)
    {
        // Each rule maps one tag back to markup; for instance, <strong>abc</strong> becomes
        // **abc** and <em>abc</em> becomes _abc_.
        String result = s.replaceAll("<a href=\"!([^>]+)\">(.+?)</a>", "! $1");
        result = result.replaceAll("(<code class=\"dnone\">)(.*?\n*)(</code>)(<br />)?", "!$2");
        result = result.replaceAll("<cite>(.*?\n*)</cite>", ">$1");
        result = result.replaceAll("<strong>(.*?\n*)</strong>", "**$1**");
        result = result.replaceAll("<em>(.*?\n*)</em>", "_$1_");

        Pattern p = Pattern.compile(
                        "(<a href=\"(.*?\n*)\" rel=\"nofollow\">)([^<]*\n*)(</a>)");

        Matcher m = p.matcher(result);

        while (m.find())
        {
            // A link whose text equals its href becomes the bare address; otherwise, text T with
            // href U becomes [T](U).
            if(m.group(2).equals(m.group(3)))
            {
                // The matcher keeps scanning the text as it was before these replacements, and
                // String.replace is literal, so it swaps every identical occurrence at once.
                result = result.replace(m.group(), m.group(2));
            }
            else
            {
                result = result.replace(m.group(), "[" + m.group(3) + "]" + "(" + m.group(2) + ")");
            }
        }

        // Entities are decoded first, then URL escapes: "%20" becomes a space, while "+" is kept
        // as it is. Text with a "%" that is not a valid escape is returned without URL decoding.
        String to_decode;
        try {
            to_decode = Html.fromHtml(result).toString();
            return URLDecoder.decode(to_decode.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return Html.fromHtml(result).toString();
        } catch (IllegalArgumentException e) {
            return Html.fromHtml(result).toString();
        }
    }

}
