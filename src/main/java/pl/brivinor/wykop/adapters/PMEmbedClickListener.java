/*
 * Click handler that passes the URL of one embed in a private message to the activity's openEmbed.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Embed;

//open URL in embed openOnClick
	class PMEmbedClickListener implements View.OnClickListener {
		
		final PMMessageAdapter adapter;
		final Embed embed;
		
		PMEmbedClickListener(PMMessageAdapter adapter, Embed embed) {
			this.adapter = adapter;
			this.embed = embed;
		}
		
		@Override
		public void onClick(View view) {
			adapter.activity.openEmbed(embed.getUrl());
		}
	}
