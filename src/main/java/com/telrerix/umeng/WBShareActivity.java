/*
 * Empty subclass of Umeng's WBShareCallBackActivity that gives this package its own activity class
 * with all behaviour inherited.
 */
package com.telrerix.umeng;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
