/*
 * Lets the user pick a feedback subject from a tag list supplied by the server and send a written
 * suggestion. getList loads the tags on create, and again if the spinner is tapped while none are
 * loaded; it stores them in list and attaches the adapter to the spinner once. feedback reads the
 * chosen tag's name and code from list at the spinner's selected index. It checks them with the
 * text through CheckUtils, posts the suggestion and closes the screen on success.
 */
package com.wm.chargingpile.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wm.chargingpile.R;
import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.api.result.Result;
import com.wm.chargingpile.pojo.CheckPojo;
import com.wm.chargingpile.pojo.FeedTag;
import com.wm.chargingpile.ui.adapter.FeedBackTagAdapter;
import com.wm.chargingpile.ui.base.TitleBarActivity;
import com.wm.chargingpile.util.CheckUtils;
import com.wm.chargingpile.util.ShowUtils;

import java.util.ArrayList;

import org.angmarch.views.NiceSpinner;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedBackActivity extends TitleBarActivity {
    @BindView(R.id.suggestion_subject)
    TextView suggestionSubject;
    @BindView(R.id.et_input_suggestion)
    EditText etInputSuggestion;
    @BindView(R.id.spinner_subject)
    NiceSpinner niceSpinner;

    /**
     * Tags behind the spinner; null until getList receives a successful, non-empty result.
     */
    private ArrayList<FeedTag> list;

    /**
     * Created once and shared by both places that attach it, so the spinner is given an adapter
     * only a single time.
     */
    private FeedBackTagAdapter adapter;

    @Override
    protected int provideLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_feedback));

        adapter = new FeedBackTagAdapter();

        getList();
    }

    @OnClick({R.id.suggestion_subject, R.id.action_send_suggestion, R.id.spinner_subject})
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.action_send_suggestion:
                feedback();
                break;
            case R.id.spinner_subject:
                // Tapping the spinner before any tags have arrived retries the download instead of
                // opening an empty dropdown.
                if (list != null && list.size() > 0) {
                    // getList may already have attached the adapter, so hasAdapter keeps it from
                    // being set again.
                    if (!niceSpinner.hasAdapter()) {
                        adapter.setList(list);
                        niceSpinner.setAdapter(adapter);
                    }

                    niceSpinner.showDropDown();
                } else {
                    getList();
                }
                break;
        }
    }

    private void feedback() {
        String subject = "";
        String code = "";
        // Without an adapter no tag list was loaded, so subject and code stay empty and CheckUtils
        // decides whether that is accepted.
        if (niceSpinner.hasAdapter()) {
            // The selected index is usable on list because the adapter was filled from this same
            // list.
            subject = list.get(niceSpinner.getSelectedIndex()).name;
            code = list.get(niceSpinner.getSelectedIndex()).code;
        }
        String content = etInputSuggestion.getText().toString().trim();
        // Validation runs before the loading indicator, so an invalid form only shows check.msg.
        CheckPojo check = CheckUtils.checkSuggestion(subject, code, content);
        if (!check.success) {
            ShowUtils.toast(check.msg);
        } else {
            loading();

            Subscription subscription = Api.getInstance()
                    .suggestion(code, subject, "", content)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Result>() {
                        @Override
                        public void onCompleted() {
                            // The indicator is closed in onCompleted and onError, not in onNext,
                            // so it stays up until the stream ends.
                            dismissLoading();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            dismissLoading();
                            ShowUtils.toast("\u53d1\u9001\u5931\u8d25");
                        }

                        @Override
                        public void onNext(Result result) {
                            if (result.success) {
                                ShowUtils.toast("\u5df2\u53d1\u9001");
                                // The screen closes only when the server reports success; on
                                // failure the typed text stays for another try.
                                finish();
                            } else {
                                ShowUtils.toast(result.stateDesc);
                            }
                        }
                    });
            addSubscription(subscription);
        }
    }

    private void getList() {
        // Every call shows the indicator, including retries from a spinner tap.
        loading();

        Subscription subscription = Api.getInstance()
                .feedTagList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ArrayList<FeedTag>>>() {
                    @Override
                    public void onCompleted() {
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On error only the indicator goes away; list stays null, so the next
                        // spinner tap tries again.
                        dismissLoading();
                    }

                    @Override
                    public void onNext(Result<ArrayList<FeedTag>> listResult) {
                        if (listResult.success) {
                            if (listResult.data != null && listResult.data.size() > 0) {
                                list = listResult.data;

                                // The same once-only attach as in handleClick, so a response that
                                // arrives later does not replace an adapter that is already set.
                                if (!niceSpinner.hasAdapter()) {
                                    adapter.setList(list);
                                    niceSpinner.setAdapter(adapter);
                                }
                            } else {
                                ShowUtils.toast("\u672a\u83b7\u53d6\u5230\u4e3b\u9898\u5217\u8868");
                            }
                        } else {
                            ShowUtils.toast(listResult.stateDesc);
                        }
                    }
                });
        addSubscription(subscription);
    }
}
