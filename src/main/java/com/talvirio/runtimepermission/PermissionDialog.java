/*
 * Subclasses supply only the text, through content(). The constructor builds the view from
 * dialog_permission and shows that text with no permissions named. setPermission later replaces it
 * with the labels of the given permissions, each label once. The two listeners are fields read at
 * click time, so they can be set before or after show().
 */
package com.talvirio.runtimepermission;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wm.chargingpile.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the permission dialogs: a title, a text naming the permissions, and a "next" button
 * whose listener runs after the dialog closes. The cancel button is shown only when a cancel
 * listener is set. The dialogs can't be dismissed otherwise.
 */
abstract class PermissionDialog extends Dialog {

    private final TextView contentView;
    private final Button cancelButton;
    private View.OnClickListener nextListener;
    private View.OnClickListener cancelListener;

    PermissionDialog(Context context, String title, String nextText) {
        super(context, R.style.normalDialogStyle);
        setContentView(R.layout.dialog_permission);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_permission_title)).setText(title);
        contentView = findViewById(R.id.tv_permission_content);
        cancelButton = findViewById(R.id.btn_permission_cancel);
        Button nextButton = findViewById(R.id.btn_permission_next);
        nextButton.setText(nextText);
        cancelButton.setVisibility(View.GONE);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener runs with this dialog already closed, so it
                // can open another dialog or start a new request.
                dismiss();
                if (nextListener != null) {
                    nextListener.onClick(v);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
        // This calls the subclass's content() with null from inside the super constructor, before
        // any subclass field is assigned, so content() must not read subclass fields.
        setContent(null);
    }

    public void setNextListener(View.OnClickListener listener) {
        nextListener = listener;
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
        // Passing null hides the cancel button again, as well as clearing the listener.
        cancelButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
    }

    public void setPermission(String... permissions) {
        setPermission(permissions == null ? new ArrayList<String>() : Arrays.asList(permissions));
    }

    public void setPermission(List<String> permissions) {
        List<String> labels = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                String label = label(permission);
                // Both storage permissions, and both location permissions, share one label. For
                // example, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE and CAMERA give the
                // labels 存储 and 相机, each once.
                if (!labels.contains(label)) {
                    labels.add(label);
                }
            }
        }
        // Labels are joined with the enumeration comma, so [存储, 相机] becomes 存储、相机. A null or empty
        // list gives an empty string here, not the null that the constructor passes.
        setContent(TextUtils.join("、", labels));
    }

    /**
     * Shows the text for the named permissions (null: none named).
     */
    protected abstract String content(String permissionLabels);

    private void setContent(String permissionLabels) {
        contentView.setText(content(permissionLabels));
    }

    private static String label(String permission) {
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            return "存储";
        }
        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)
                || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
            return "位置";
        }
        if (Manifest.permission.CAMERA.equals(permission)) {
            return "相机";
        }
        // Any other permission shows only the part after its last dot, so
        // android.permission.RECORD_AUDIO shows RECORD_AUDIO. A name with no dot shows whole,
        // because lastIndexOf gives -1 and the substring starts at 0.
        return permission.substring(permission.lastIndexOf('.') + 1);
    }
}
