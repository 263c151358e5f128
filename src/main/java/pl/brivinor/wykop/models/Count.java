/*
 * Wraps a single integer count and parses it from a JSON object with a count key using Gson.
 */
package pl.brivinor.wykop.models;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import pl.brivinor.wykop.tools.Log;

public class Count {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Syntax errors are logged under the fully qualified class name and give null; valid JSON
     * without a count key leaves the int at 0.
     */
    public static Count getCount(String json) {
        Gson gson = new Gson();
        Count count = null;

        try {
            count = gson.fromJson(json, Count.class);
        } catch (JsonSyntaxException e) {
            Log.getInstance().e(Count.class.getName(), "getErrorJson " + e);
        }

        return count;
    }
}
