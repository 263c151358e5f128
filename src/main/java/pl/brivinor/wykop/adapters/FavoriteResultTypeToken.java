/*
 * Gson type token for FavoriteResult; subclassing TypeToken captures the type so a response can be
 * parsed into FavoriteResult.
 */
package pl.brivinor.wykop.adapters;

import com.google.gson.reflect.TypeToken;

import pl.brivinor.wykop.models.FavoriteResult;

class FavoriteResultTypeToken extends TypeToken<FavoriteResult> {
    final LinkCommentAdapter adapter;

    FavoriteResultTypeToken(LinkCommentAdapter adapter) {
        this.adapter = adapter;
    }
}
