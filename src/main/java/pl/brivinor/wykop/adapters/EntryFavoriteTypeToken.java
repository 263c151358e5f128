/*
 * Gson type token that captures FavoriteResult, so a JSON parser can be given that exact target
 * type.
 */
package pl.brivinor.wykop.adapters;

import com.google.gson.reflect.TypeToken;

import pl.brivinor.wykop.models.FavoriteResult;

class EntryFavoriteTypeToken extends TypeToken<FavoriteResult> {
		
		final EntryAdapter adapter;
		
		EntryFavoriteTypeToken(EntryAdapter adapter) {
			this.adapter = adapter;
		}
		
	}
