/*
 * Lists six text formatting tools, each holding a fixed Polish label that getString returns.
 */
package pl.brivinor.wykop.models.enums;

public enum EditTool
{
    ITALICS("Pochylenie"),
    BOLD("Pogrubienie"),
    QUOTE("Cytat"),
    SPOILER("Spoiler"),
    SOURCE("Kod Źródłowy"),
    LINK("Link");

    private final String string;

    EditTool(String toString)
    {
        string = toString;
    }

    public String getString()
    {
        return string;
    }
}
