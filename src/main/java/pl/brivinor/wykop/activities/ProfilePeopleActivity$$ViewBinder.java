/*
 * Binds ProfilePeopleActivity's list, progress bar, swipe layout and error views by id, and clears
 * them again on unbind.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

import butterknife.ButterKnife;

import pl.brivinor.wykop.R;

public class ProfilePeopleActivity$$ViewBinder<T extends pl.brivinor.wykop.activities.ProfilePeopleActivity> implements ButterKnife.ViewBinder<T> { 
	@Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) { 
        // findRequiredView fails when the id is missing, and the field description is used in that
        // error; castView converts the view to the field's type.
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.main_list, "field 'mRecyclerView'"), R.id.main_list, "field 'mRecyclerView'");
        target.mUiProgressBar = finder.castView((View) finder.findRequiredView(source, R.id.main_progressbar, "field 'mUiProgressBar'"), R.id.main_progressbar, "field 'mUiProgressBar'");
        target.mUiSwipeLayout = finder.castView((View) finder.findRequiredView(source, R.id.main_swipe_container, "field 'mUiSwipeLayout'"), R.id.main_swipe_container, "field 'mUiSwipeLayout'");
        target.mUiErrorLayout = finder.castView((View) finder.findRequiredView(source, R.id.error_layout, "field 'mUiErrorLayout'"), R.id.error_layout, "field 'mUiErrorLayout'");
        target.mUiErrorText = finder.castView((View) finder.findRequiredView(source, R.id.error_text, "field 'mUiErrorText'"), R.id.error_text, "field 'mUiErrorText'");
    } 

    @Override
    public void unbind(T target) { 
        // After unbinding, all five fields are null, so later view access must first check for
        // null or bind again.
        target.mRecyclerView = null;
        target.mUiProgressBar = null;
        target.mUiSwipeLayout = null;
        target.mUiErrorLayout = null;
        target.mUiErrorText = null;
    } 
}
