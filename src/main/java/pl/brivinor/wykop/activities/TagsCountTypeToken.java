/*
 * Gson type token that captures the Count type for deserialization and keeps a reference to the
 * main activity.
 */
package pl.brivinor.wykop.activities;

import com.google.gson.reflect.TypeToken;

import pl.brivinor.wykop.models.Count;

class TagsCountTypeToken extends TypeToken<Count> {

    final MainFragmentActivity activity;

    TagsCountTypeToken(final MainFragmentActivity activity) {
        super();
        this.activity = activity;
    }
}
