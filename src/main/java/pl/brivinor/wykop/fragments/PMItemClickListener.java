/*
 * Opens the message thread for the tapped conversation by passing that conversation's author to
 * PMMessageActivity_'s intent builder as the correspondent.
 */
package pl.brivinor.wykop.fragments;

import android.view.View;
import android.widget.AdapterView;

import pl.brivinor.wykop.activities.PMMessageActivity_;

class PMItemClickListener implements AdapterView.OnItemClickListener
{
	final PMFragment fragment;
	
	PMItemClickListener(PMFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		PMMessageActivity_.intent(fragment.mActivity).mCorrespondent(fragment.conversations.get(position).getAuthor()).start();
		// Zero animation resources switch off the activity transition.
		fragment.mActivity.overridePendingTransition(0, 0);
	}
}
