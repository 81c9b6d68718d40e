/*
 * Stand-in for Umeng's share SDK WBShareCallBackActivity (the Weibo share callback screen), which
 * no registry serves. Shares go through the platform's ACTION_SEND here, so Weibo never calls back:
 * a plain Activity.
 */
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
