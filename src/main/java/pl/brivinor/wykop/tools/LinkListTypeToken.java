package pl.brivinor.wykop.tools;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import pl.brivinor.wykop.models.Link;

/**
 * Gson type of a link array.
 */
class LinkListTypeToken extends TypeToken<ArrayList<Link>> {
}
