package pl.brivinor.wykop.models;

import java.util.ArrayList;

/**
 * Tag page header. Gson fills meta; the "items" array is parsed by hand in JsonHelper into
 * entries and links, so the list is transient.
 */
public class TagInfo {

    private Meta meta;
    private transient ArrayList<Mywykop> myWykopList;

    /**
     * Never null: a response without "meta" gets one with both flags false.
     */
    public Meta getMeta() {
        if (meta == null)
            meta = new Meta();
        return meta;
    }

    public ArrayList<Mywykop> getMyWykopList() {
        return myWykopList;
    }

    public void setMyWykopList(ArrayList<Mywykop> myWykopList) {
        this.myWykopList = myWykopList;
    }

    /**
     * The user's relation to the tag.
     */
    public static class Meta {

        private boolean is_observed;
        private boolean is_blocked;

        public boolean isIs_observed() {
            return is_observed;
        }

        public void setIs_observed(boolean is_observed) {
            this.is_observed = is_observed;
        }

        public boolean isIs_blocked() {
            return is_blocked;
        }

        public void setIs_blocked(boolean is_blocked) {
            this.is_blocked = is_blocked;
        }
    }
}
