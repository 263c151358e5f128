package pl.brivinor.wykop.tools;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import pl.brivinor.wykop.models.PMMessage;

/**
 * Builds models from single JSON objects of a response.
 */
public class WykopModelBuilder {

    public static PMMessage buildPMMessageModel(JsonObject json) {
        PMMessage pmMessage = new Gson().fromJson(json, PMMessage.class);
        pmMessage.setSpanned(pmMessage.getBody());
        return pmMessage;
    }
}
