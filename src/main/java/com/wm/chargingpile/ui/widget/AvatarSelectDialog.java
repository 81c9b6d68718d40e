/*
 * Shows a centered, non-cancelable dialog that loads a list of avatars from the server into a
 * three-column grid. When confirm is tapped, it passes the adapter's selected image to an
 * AvatarSelectedListener. onCreate sizes the window, wires the close and confirm buttons, makes
 * the avatar container square once it has been laid out, and starts the first load. The
 * AllInOneView overlays the loading, network-error and no-data states. Its reload callback runs
 * the same load again, so a failed request can be retried without reopening the dialog.
 */
package com.wm.chargingpile.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wm.chargingpile.R;
import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.api.result.Result;
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.pojo.AvatarList;
import com.wm.chargingpile.ui.adapter.AvatarListAdapter;
import com.wm.chargingpile.ui.view.AllInOneView;
import com.wm.chargingpile.util.Dimensions;
import com.wm.chargingpile.util.ShowUtils;
import com.wm.chargingpile.util.ViewSizeUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AvatarSelectDialog extends Dialog implements View.OnClickListener, AllInOneView.ReloadListener {

    private ImageView ivClose;
    private TextView actionConfirm;
    private FrameLayout avatarContainer;
    private RecyclerView rvAvatar;
    private AllInOneView allInOne;
    private AvatarListAdapter adapter;
    /**
     * Optional; when it is null, confirm still dismisses but reports no choice.
     */
    private AvatarSelectedListener listener;

    public void setListener(AvatarSelectedListener listener) {
        this.listener = listener;
    }

    public AvatarSelectDialog(@NonNull Context context) {
        super(context, R.style.normalDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_avatar_select);
        // Back presses and outside taps are ignored, so the close icon and confirm are the only
        // ways out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Leaves 40dp in total as side margin against the screen width stored in
            // GlobalConstants; for example, if dip2px(40) gives 120px on a 1080px-wide screen, the
            // dialog is 960px wide.
            lp.width = GlobalConstants.screenWidth - Dimensions.dip2px(40);// 宽高
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }

        ivClose = findViewById(R.id.iv_close);
        actionConfirm = findViewById(R.id.action_confirm);
        ivClose.setOnClickListener(this);
        actionConfirm.setOnClickListener(this);

        avatarContainer = findViewById(R.id.avatar_container);

        rvAvatar = findViewById(R.id.rv_avatar);
        // Three columns; the adapter decides what each cell looks like and how a selection is
        // marked.
        rvAvatar.setLayoutManager(new GridLayoutManager(getContext(),3));
        adapter = new AvatarListAdapter();
        rvAvatar.setAdapter(adapter);

        ViewTreeObserver vto = avatarContainer.getViewTreeObserver();
        // The container's measured width is only known after layout, so the square size is applied
        // from a one-shot layout listener.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before resizing, because the size change causes
                // another layout pass that would call it again. removeOnGlobalLayoutListener
                // exists only from API 16, so older devices use the deprecated name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    avatarContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    avatarContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int width = avatarContainer.getMeasuredWidth();
                // Height is set equal to the measured width, so the grid area stays square
                // whatever the screen width.
                ViewSizeUtils.fixSize(avatarContainer, width, width);
            }
        });

        allInOne = findViewById(R.id.all_in_one_view);
        allInOne.setReloadListener(this);
        // Runs on every onCreate, which for a Dialog happens on its first show.
        getAvatarList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_confirm:
                if (listener != null) {
                    // Passes adapter.getSelectedImg() as it is, without checking whether anything
                    // was picked.
                    listener.avatarSelected(adapter.getSelectedImg());
                }
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    private void getAvatarList() {
        allInOne.showLoading();
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // callbacks below can touch views directly.
        Api.getInstance().avtarList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<AvatarList>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the error state; a retry from that view comes back through
                        // reload().
                        allInOne.showNetError();
                    }

                    @Override
                    public void onNext(Result<AvatarList> result) {
                        // Hidden here, not in onCompleted, which would hide the no-data view too.
                        allInOne.gone();
                        // When the server reports failure, only a toast with its description
                        // appears, and the overlay stays hidden over an empty grid.
                        if (result.success) {
                            // A null data object, a null list and an empty list all count as no
                            // data.
                            if (result.data != null && result.data.list != null && result.data.list.size() > 0) {
                                adapter.setList(result.data.list);
                            } else {
                                allInOne.showNoData();
                            }
                        } else {
                            ShowUtils.toast(result.stateDesc);
                        }
                    }
                });
    }

    @Override
    public void reload() {
        // Called by AllInOneView; it repeats the whole request, which shows the loading state
        // again.
        getAvatarList();
    }

    /**
     * Receives the image string chosen when confirm is tapped.
     */
    public interface AvatarSelectedListener{
        void avatarSelected(String avatar);
    }
}
