package pl.brivinor.wykop.models;

/**
 * Reason offered when burying a link; id is the value sent to the API (1..5).
 */
public class BuryReason {

    private final int id;
    private final String name;

    public BuryReason(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
