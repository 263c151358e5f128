package pl.brivinor.wykop.messages;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import pl.brivinor.wykop.testing.StandInTest;

/**
 * Steps of the messages tests: the conversations in the stand-in's state.
 */
abstract class MessagesScreen extends StandInTest {

    /** The messages of the conversation between tester and the other user, or null. */
    List<JsonObject> conversation(String other) {
        for (JsonElement c : api.state().getAsJsonArray("conversations")) {
            String users = c.getAsJsonObject().get("users").toString();
            if (users.contains("\"tester\"") && users.contains("\"" + other + "\"")) {
                List<JsonObject> out = new ArrayList<>();
                c.getAsJsonObject().getAsJsonArray("messages").forEach(m -> out.add(m.getAsJsonObject()));
                return out;
            }
        }
        return null;
    }
}
