/*
 * Models a channel as an id and a name, and turns JSON text into one Channel or a list of them
 * with Gson. Gson fills the two fields by matching JSON keys to the field names. The single-object
 * parser swallows syntax errors and returns null, while the list parser lets parse errors
 * propagate.
 */
package pl.brivinor.wykop.models;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import pl.brivinor.wykop.tools.Log;

public class Channel {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Malformed JSON is logged under the simple class name and yields null instead of an
     * exception.
     */
    public static Channel getChannelFromJson(String json) {
        Gson gson = new Gson();
        Channel channel = null;

        try {
            channel = gson.fromJson(json, Channel.class);
        } catch (JsonSyntaxException e) {
            Log.getInstance().e(Channel.class.getSimpleName(), "getErrorJson " + e);
        }

        return channel;
    }

    public static ArrayList<Channel> getChannelArrayFromJson(String json) {
        JsonParser parser = new JsonParser();
        // The top-level JSON must be an array and each element an object, otherwise getAsJsonArray
        // or getAsJsonObject throws IllegalStateException; an empty array gives an empty list.
        JsonArray array = parser.parse(json).getAsJsonArray();

        Gson gson = new Gson();
        ArrayList<Channel> channelArray = new ArrayList<Channel>();
        for (JsonElement jsonElement : array) {
            channelArray.add(gson.fromJson(jsonElement.getAsJsonObject(),
                    Channel.class));
        }
        return channelArray;
    }
}
