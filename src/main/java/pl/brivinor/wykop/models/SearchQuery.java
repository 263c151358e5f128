package pl.brivinor.wykop.models;

/**
 * One query typed into the search screen.
 */
public class SearchQuery {

    private String query;

    public SearchQuery(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
