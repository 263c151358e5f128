/*
 * Wires the composing screen before its own logic runs. onCreate installs this activity's view
 * notifier and injects the preferences, the two controllers and the intent extras. It then
 * restores the previous notifier and sets the layout. Each setContentView override fires the
 * notifier, which calls onViewChanged, so the views are bound and prepare() runs only after a
 * layout is in place. Callers start the screen through IntentBuilder_: its setters write the same
 * extra keys that injectExtras_ reads back, and startForResult sends the result to whichever
 * fragment built it.
 */
package pl.brivinor.wykop.activities;

import java.io.Serializable;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.controllers.EditToolsController_;
import pl.brivinor.wykop.controllers.SendContentController_;
import pl.brivinor.wykop.models.enums.ContentType;
import pl.brivinor.wykop.tools.PreferencesHelper_;

/**
 * Subclass that injects the beans and extras, binds the views and the delete-attachment click,
 * then calls prepare() once the layout exists. The builder's names are the extra keys; each fills
 * the field named beside it.
 */
public final class AddContentActivity_
    extends AddContentActivity
    implements HasViews, OnViewChangedListener
{

    /** Fills contentType. */
    public final static String TYPE_EXTRA = "type";
    /** Fills commentId. */
    public final static String M_ENTRY_COMMENT_ID_EXTRA = "mEntryCommentId";
    /** Fills extraText. */
    public final static String BODY_EXTRA = "body";
    /** Fills linkId. */
    public final static String M_LINK_ID_EXTRA = "mLinkId";
    /** Fills channelName. */
    public final static String CHANNEL_ID_EXTRA = "channelId";
    /**
     * Holds the listeners registered during init_; every setContentView override notifies it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier the current static one while init_ runs, so
        // registerOnViewChangedListener adds this activity to its own notifier; the old one is put
        // back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Although the notifier has been restored, this still reaches onViewChanged, because the
        // override notifies the instance field directly.
        setContentView(R.layout.activity_add_content);
    }

    /**
     * Preferences, controllers and extras are all assigned before super.onCreate runs, so the
     * parent's onCreate already sees them.
     */
    private void init_(Bundle savedInstanceState) {
        prefs = new PreferencesHelper_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        sendController = SendContentController_.getInstance_(this);
        editTools = EditToolsController_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AddContentActivity_.IntentBuilder_ intent(Context context) {
        return new AddContentActivity_.IntentBuilder_(context);
    }

    public static AddContentActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AddContentActivity_.IntentBuilder_(fragment);
    }

    public static AddContentActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AddContentActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5 the back key is not routed to onBackPressed, so a first, non-repeated press
        // calls it here; the key still goes on to super.onKeyDown.
        if (((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK))&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes the id exists in activity_add_content with this view type; an id
        // missing from the layout leaves its field null.
        entryText = ((EditText) hasViews.findViewById(R.id.add_entry_edittext));
        attachmentLayout = ((RelativeLayout) hasViews.findViewById(R.id.add_entry_attachment_layout));
        attachmentLinkText = ((TextView) hasViews.findViewById(R.id.add_entry_link_attachment));
        attachmentImage = ((ImageView) hasViews.findViewById(R.id.add_entry_image));
        attachmentProgress = ((ProgressBar) hasViews.findViewById(R.id.add_entry_attachment_progressbar));
        actionsLayout = ((RelativeLayout) hasViews.findViewById(R.id.add_content_actions_layout));
        addPersonAction = ((RelativeLayout) hasViews.findViewById(R.id.add_entry_add_person_action));
        addTagAction = ((RelativeLayout) hasViews.findViewById(R.id.add_entry_add_tag_action));
        boldAction = ((RelativeLayout) hasViews.findViewById(R.id.add_entry_bold_action));
        italicsAction = ((RelativeLayout) hasViews.findViewById(R.id.add_entry_italics_action));
        quoteAction = ((RelativeLayout) hasViews.findViewById(R.id.add_entry_quote_action));
        spoilerAction = ((RelativeLayout) hasViews.findViewById(R.id.add_entry_spoiler_action));
        codeAction = ((RelativeLayout) hasViews.findViewById(R.id.add_entry_code_action));
        linkAction = ((RelativeLayout) hasViews.findViewById(R.id.add_entry_link_action));
        emoticonsAction = ((RelativeLayout) hasViews.findViewById(R.id.add_entry_emoticons_action));
        {
            // Only the delete button gets a click listener here, and only when the layout contains
            // it.
            View view = hasViews.findViewById(R.id.add_entry_delete_attachment_action);
            if (view!= null) {
                view.setOnClickListener(new AddContentDeleteAttachmentClickListener(this));
            }
        }
        // prepare() runs last, so it sees every bound field and the injected extras.
        prepare();
    }

    private void injectExtras_() {
        // A field is overwritten only when its key is present; for an absent key the field keeps
        // what it held. Example: an intent carrying only "body" sets extraText and leaves
        // contentType as it was.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TYPE_EXTRA)) {
                // type() stores the ContentType as a Serializable under this key, so
                // getSerializable gives it back for the cast.
                contentType = ((ContentType) extras_.getSerializable(TYPE_EXTRA));
            }
            if (extras_.containsKey(M_ENTRY_COMMENT_ID_EXTRA)) {
                commentId = extras_.getInt(M_ENTRY_COMMENT_ID_EXTRA);
            }
            if (extras_.containsKey(BODY_EXTRA)) {
                extraText = extras_.getString(BODY_EXTRA);
            }
            if (extras_.containsKey(M_LINK_ID_EXTRA)) {
                linkId = extras_.getInt(M_LINK_ID_EXTRA);
            }
            if (extras_.containsKey(CHANNEL_ID_EXTRA)) {
                channelName = extras_.getString(CHANNEL_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-injecting keeps the fields in line with an intent handed in later; the views are not
        // re-bound and prepare() does not run again.
        injectExtras_();
    }

    /**
     * Returned by the static intent() methods; each setter returns the builder, so extras can be
     * chained before start or startForResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddContentActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddContentActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity supplies the context the intent is built with.
            super(fragment.getActivity(), AddContentActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AddContentActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, then the context.
            // Starting through a fragment delivers the result to that fragment's onActivityResult,
            // not the activity's.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode);
                } else {
                    super.startForResult(requestCode);
                }
            }
        }

        public AddContentActivity_.IntentBuilder_ type(ContentType type) {
            // Passing the enum as Serializable matches the getSerializable read in injectExtras_.
            return super.extra(TYPE_EXTRA, ((Serializable) type));
        }

        public AddContentActivity_.IntentBuilder_ mEntryCommentId(int mEntryCommentId) {
            return super.extra(M_ENTRY_COMMENT_ID_EXTRA, mEntryCommentId);
        }

        public AddContentActivity_.IntentBuilder_ body(String body) {
            return super.extra(BODY_EXTRA, body);
        }

        public AddContentActivity_.IntentBuilder_ mLinkId(int mLinkId) {
            return super.extra(M_LINK_ID_EXTRA, mLinkId);
        }

        public AddContentActivity_.IntentBuilder_ channelId(String channelId) {
            return super.extra(CHANNEL_ID_EXTRA, channelId);
        }

    }

}
