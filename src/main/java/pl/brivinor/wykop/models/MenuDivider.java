package pl.brivinor.wykop.models;

/**
 * Menu item rendered as a divider.
 */
public class MenuDivider extends MenuObj {
}
