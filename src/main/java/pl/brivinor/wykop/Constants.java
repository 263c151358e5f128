package pl.brivinor.wykop;

import java.util.HashMap;
import java.util.Map;

public class Constants {

    /**
     * Picture types the API takes as an attachment, by lower-case file extension.
     */
    public static Map<String, String> mimeTypes() {
        Map<String, String> types = new HashMap<>();
        types.put("jpg", "image/jpeg");
        types.put("jpeg", "image/jpeg");
        types.put("png", "image/png");
        types.put("gif", "image/gif");
        return types;
    }
}
