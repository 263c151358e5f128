/*
 * Gson TypeToken subclass that captures FavoriteResult as the target type for parsing responses.
 */
package pl.brivinor.wykop.adapters;

import com.google.gson.reflect.TypeToken;

import pl.brivinor.wykop.models.FavoriteResult;

class MyWykopFavoriteTypeToken extends TypeToken<FavoriteResult> {

    final MyWykopAdapter adapter;

    MyWykopFavoriteTypeToken(MyWykopAdapter adapter) {

        this.adapter = adapter;
    }
}
