/*
 * Opens TagActivity for a tapped tag with no transition animation. The first character of the tag
 * string is dropped before it is passed on.
 */
package pl.brivinor.wykop.activities;

import pl.brivinor.wykop.views.TagsView;

class LinkTagSelectedListener implements TagsView.OnTagSelectedListener {
  final LinkActivity activity;

  LinkTagSelectedListener(LinkActivity activity) {
    this.activity = activity;
  }

  @Override public void onTagSelected(String tag) {
    TagActivity_.intent(activity).mTag(tag.substring(1)).start();
    activity.overridePendingTransition(0, 0);
  }
}
