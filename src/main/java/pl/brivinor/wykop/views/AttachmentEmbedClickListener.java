/*
 * Click handler for a video attachment: AttachmentView creates one per bound embed, and a click
 * asks the hosting activity to open that embed's URL.
 */
package pl.brivinor.wykop.views;

import android.view.View;

import pl.brivinor.wykop.activities.WykopBaseActivity;
import pl.brivinor.wykop.models.Embed;

class AttachmentEmbedClickListener implements View.OnClickListener {

	final AttachmentView view;
	final WykopBaseActivity activity;
	final Embed embed;

	AttachmentEmbedClickListener(AttachmentView view, WykopBaseActivity activity, Embed embed) {
		this.view = view;
		this.activity = activity;
		this.embed = embed;
	}

	@Override
	public void onClick(View v) {
		activity.openEmbed(embed.getUrl());
	}
}
