/*
 * Turns a tag search reply into autocomplete suggestions. After a 200 status with no error JSON,
 * each parsed tag becomes an entry of the form tag plus follower count in the controller's tags
 * list, and a new adapter over that list is set on the autocomplete field.
 */
package pl.brivinor.wykop.controllers;

import android.widget.ArrayAdapter;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

import pl.brivinor.wykop.models.Tag;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class TagSuggestionCallback implements FutureCallback<Response<String>> {

final EditToolsController controller;

TagSuggestionCallback(EditToolsController controller){
    this.controller = controller;
}

    @Override
    public void onCompleted(Exception e, Response<String> result) {
        if(e==null){
            if(result.getHeaders().code()==200){
                if(JsonHelper.getErrorJson(result.getResult())==null){
                    ArrayList<Tag> tagArray = JsonHelper.getTagArray(result.getResult());
                    // An empty result keeps the previous suggestions rather than clearing them.
                    if(tagArray.size()>0) {
                        controller.tags.clear();
                        for (Tag tag : tagArray) {
                            // A tag android with 1200 followers becomes "android (1200)";
                            // TagSuggestionClickListener later cuts at the first space to get the
                            // bare tag back.
                            controller.tags.add(tag.getTag() + " (" + tag.getFollowers() + ")");
                        }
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
