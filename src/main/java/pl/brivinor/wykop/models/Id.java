package pl.brivinor.wykop.models;

/**
 * Response or nested object of which only the id is read.
 */
public class Id {

    private int id;

    public int getId() {
        return id;
    }
}
