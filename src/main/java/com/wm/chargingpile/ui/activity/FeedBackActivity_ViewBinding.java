/*
 * Connects FeedBackActivity to its layout. The subject label, text input and spinner are looked up
 * by id and cast into the activity's fields. The label, spinner and send button each get a click
 * listener that forwards to handleClick, which switches on the view id. The send button has a
 * listener but no field. unbind clears the three fields, detaches all three listeners and throws
 * if it is called a second time.
 */
package com.wm.chargingpile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wm.chargingpile.R;

import org.angmarch.views.NiceSpinner;

public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    private View suggestionSubjectView;
    private View niceSpinnerView;
    private View actionSendSuggestionView;

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        // With no explicit source, the window's decor view is searched, so the activity's content
        // must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
        this.target = target;

        View view;
        // The description names the field and the method, so a missing or wrongly typed view fails
        // with a message pointing at both.
        view = Utils.findRequiredView(source, R.id.suggestion_subject, "field 'suggestionSubject' and method 'handleClick'");
        target.suggestionSubject = Utils.castView(view, R.id.suggestion_subject, "field 'suggestionSubject'", TextView.class);
        // Each clickable view is kept so unbind can detach its listener.
        suggestionSubjectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.handleClick(clickedView);
            }
        });
        target.etInputSuggestion = Utils.findRequiredViewAsType(source, R.id.et_input_suggestion, "field 'etInputSuggestion'", EditText.class);
        view = Utils.findRequiredView(source, R.id.spinner_subject, "field 'niceSpinner' and method 'handleClick'");
        target.niceSpinner = Utils.castView(view, R.id.spinner_subject, "field 'niceSpinner'", NiceSpinner.class);
        niceSpinnerView = view;
        // The spinner's click goes to handleClick, which shows the dropdown or, if no tags are
        // loaded yet, fetches them again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.handleClick(clickedView);
            }
        });
        // The send button is bound for its click only, so the message names just the method and no
        // field of the activity is set.
        view = Utils.findRequiredView(source, R.id.action_send_suggestion, "method 'handleClick'");
        actionSendSuggestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.handleClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedBackActivity target = this.target;
        // target is cleared on the first call, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.suggestionSubject = null;
        target.etInputSuggestion = null;
        target.niceSpinner = null;

        // Listeners are detached through the stored views, because the send button has no field on
        // the activity to reach it through.
        suggestionSubjectView.setOnClickListener(null);
        suggestionSubjectView = null;
        niceSpinnerView.setOnClickListener(null);
        niceSpinnerView = null;
        actionSendSuggestionView.setOnClickListener(null);
        actionSendSuggestionView = null;
    }
}
