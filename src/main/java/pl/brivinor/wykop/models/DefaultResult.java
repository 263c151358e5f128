package pl.brivinor.wykop.models;

/**
 * Result of a toggle request; operation is "added" or "removed".
 */
public class DefaultResult {

    private String operation;

    public String getOperation() {
        return operation;
    }
}
