/*
 * Shows an amount as a two-decimal string ending in 元, set only through setMoney. The integer part
 * is drawn at double size and the 元 suffix in black, and the three constructors simply delegate to
 * the text view.
 */
package com.wm.chargingpile.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MyMoneyView extends AppCompatTextView {
    public MyMoneyView(Context context) {
        super(context);
    }

    public MyMoneyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyMoneyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMoney(Double money) {
        // The default locale is used both here and for the separator lookup below, so the two
        // agree. A null money formats as the text null, which has no separator.
        String moneyStr = String.format(Locale.getDefault(), "%.2f元", money);
        SpannableString ss = new SpannableString(moneyStr);
        try {
            // Enlarges only the integer part, e.g. "12" in "12.50元", up to the decimal separator
            // that format used for the locale. Without one, indexOf gives -1 and the catch leaves
            // the text unstyled.
            char separator = DecimalFormatSymbols.getInstance(Locale.getDefault()).getDecimalSeparator();
            ss.setSpan(new RelativeSizeSpan(2f), 0, moneyStr.indexOf(separator), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // This span colors only the last character, the 元 suffix. It sits after the size span
            // in the same try, so a failure there skips this span too, while setText below still
            // runs with the plain text.
            ss.setSpan(new ForegroundColorSpan(Color.BLACK), moneyStr.length() - 1, moneyStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } catch (Exception e) {

        }
        setText(ss);
    }
}
