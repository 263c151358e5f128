/*
 * Empty abstract BaseAdapter subclass that adds no members of its own.
 */
package pl.brivinor.wykop.adapters;

import android.widget.BaseAdapter;

public abstract class WykopBaseAdapter extends BaseAdapter {
}
