/*
 * Completes an entry deletion request. On an HTTP 200 whose body has no error object, it finishes
 * the activity and logs the body. An error object is shown in a dialog, and a request failure is
 * only logged.
 */
package pl.brivinor.wykop.activities;

import android.app.ProgressDialog;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.tools.ErrorUtil;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class EntryDeleteCallback implements FutureCallback<Response<String>> {

  final EntryActivity activity;
  final ProgressDialog dialog;

  EntryDeleteCallback(EntryActivity activity, ProgressDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onCompleted(Exception e, Response<String> response) {
    // The dialog is dismissed first, so it closes on every outcome, including failures and non-200
    // codes that are otherwise ignored.
    dialog.dismiss();

    if (e == null) {
      if (response.getHeaders().code() == 200) {
        if (JsonHelper.getErrorJson(response.getResult()) != null) {
          ErrorUtil.showErrorDialog(activity, "" + JsonHelper.getErrorJson(response.getResult()).getMessage());
        } else {
          activity.finish();
          Log.getInstance().e("r", "" + response.getResult());
        }
      }
    } else {
      Log.getInstance().e("e", "" + e);
    }
  }
}
