/*
 * Drawer menu click listener that shows the fragment for the chosen entry. For entries that are
 * not small, it also moves the selection highlight to that entry and redraws the menu.
 */
package pl.brivinor.wykop.activities;

import android.view.View;
import android.widget.AdapterView;

import pl.brivinor.wykop.models.MenuObj;
import pl.brivinor.wykop.models.MenuPosition;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final MainFragmentActivity activity;

    MenuItemClickListener(final MainFragmentActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Skip the list header when mapping the position to a menu entry
        if (activity.menuList.getHeaderViewsCount() > 0) {
            position = position - 1;
        }

        // Clamping handles the header row: with a header, a click at position 0 becomes -1, and
        // fragment 0 is requested.
        activity.fragmentController.showFragment((position > 0) ? position : 0);

        if (!((MenuPosition) activity.menuItems.get(position)).isSmall()) {
            // Every MenuPosition is deselected first, so only the clicked entry stays selected.
            for (MenuObj menuObj : activity.menuItems) {
                if (menuObj instanceof MenuPosition) {
                    ((MenuPosition) menuObj).setSelected(false);
                }
            }

            ((MenuPosition) activity.menuItems.get(position)).setSelected(true);
            activity.menuAdapter.notifyDataSetChanged();
        }

    }
}
