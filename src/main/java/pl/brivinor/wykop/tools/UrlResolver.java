package pl.brivinor.wykop.tools;

/**
 * Reads parts of site URLs split on "/".
 */
public class UrlResolver {

    /**
     * The comment anchor of a link or entry URL: "#comment-123" (or "#comment123") at the end of a
     * segment, or a "comment" segment followed by the id. Null when the URL names no comment.
     */
    public static Integer getCommentId(String[] urlSegments) {
        for (int i = 0; i < urlSegments.length; i++) {
            String segment = urlSegments[i];
            int anchor = segment.indexOf("#comment");
            if (anchor >= 0) {
                return parse(segment.substring(anchor + "#comment".length()).replace("-", ""));
            }
            if (segment.equals("comment") && i + 1 < urlSegments.length) {
                return parse(urlSegments[i + 1]);
            }
        }
        return null;
    }

    private static Integer parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
