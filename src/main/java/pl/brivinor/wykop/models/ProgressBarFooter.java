package pl.brivinor.wykop.models;

/**
 * ListItem for reloading
 */
public class ProgressBarFooter {

}
