/*
 * Copies text to the system clipboard as a plain-text clip and, when msg is non-empty, shows msg
 * in a short toast.
 */
package com.wm.chargingpile.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 安卓工具
 */

public class Androids {

    /**
     * 复制文字到粘贴板
     */
    public static void copyToClipBoard(Context context, String text, String msg){
        ClipData clipData = ClipData.newPlainText("Android", text);  //创建一个新的文本clip对象
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(clipData);     //把数据集设置（复制）到剪贴板
        // A null or empty msg copies the text without any toast.
        if(!TextUtils.isEmpty(msg)){
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
