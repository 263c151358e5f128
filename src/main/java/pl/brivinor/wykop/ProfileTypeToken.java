/*
 * Captures the generic Profile type as a Gson TypeToken so a response can be deserialized into it.
 */
package pl.brivinor.wykop;

import com.google.gson.reflect.TypeToken;

import pl.brivinor.wykop.models.Profile;

class ProfileTypeToken extends TypeToken<Profile> {
    final NotificationsService service;

    ProfileTypeToken(final NotificationsService service) {
        super();
        this.service = service;
    }
}
