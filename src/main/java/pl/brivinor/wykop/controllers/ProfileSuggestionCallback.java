/*
 * Turns a profile search reply into autocomplete suggestions. After a 200 status with no error
 * JSON, the logins of the parsed profiles replace the controller's tags list, and a new adapter
 * over that list is set on the autocomplete field.
 */
package pl.brivinor.wykop.controllers;

import android.widget.ArrayAdapter;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

import pl.brivinor.wykop.models.Profile;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class ProfileSuggestionCallback implements FutureCallback<Response<String>> {

final EditToolsController controller;

ProfileSuggestionCallback(EditToolsController controller){
    this.controller = controller;
}

    @Override
    public void onCompleted(Exception e, Response<String> result) {
        if(e==null){
            if(result.getHeaders().code()==200){
                if(JsonHelper.getErrorJson(result.getResult())==null){
                    ArrayList<Profile> profileArray = JsonHelper.getProfileArray(result.getResult());
                    // An empty result leaves the earlier suggestions and adapter in place instead
                    // of clearing them.
                    if(profileArray.size()>0){
                        // Cleared first so entries from an earlier query do not pile up;
                        // TagSuggestionCallback fills this same list.
                        controller.tags.clear();
                        for (Profile profile : profileArray) {
                            controller.tags.add(profile.getLogin());
                        }
                        // The adapter is built on controller.tags itself, so later changes to that
                        // list show through it.
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(controller.activity, android.R.layout.simple_list_item_1, controller.tags);
                        controller.autoCompleteText.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        else{
            Log.getInstance().e("e", "" + e);
        }
    }
}
