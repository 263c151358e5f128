/*
 * Handles both buttons of the unfollow dialog. Only the positive button calls unobserveTag, with
 * the tag at the stored position minus its first character; any other button does nothing.
 */
package pl.brivinor.wykop.fragments;

import android.content.DialogInterface;

class MyWykopTagsUnfollowListener
    implements android.content.DialogInterface.OnClickListener
{

    final MyWykopTagsItemLongClickListener parent;
    /**
     * Captured at long-press time, so it indexes tags as they were when the dialog opened.
     */
    final int position;

    MyWykopTagsUnfollowListener(MyWykopTagsItemLongClickListener longClickListener, int tagPosition)
    {
        parent = longClickListener;
        position = tagPosition;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        switch (which)
        {
        case DialogInterface.BUTTON_POSITIVE:
            parent.fragment.unobserveTag(parent.fragment.tags.get(position).substring(1));
            break;
        default:
            break;
        }
    }
}
