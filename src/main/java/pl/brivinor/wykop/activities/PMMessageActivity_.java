/*
 * Subclass that carries out the injection declared by the annotations on PMMessageActivity: it
 * creates the preferences and controllers, copies the correspondent extra, binds every view field
 * and click handler, and then calls prepare. In onCreate, this class's notifier is installed while
 * init_ registers as listener, the base onCreate runs, and setContentView then notifies, which
 * calls onViewChanged. Each setContentView overload notifies, so any later call binds views and
 * runs prepare again. IntentBuilder_ builds the launch intent from a context or a fragment.
 */
package pl.brivinor.wykop.activities;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import pl.brivinor.wykop.tools.PreferencesHelper_;

public final class PMMessageActivity_
    extends PMMessageActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Intent key for the correspondent; it differs from the field name, so callers must use this
     * key or the builder's mCorrespondent method.
     */
    public static final String M_CORRESPONDENT_EXTRA = "mCorrespondent";
    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this activity's notifier while init_ runs makes the
        // registerOnViewChangedListener call attach to it; the previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
        // Dependencies and extras are set before the base onCreate, so they are ready when views
        // are bound and prepare starts the fetch.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_pm_message);
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new PreferencesHelper_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        editToolsController = EditToolsController_.getInstance_(this);
        sendContentController = SendContentController_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier_.notifyViewChanged(this);
    }

    public static PMMessageActivity_.IntentBuilder_ intent(Context context) {
        return new PMMessageActivity_.IntentBuilder_(context);
    }

    public static PMMessageActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PMMessageActivity_.IntentBuilder_(fragment);
    }

    public static PMMessageActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PMMessageActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below SDK version 5 is back routed to onBackPressed here; the event is passed on in
        // every case.
        if ((SdkVersionHelper.getSdkInt()< 5)
            && (keyCode == KeyEvent.KEYCODE_BACK)
            && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in the layout just set; an id absent from the layout
        // leaves its field null.
        linkActionLayout = ((RelativeLayout) hasViews.findViewById(R.id.add_entry_link_action));
        spoilerAction = ((RelativeLayout) hasViews.findViewById(R.id.add_entry_spoiler_action));
        commentEdit = ((EditText) hasViews.findViewById(R.id.pm_message_comment));
        addMessageButton = ((ImageView) hasViews.findViewById(R.id.pm_message_comment_add_message));
        editTextLayout = ((RelativeLayout) hasViews.findViewById(R.id.pm_message_edittext_layout));
        attachmentImage = ((ImageView) hasViews.findViewById(R.id.pm_message_attachment_image));
        entryList = ((ListView) hasViews.findViewById(R.id.microblog_entry_list));
        commentProgressBar = ((ProgressBar) hasViews.findViewById(R.id.pm_message_comment_progressbar));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.main_progressbar));
        errorText = ((TextView) hasViews.findViewById(R.id.error_text));
        attachmentImageLayout = ((RelativeLayout) hasViews.findViewById(R.id.pm_message_attachment_image_layout));
        hideMenuButton = ((ImageView) hasViews.findViewById(R.id.pm_message_comment_hide_menu));
        codeActionLayout = ((RelativeLayout) hasViews.findViewById(R.id.add_entry_code_action));
        bottomActions = ((RelativeLayout) hasViews.findViewById(R.id.pm_message_bottom_actions));
        showMenuButton = ((ImageView) hasViews.findViewById(R.id.pm_message_comment_show_menu));
        swipeContainer = ((SwipeRefreshLayout) hasViews.findViewById(R.id.main_swipe_container));
        addTagAction = ((RelativeLayout) hasViews.findViewById(R.id.add_entry_add_tag_action));
        showMenuAction = ((RelativeLayout) hasViews.findViewById(R.id.pm_message_show_menu_action));
        quoteAction = ((RelativeLayout) hasViews.findViewById(R.id.add_entry_quote_action));
        addAttachmentButton = ((ImageView) hasViews.findViewById(R.id.pm_message_comment_add_attachment));
        errorLayout = ((RelativeLayout) hasViews.findViewById(R.id.error_layout));
        emoticonsActionLayout = ((RelativeLayout) hasViews.findViewById(R.id.add_entry_emoticons_action));
        boldAction = ((RelativeLayout) hasViews.findViewById(R.id.add_entry_bold_action));
        addPersonAction = ((RelativeLayout) hasViews.findViewById(R.id.add_entry_add_person_action));
        italicsAction = ((RelativeLayout) hasViews.findViewById(R.id.add_entry_italics_action));
        {
            View view = hasViews.findViewById(R.id.pm_message_attachment_delete);
            // Handlers are attached only when the view exists in the layout.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        deleteAttachment();
                    }

                }
                );
            }
        }
        if (showMenuAction!= null) {
            showMenuAction.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    showMenu();
                }

            }
            );
        }
        {
            View view = hasViews.findViewById(R.id.pm_message_comment_action);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        addCommentAction();
                    }

                }
                );
            }
        }
        // prepare runs last, after every field it uses has been assigned.
        prepare();
    }

    private void injectExtras_() {
        // Missing extras or a missing key leave correspondent unchanged.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("mCorrespondent")) {
                this.correspondent = extras_.getString("mCorrespondent");
            }
        }
    }

    /**
     * Re-injecting makes a new intent's correspondent replace the old one in the field; content
     * already loaded is not reloaded here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PMMessageActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, PMMessageActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PMMessageActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PMMessageActivity_.class);
            supportFragment_ = fragment;
        }

        /**
         * The result goes back to the most specific starter: a support fragment first, then a
         * platform fragment, then the plain context.
         */
        @Override
        public void startForResult(int requestCode) {
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode);
                } else {
                    super.startForResult(requestCode);
                }
            }
        }

        /**
         * Stores the value under the same key injectExtras_ reads.
         */
        public PMMessageActivity_.IntentBuilder_ mCorrespondent(String mCorrespondent) {
            return super.extra("mCorrespondent", mCorrespondent);
        }

    }

}
