package pl.brivinor.wykop.tools;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import pl.brivinor.wykop.R;

public class ErrorUtil {

    /**
     * Shows the message in a dialog with a single confirm button.
     */
    public static void showErrorDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.error)
                .setMessage(message)
                .setPositiveButton(R.string.error_confirm, null)
                .show();
    }
}
