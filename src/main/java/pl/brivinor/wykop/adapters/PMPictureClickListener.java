/*
 * Click handler that sends the URL of one embed to the activity's openPicture, whereas the embed
 * listener sends the same field to openEmbed.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Embed;

//open picture openOnClick
	class PMPictureClickListener implements View.OnClickListener {
		
		final PMMessageAdapter adapter;
		final Embed embed;
		
		PMPictureClickListener(PMMessageAdapter adapter, Embed embed) {
			this.adapter = adapter;
			this.embed = embed;
		}
		
		@Override
		public void onClick(View view) {
			adapter.activity.openPicture(embed.getUrl());
		}
	}
