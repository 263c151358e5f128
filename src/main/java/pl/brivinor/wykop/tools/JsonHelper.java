/*
 * Turns JSON text from the API into model objects with Gson. Most methods parse a top-level array,
 * map each element to one model class in array order, and call setSpanned on the models that carry
 * a body before adding them. Mixed feeds are split by each item's "type" field into MywykopEntry
 * or MywykopLink. getJsonArray checks an Ion response's status and uses getErrorJson to detect an
 * error object before returning the body as an array. The single-object readers log
 * JsonSyntaxException and return null, while the array readers parse outside any try, so malformed
 * text throws to the caller.
 */
package pl.brivinor.wykop.tools;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.koushikdutta.ion.Response;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

import pl.brivinor.wykop.models.Bury;
import pl.brivinor.wykop.models.Comment;
import pl.brivinor.wykop.models.ConversationsList;
import pl.brivinor.wykop.models.Dig;
import pl.brivinor.wykop.models.Entry;
import pl.brivinor.wykop.models.Entrycomment;
import pl.brivinor.wykop.models.FavoriteList;
import pl.brivinor.wykop.models.Id;
import pl.brivinor.wykop.models.Link;
import pl.brivinor.wykop.models.Mywykop;
import pl.brivinor.wykop.models.MywykopEntry;
import pl.brivinor.wykop.models.MywykopLink;
import pl.brivinor.wykop.models.Notification;
import pl.brivinor.wykop.models.PMMessage;
import pl.brivinor.wykop.models.Profile;
import pl.brivinor.wykop.models.Relatedlink;
import pl.brivinor.wykop.models.Tag;
import pl.brivinor.wykop.models.TagInfo;
import pl.brivinor.wykop.models.VoteResult;
import pl.brivinor.wykop.models.WykopError;
import pl.brivinor.wykop.models.WykopErrorWrapper;

public class JsonHelper {
    /**
     * Log tag for parse failures; the logging calls go through Log.getInstance(), which stays null
     * until some Log has been constructed.
     */
    private static final String TAG = JsonHelper.class.getSimpleName();

    /**
     * Builds a TagInfo in two passes: Gson fills the TagInfo fields, then the raw items array is
     * walked again to replace its list with typed entries. The tree parse sits outside the try, so
     * malformed text throws instead of returning null; a missing items key or item type throws
     * NullPointerException, which the catch does not cover.
     */
    public static TagInfo getTagInfoFromJson(String json) {
        JsonObject jo = new JsonParser().parse(json).getAsJsonObject();
        ArrayList<Mywykop> entries = new ArrayList<>();
        Gson gson = new Gson();
        TagInfo tagInfo = null;
        try {
            tagInfo = gson.fromJson(json, TagInfo.class);

            JsonArray ja = jo.get("items").getAsJsonArray();

            for (JsonElement jsonElement : ja) {
                JsonObject json_obj = jsonElement.getAsJsonObject();

                String type = json_obj.get("type").getAsString();

                // Exactly "entry" gives a MywykopEntry with setSpanned called, and any other
                // value, unknown ones included, gives a MywykopLink: items
                // [{type:entry},{type:link}] become [MywykopEntry, MywykopLink].
                if(type.equals("entry")){
                    MywykopEntry entry = gson.fromJson(json_obj, MywykopEntry.class);
                    entry.setSpanned();
                    entries.add(entry);

                } else {
                    MywykopLink link = gson.fromJson(json_obj, MywykopLink.class);
                    entries.add(link);
                }

            }
            // Replaces whatever list Gson may have set, keeping the items in JSON order.
            tagInfo.setMyWykopList(entries);
        } catch (JsonSyntaxException e) {
            Log.getInstance().e(TAG, ""+e);
        }
        // Null when the Gson pass threw JsonSyntaxException, which is logged.
        return tagInfo;

    }



    /**
     * Appends to the caller's list instead of returning one, so existing items stay in front;
     * items use the same entry/link split as getTagInfoFromJson and keep array order.
     */
    public static void getMywykopFromJsonArray(JsonArray ja, ArrayList<Mywykop> entries) {
        for (JsonElement jsonElement : ja) {
            JsonObject json_obj = jsonElement.getAsJsonObject();
            String type = json_obj.get("type").getAsString();
            Gson gson = new Gson();
            if(type.equals("entry")){
                MywykopEntry entry = gson.fromJson(json_obj, MywykopEntry.class);
                entry.setSpanned();
                entries.add(entry);
            } else {
                MywykopLink link = gson.fromJson(json_obj, MywykopLink.class);
                entries.add(link);
            }
        }
    }

    /**
     * Same split from a string into a fresh list; an empty array gives an empty list, and a body
     * that is not an array throws IllegalStateException from getAsJsonArray.
     */
    public static ArrayList<Mywykop> getMywykopFromJson(String json) {
        JsonArray ja = new JsonParser().parse(json).getAsJsonArray();
        ArrayList<Mywykop> entries = new ArrayList<>();
        for (JsonElement jsonElement : ja) {
            JsonObject json_obj = jsonElement.getAsJsonObject();
            String type = json_obj.get("type").getAsString();
            Gson gson = new Gson();
            if(type.equals("entry")){
                MywykopEntry entry = gson.fromJson(json_obj, MywykopEntry.class);
                entry.setSpanned();
                entries.add(entry);
            } else {
                MywykopLink link = gson.fromJson(json_obj, MywykopLink.class);
                entries.add(link);
            }
        }
        return entries;
    }

    /**
     * Each element must be a JSON primitive and is taken as text, so ["a", 5] gives ["a", "5"]; an
     * object or array element throws.
     */
    public static ArrayList<String> getTagFromJson(String json) {
        JsonArray ja = new JsonParser().parse(json).getAsJsonArray();
        ArrayList<String> entries = new ArrayList<>();
        for (JsonElement jsonElement : ja) {
            entries.add(jsonElement.getAsString());
        }
        return entries;
    }

    /**
     * Reads the body as an error wrapper and returns its error. Malformed text, or a body of
     * another shape such as an array, is logged and gives null; an empty body makes Gson return
     * null, getError then fails, and a fallback WykopError with a fixed message is returned
     * instead.
     */
    public static WykopError getErrorJson(String wykopErrorWrapper) {
        Gson gson = new Gson();
        WykopError wykopError = null;
        try {
            wykopError = gson.fromJson(wykopErrorWrapper, WykopErrorWrapper.class).getError();
        } catch (JsonSyntaxException e) {
            Log.getInstance().e(TAG, "getErrorJson "+e);
        } catch (NullPointerException e) {
            Log.getInstance().e(TAG, "getErrorJson "+e);
            wykopError = new WykopError("Nieznany błąd");
        }
        return wykopError;
    }

    /**
     * Parses one VoteResult, logging malformed text and returning null; getIdJson, getLink and
     * getProfile follow the same pattern for their own models.
     */
    public static VoteResult getVoteResultJson(String voteResultJson) {
        Gson gson = new Gson();
        VoteResult voteResult = null;
        try {
            voteResult = gson.fromJson(voteResultJson, VoteResult.class);
        } catch (JsonSyntaxException e) {
            Log.getInstance().e(TAG, "getErrorJson "+e);
        }
        return voteResult;
    }

    public static Id getIdJson(String idJson) {
        Gson gson = new Gson();
        Id id = null;
        try {
            id = gson.fromJson(idJson, Id.class);
        } catch (JsonSyntaxException e) {
            Log.getInstance().e(TAG, "getErrorJson "+e);
        }
        return id;
    }

    public static Link getLink(String linkJson){
        Gson gson = new Gson();

        Link link = null;
        try {
            link = gson.fromJson(linkJson, Link.class);
        } catch (JsonSyntaxException e) {
            Log.getInstance().e(TAG, "getErrorJson "+e);
        }
        return link;
    }

    public static Profile getProfile(String profileJson){
        Gson gson = new Gson();

        Profile profile = null;
        try {
            profile = gson.fromJson(profileJson, Profile.class);
        } catch (JsonSyntaxException e) {
            Log.getInstance().e(TAG, "getErrorJson "+e);
        }
        return profile;
    }

    /**
     * Maps each element to a FavoriteList with one shared Gson; the profile, tag, dig, bury,
     * conversation and related-link readers below use the same loop. An element that is not an
     * object throws IllegalStateException.
     */
    public static ArrayList<FavoriteList> getFavoriteListArray(String json) {
        JsonArray ja = new JsonParser().parse(json).getAsJsonArray();
        ArrayList<FavoriteList> favoriteLists = new ArrayList<>();
        Gson gson = new Gson();
        for (JsonElement jsonElement : ja) {
            JsonObject jo = jsonElement.getAsJsonObject();
            favoriteLists.add(gson.fromJson(jo, FavoriteList.class));
        }
        return favoriteLists;
    }

    public static ArrayList<Entry> getEntryArray(String json) {
        JsonArray ja = new JsonParser().parse(json).getAsJsonArray();
        ArrayList<Entry> entries = new ArrayList<>();
        Gson gson = new Gson();
        for (JsonElement jsonElement : ja) {
            JsonObject jo = jsonElement.getAsJsonObject();
            Entry entry = gson.fromJson(jo, Entry.class);
            // Spanned text is built from the body, and any comments Gson filled are cleared, so
            // entries from this reader carry no comment list.
            entry.setSpanned(entry.getBody());
            entry.setComments(null);
            entries.add(entry);
        }
        return entries;
    }

    public static ArrayList<Entrycomment> getEntryCommentsArray(String json) {
        JsonArray ja = new JsonParser().parse(json).getAsJsonArray();
        ArrayList<Entrycomment> entries = new ArrayList<>();
        Gson gson = new Gson();
        for (JsonElement jsonElement : ja) {
            JsonObject jo = jsonElement.getAsJsonObject();
            Entrycomment entry = gson.fromJson(jo, Entrycomment.class);
            entry.setSpanned(entry.getBody());
            entries.add(entry);
        }
        return entries;
    }

    public static ArrayList<Profile> getProfileArray(String json) {
        JsonArray ja = new JsonParser().parse(json).getAsJsonArray();
        Gson gson = new Gson();
        ArrayList<Profile> profiles = new ArrayList<>();
        for (JsonElement jsonElement : ja) {
            JsonObject jo = jsonElement.getAsJsonObject();
            profiles.add(gson.fromJson(jo, Profile.class));
        }
        return profiles;
    }

    public static ArrayList<Tag> getTagArray(String json) {
        JsonArray ja = new JsonParser().parse(json).getAsJsonArray();
        Gson gson = new Gson();
        ArrayList<Tag> trayList = new ArrayList<>();
        for (JsonElement jsonElement : ja) {
            JsonObject jo = jsonElement.getAsJsonObject();
            trayList.add(gson.fromJson(jo, Tag.class));
        }
        return trayList;
    }

    public static ArrayList<Dig> getDigsArray(String json){
        JsonArray ja = new JsonParser().parse(json).getAsJsonArray();
        Gson gson = new Gson();
        ArrayList<Dig> digs = new ArrayList<>();
        for (JsonElement jsonElement : ja) {
            JsonObject jo = jsonElement.getAsJsonObject();
            digs.add(gson.fromJson(jo, Dig.class));
        }
        return digs;
    }

    public static ArrayList<Bury> getBuriesArray(String json){
        JsonArray ja = new JsonParser().parse(json).getAsJsonArray();
        Gson gson = new Gson();
        ArrayList<Bury> buries = new ArrayList<>();
        for (JsonElement jsonElement : ja) {
            JsonObject jo = jsonElement.getAsJsonObject();
            buries.add(gson.fromJson(jo, Bury.class));
        }
        return buries;
    }

    public static ArrayList<ConversationsList> getConversationsArray(String json){
        JsonArray ja = new JsonParser().parse(json).getAsJsonArray();
        Gson gson = new Gson();
        ArrayList<ConversationsList> conversations = new ArrayList<>();
        for (JsonElement jsonElement : ja) {
            JsonObject jo = jsonElement.getAsJsonObject();
            conversations.add(gson.fromJson(jo, ConversationsList.class));
        }
        return conversations;
    }

    /**
     * Reads the list straight from a lenient JsonReader, which also accepts non-strict JSON such
     * as unquoted names; the element type comes from LinkListTypeToken because ArrayList<Link> has
     * no class literal.
     */
    public static ArrayList<Link> getLinkArray(String json) {
        Gson gson = new Gson();
        JsonReader reader = new JsonReader(new StringReader(json));
        reader.setLenient(true);
        Type type = new LinkListTypeToken().getType();
        ArrayList<Link> link = null;
        try {
            // An IllegalStateException leaves the result null; other exceptions propagate to the
            // caller.
            link = gson.<ArrayList<Link>>fromJson(reader, type);
        } catch (IllegalStateException e) {

        }
        return link;
    }

    public static ArrayList<Relatedlink> getRelatedLinksArray(String json) {
        JsonArray ja = new JsonParser().parse(json).getAsJsonArray();
        Gson gson = new Gson();
        ArrayList<Relatedlink> buries = new ArrayList<>();
        for (JsonElement jsonElement : ja) {
            JsonObject jo = jsonElement.getAsJsonObject();
            buries.add(gson.fromJson(jo, Relatedlink.class));
        }
        return buries;
    }

    /**
     * Expects an object whose keys are the numbers 1 to 12 written as strings, each holding an
     * array of links.
     */
    public static ArrayList<Link> getTopLinkArray(String json) {
        JsonObject jo = new JsonParser().parse(json).getAsJsonObject();
        Gson gson = new Gson();
        ArrayList<Link> buries = new ArrayList<>();

        // Walks keys from "12" down to "1", so higher keys come first: {"3":[a],"11":[b,c]} gives
        // [b,c,a]. A missing key is skipped because getAsJsonArray returns null, and keys outside
        // 1..12 are ignored.
        for(int i = 12; i >= 1; i--) {
            if(jo.getAsJsonArray(""+i) != null) {
                for (JsonElement jsonElement : jo.getAsJsonArray("" + i)) {
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    buries.add(gson.fromJson(jsonObject, Link.class));
                }
            }
        }
        return buries;

    }

    public static ArrayList<Comment> getLinkCommentsArray(String json) {
        JsonArray ja = new JsonParser().parse(json).getAsJsonArray();
        Gson gson = new Gson();
        ArrayList<Comment> buries = new ArrayList<>();
        for (JsonElement jsonElement : ja) {
            JsonObject jo = jsonElement.getAsJsonObject();
            Comment link = gson.fromJson(jo, Comment.class);
            // user_vote is taken from the raw element's JSON text with quotes stripped, so "dig"
            // becomes dig, 1 becomes "1" and a JSON null becomes "null"; a missing key throws
            // NullPointerException.
            link.setUser_vote(jo.get("user_vote").toString().replace("\"", ""));
            link.setSpanned(link.getBody());

            buries.add(link);
        }
        return buries;
    }

    public static ArrayList<Notification> getNotificationArray(String json) {
        JsonArray ja = new JsonParser().parse(json).getAsJsonArray();
        Gson gson = new Gson();
        ArrayList<Notification> notifications = new ArrayList<>();
        for (JsonElement jsonElement : ja) {
            JsonObject jo = jsonElement.getAsJsonObject();
            Notification link = gson.fromJson(jo, Notification.class);
            // The "new" flag is read from the raw element and set through setNewAsHell; a missing
            // key throws NullPointerException.
            link.setNewAsHell(jo.get("new").getAsBoolean());
            notifications.add(link);
        }
        return notifications;
    }

    /**
     * The body of a 200 reply as a JSON array; null for any other status. An API error object
     * throws IllegalStateException carrying the error's message.
     */
    public static JsonArray getJsonArray(Response<String> response) {
        // Status is checked first, so a non-200 reply returns null even when its body holds an
        // error.
        if (response.getHeaders().code() != 200) {
            return null;
        }
        // An array body fails getErrorJson's object parse and yields null, letting it through; an
        // empty body yields the fallback error and throws here.
        WykopError error = getErrorJson(response.getResult());
        if (error != null) {
            throw new IllegalStateException(error.getMessage());
        }
        // The body is parsed a second time; an object body that getErrorJson did not treat as an
        // error still throws IllegalStateException from getAsJsonArray.
        return new JsonParser().parse(response.getResult()).getAsJsonArray();
    }

    /**
     * Each message gets spanned text from its body and keeps array order.
     */
    public static ArrayList<PMMessage> getPMMessageArray(String json) {
        JsonArray ja = new JsonParser().parse(json).getAsJsonArray();
        Gson gson = new Gson();
        ArrayList<PMMessage> pmMessages = new ArrayList<>();
        for (JsonElement jsonElement : ja) {
            JsonObject jo = jsonElement.getAsJsonObject();
            PMMessage pmMessage = gson.fromJson(jo, PMMessage.class);
            pmMessage.setSpanned(pmMessage.getBody());
            pmMessages.add(pmMessage);
        }
        return pmMessages;
    }
}
