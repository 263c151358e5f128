package pl.brivinor.wykop.models;

/**
 * Base class for menu items
 */
public class MenuObj {
}
