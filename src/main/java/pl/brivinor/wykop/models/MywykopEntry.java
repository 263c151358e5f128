/*
 * Adds an int user_vote on top of what Mywykop holds.
 */
package pl.brivinor.wykop.models;

public class MywykopEntry extends Mywykop {

    private int user_vote;

    public int getUser_vote() {
        return user_vote;
    }

    public void setUser_vote(int user_vote) {
        this.user_vote = user_vote;
    }

}
