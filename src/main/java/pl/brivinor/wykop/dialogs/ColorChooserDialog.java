/*
 * Shows a dialog with a grid of round color swatches read from a resource array, either the accent
 * list or the theme list depending on the selection type. show stores the callback and type in
 * fields and the preselected index in the arguments. onCreateDialog then builds the dialog, fills
 * the shared colors array and adds one clickable cell per color, tagged with its index. A click
 * looks that index up in colors, reports it with a darker shade and dismisses.
 */
package pl.brivinor.wykop.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;

import pl.brivinor.wykop.R;

public class ColorChooserDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Receives the chosen index, its color and the darkened variant produced by darkenColor.
     */
    public static interface Callback {
        public void onColorSelection(int position, int color, int darkerColor);
    }

    public static int TYPE_THEME = 0;
    public static int TYPE_ACCENT = 1;

    private int selectionType = TYPE_THEME;
    private Callback callback;
    /**
     * Filled in onCreateDialog and indexed by the view tag in onClick.
     */
    private int[] colors;

    @Override
    public void onClick(View v) {
        // Only grid cells carry an Integer tag; views without a tag are ignored.
        if (v.getTag() != null) {
            int i = (Integer) v.getTag();
            if (callback != null) callback.onColorSelection(i, colors[i], darkenColor(colors[i]));
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Any type other than TYPE_ACCENT falls back to the theme title and theme colors.
        int title = selectionType == TYPE_ACCENT ? R.string.choose_accent : R.string.choose_theme;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_color_chooser, null);
        AlertDialog dialog;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title).setView(view);

        dialog = builder.create();
        // Showing the dialog runs its creation, which installs the custom view, so the grid lookup
        // below depends on this call coming first.
        dialog.show();

        final TypedArray ta;
        if(selectionType == TYPE_ACCENT) ta = getActivity().getResources().obtainTypedArray(R.array.accents);
        else ta = getActivity().getResources().obtainTypedArray(R.array.themes);

        final int len = ta.length();
        colors = new int[ta.length()];
        // An undefined entry yields 0 instead of a color.
        for (int i = 0; i < ta.length(); i++) colors[i] = ta.getColor(i, 0);
        // The TypedArray is recycled as soon as the colors are copied out, so it must not be read
        // afterwards.
        ta.recycle();

        GridLayout grid = (GridLayout) dialog.findViewById(R.id.grid);
        // The default of -1 matches no index, so no cell shows the check icon.
        int preselect = getArguments().getInt("preselect", -1);

        // Predefine dimension values
        final Resources r = getResources();
        final int cellDimen = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, r.getDisplayMetrics());
        final int cellMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, r.getDisplayMetrics());

        for (int i = 0; i < len; i++) {

            FrameLayout mainView = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_dialog_color, null);
            FrameLayout square = (FrameLayout) mainView.findViewById(R.id.background);
            ImageView image = (ImageView) mainView.findViewById(R.id.icon);
            boolean selected = preselect == i;

            image.setVisibility(selected ? View.VISIBLE : View.GONE);
            // The index tag links the cell back to colors[i] in onClick.
            mainView.setTag((Integer) i);
            mainView.setOnClickListener(this);

            grid.addView(mainView);
            Drawable drawable = createSelectorDrawable(colors[i]);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later the selector is wrapped in a ripple whose color list maps
                // not-pressed to the darker shade and pressed to the base color.
                RippleDrawable rd = new RippleDrawable(new ColorStateList(
                        new int[][]
                                {
                                        new int[]{-android.R.attr.state_pressed},
                                        new int[]{android.R.attr.state_pressed}
                                },
                        new int[]
                                {
                                        darkenColor(colors[i]),
                                        colors[i]
                                }), drawable, null);
                applyBackground(square, rd);
            } else applyBackground(square, drawable);
        }

        return dialog;
    }

    private void applyBackground(View view, Drawable drawable) {
        // setBackground exists from Jelly Bean on; older versions need the deprecated setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            //noinspection deprecation
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Scales the HSV value by 0.9 and keeps hue and saturation. For example, a value of 0.5
     * becomes 0.45, and black stays black.
     */
    private int darkenColor(int original) {
        float[] hsv = new float[3];
        Color.colorToHSV(original, hsv);
        hsv[2] *= 0.9f;
        return Color.HSVToColor(hsv);
    }

    /**
     * Oval that shows the base color normally and the darkened color while pressed.
     */
    private Drawable createSelectorDrawable(int color) {
        ShapeDrawable normalState = new ShapeDrawable(new OvalShape());
        normalState.getPaint().setColor(color);

        ShapeDrawable pressedState = new ShapeDrawable(new OvalShape());
        pressedState.getPaint().setColor(darkenColor(color));

        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_pressed}, normalState);
        states.addState(new int[]{android.R.attr.state_pressed}, pressedState);
        return states;
    }

    /**
     * onCreateDialog calls getArguments().getInt directly, so the arguments set here must exist
     * before the dialog is built. Callback and type are held only in fields.
     */
    public void show(Activity context, int preselect, int selectionType, Callback callback) {
        this.callback = callback;
        this.selectionType = selectionType;

        Bundle args = new Bundle();
        args.putInt("preselect", preselect);
        setArguments(args);

        show(context.getFragmentManager(), "COLOR_SELECTOR");
    }
}
