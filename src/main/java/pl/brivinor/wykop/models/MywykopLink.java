/*
 * Adds two flags to Mywykop: is_hot, and user_vote, which is a boolean here unlike the int in
 * MywykopEntry.
 */
package pl.brivinor.wykop.models;

public class MywykopLink extends Mywykop {

    private boolean user_vote;
    private boolean is_hot;

    public boolean isUser_vote() {
        return user_vote;
    }

    public void setUser_vote(boolean user_vote) {
        this.user_vote = user_vote;
    }

    public boolean isIs_hot() {
        return is_hot;
    }

    public void setIs_hot(boolean is_hot) {
        this.is_hot = is_hot;
    }

}
