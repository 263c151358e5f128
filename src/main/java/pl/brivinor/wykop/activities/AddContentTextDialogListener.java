/*
 * Dialog button handler that takes the text typed into a dialog's input field and shows it on the
 * add-content screen as a link attachment, in place of an image, also storing it as the activity's
 * attachment token.
 */
package pl.brivinor.wykop.activities;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

class AddContentTextDialogListener implements DialogInterface.OnClickListener {
    final AddContentActivity addContentActivity;
    final EditText textInput;

    AddContentTextDialogListener(AddContentActivity addContentActivity, EditText textInput) {
        this.addContentActivity = addContentActivity;
        this.textInput = textInput;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Empty input leaves the attachment views and the token untouched, so any earlier
        // attachment is kept.
        if (!TextUtils.isEmpty(textInput.getText().toString())) {
            addContentActivity.attachmentImage.setVisibility(View.GONE);
            addContentActivity.attachmentLayout.setVisibility(View.VISIBLE);
            addContentActivity.attachmentLinkText.setVisibility(View.VISIBLE);
            addContentActivity.attachmentLinkText.setText(textInput.getText().toString());
            addContentActivity.attachmentToken = textInput.getText().toString();
        }
    }
}
