/*
 * Completes a request that is shown with a progress dialog. On an HTTP 200 without an error
 * object, it turns on the refresh indicator, reloads the entry through loadEntries and logs the
 * body. An error object is shown in a dialog, failures are logged, and other codes only close the
 * dialog.
 */
package pl.brivinor.wykop.activities;

import android.app.ProgressDialog;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.tools.ErrorUtil;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class EntryRefreshCallback implements FutureCallback<Response<String>> {

  final EntryActivity activity;
  final ProgressDialog dialog;

  EntryRefreshCallback(EntryActivity activity, ProgressDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onCompleted(Exception e, Response<String> response) {
    dialog.dismiss();
    if (e == null) {
      if (response.getHeaders().code() == 200) {
        if (JsonHelper.getErrorJson(response.getResult()) != null) {
          ErrorUtil.showErrorDialog(activity, "" + JsonHelper.getErrorJson(response.getResult()).getMessage());
        } else {
          // The indicator is switched on before the reload starts; EntryLoadCallback switches it
          // off when an entry load completes.
          activity.swipeRefresh.setRefreshing(true);
          activity.loadEntries();
          Log.getInstance().e("r", "" + response.getResult());
        }
      }
    } else {
      Log.getInstance().e("e", "" + e);
    }
  }
}
