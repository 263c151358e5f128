/*
 * Captures the FavoriteResult type for Gson deserialization and keeps the EntryActivity it was
 * built with.
 */
package pl.brivinor.wykop.activities;

import com.google.gson.reflect.TypeToken;

import pl.brivinor.wykop.models.FavoriteResult;

class FavoriteResultTypeToken extends TypeToken<FavoriteResult> {

    final EntryActivity activity;

    FavoriteResultTypeToken(EntryActivity activity) {
        this.activity = activity;
    }
}
