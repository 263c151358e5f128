/*
 * A clickable text span that draws its text without underline in a fixed color; clicks do nothing.
 */
package pl.brivinor.wykop.tools;

import android.graphics.Color;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class NoUnderlineSpan extends ClickableSpan {
    private String color;

    public NoUnderlineSpan(String color) {
        this.color = color;
    }

    public NoUnderlineSpan(Parcel p, String c) {
        this.color = c;
    }

    public void onClick(View tv) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        // parseColor throws IllegalArgumentException for a string it cannot read; "#RRGGBB" form
        // works.
        ds.setColor(Color.parseColor(color));
    }
}
