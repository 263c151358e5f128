/*
 * Click handler for a picture attachment: AttachmentView attaches one to the preview image, and a
 * click hands the embed's URL to the activity's picture opener.
 */
package pl.brivinor.wykop.views;

import android.view.View;

import pl.brivinor.wykop.activities.WykopBaseActivity;
import pl.brivinor.wykop.models.Embed;

class AttachmentPictureClickListener implements View.OnClickListener {

	final AttachmentView view;
	final WykopBaseActivity activity;
	final Embed embed;

	AttachmentPictureClickListener(AttachmentView view, WykopBaseActivity activity, Embed embed) {
		this.view = view;
		this.activity = activity;
		this.embed = embed;
	}

	@Override
	public void onClick(View v) {
		activity.openPicture(embed.getUrl());
	}
}
