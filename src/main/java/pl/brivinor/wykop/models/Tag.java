/*
 * Models one tag with its name, entry count and follower count. It also gives a compact text form
 * of the count and turns a JSON array string into a list of tags, letting Gson fill each element's
 * fields by name.
 */
package pl.brivinor.wykop.models;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class Tag {

    /* Tag object fields */

    /**
     * Nazwa tagu.
     */
    private String tag;

    /**
     * Liczba wpisów przypisanych z danym tagiem.
     */
    private int count;

    /**
     * Liczba userów oglądających tag.
     */
    private int followers;

    /* Accessors */

    public String getTag() { return tag;}

    public void setTag(String tag) { this.tag = tag; }

    public int getCount() { return count; }

    public void setCount(int count) { this.count = count; }

    public int getFollowers() { return followers; }

    public void setFollowers(int followers) { this.followers = followers; }

    /**
     * @param tag nazwa tagu
     */
    public Tag(String tag) {
        setTag(tag);
    }

    public String getCountText()
    {
        String s = Integer.toString(count);

        if(s.length() < 4)
            return s;

        // rounded number of thousands
        int round = (count + 500) / 1000;
        // For example 1499 gives (1499 + 500) / 1000 = 1 and "1k", while 1500 gives 2 and "2k";
        // counts below 1000 were already returned above as plain digits.
        s = round + "k";
        return s;
    }

    public static ArrayList<Tag> getTagArray(String jsonArray)
    {
        JsonParser parser = new JsonParser();
        // The input must be a JSON array whose elements are all objects; any other shape makes
        // Gson throw.
        JsonArray array = parser.parse(jsonArray).getAsJsonArray();

        Gson gson = new Gson();
        ArrayList<Tag> tags = new ArrayList<Tag>();
        for (JsonElement elem: array) {
            tags.add(gson.fromJson(elem.getAsJsonObject(), Tag.class));
        }
        return tags;
    }
}
