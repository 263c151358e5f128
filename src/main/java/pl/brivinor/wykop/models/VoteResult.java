/*
 * Holds the outcome of a vote: a success flag, the resulting vote value, current plus and minus
 * totals, a report count and the voters as an array of Dig objects. Each is kept in a private
 * field with a plain getter and setter and no logic.
 */
package pl.brivinor.wykop.models;

public class VoteResult {

    /**
     * Potwierdzenie wykonania funkcji.
     */
    private boolean success;

    /**
     * Wynik głosowania.
     */
    private int vote;

    /**
     * Liczba obecnych głosów z plusem.
     */
    private int vote_plus;

    /**
     * Liczna obecnych głosów z minusem.
     */
    private int vote_minus;

    /**
     * Liczba zgłoszeń.
     */
    private int report_count;

    /**
     * Lista użytkowników, którzy zagłosowali
     */
    private Dig[] voters;

    public int getVote() { return vote; }
    public void setVote(int vote) { this.vote = vote; }

    public int getVote_plus() { return vote_plus; }
    public void setVote_plus(int vote_plus) { this.vote_plus = vote_plus; }

    public int getVote_minus() { return vote_minus; }
    public void setVote_minus(int vote_minus) { this.vote_minus = vote_minus; }

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }

    public int getReport_count() { return report_count; }
    public void setReport_count(int report_count) { this.report_count = report_count; }

    /**
     * The array itself is stored and returned, not copied, and it is null until set.
     */
    public Dig[] getVoters() { return voters; }
    public void setVoters(Dig[] voters) { this.voters = voters; }
}
