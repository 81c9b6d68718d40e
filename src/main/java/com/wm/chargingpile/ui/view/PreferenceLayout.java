/*
 * Builds a settings row in code: a left icon, a name, an optional small image after the name, a
 * right arrow, and a content text placed to the arrow's left. Each constructor ends in the
 * three-argument one, which reads XML attributes into fields and only then creates the children
 * from those fields. The field initializers therefore act as defaults only until initParams
 * overwrites them. Placement relies on the ids given to the icon, name and arrow, which the other
 * children reference through RIGHT_OF and LEFT_OF rules. After construction, only the name and
 * content texts can be changed, through the public setters.
 */
package com.wm.chargingpile.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wm.chargingpile.R;

/**
 * 偏好设置layout，可以显示icon，具体参数请看自定义参数
 */

public class PreferenceLayout extends RelativeLayout{

    // 偏好名字
    private TextView preference_name;
    // 偏好内容
    private TextView preference_content;
    // 左侧icon
    private ImageView preference_icon;
    // 小箭头
    private ImageView next_arrow;
    // 偏好名称后面的小图片
    private ImageView preference_name_suffix;

    // preference左侧icon的drawable
    private int iconResId = R.mipmap.ic_launcher;
    // 箭头
    private int arrowResId = R.drawable.arrow_next_gray;
    // 偏好名称后面的小图片
    private int nameSuffixResId = R.drawable.icon_search;
    // icon的大小
    private int iconSize = dip2px(40);
    // preference的name
    private String preferenceName = "";
    // preference的content
    private String preferenceContent = "";
    // preference的name的颜色
    private int preferenceNameColor = 0xFF000000;
    // preference的content的颜色
    private int preferenceContentColor = 0xFF888888;
    // preference的name的字体大小
    private int preferenceNameSize = sp2px(16);
    // preference的content的字体大小，默认是和name的字体大小一致的
    private int preferenceContentSize = sp2px(16);
    // 是否显示右侧箭头
    private boolean preferenceShowArrow = true;
    // 是否显示左侧图片
    private boolean preferenceIconShow = false;
    // 名字后面是否显示小图片
    private boolean preferenceSuffixShow = false;
    // preference的content和右侧箭头的padding
    private int preferenceContentArrowPadding = dip2px(18);
    // preference的右侧箭头和右边界的padding
    private int preferenceArrowRightMargin = 0;
    // left icon left margiin
    private int preferenceIconLeftMargin = dip2px(8);
    // left icon right margin
    private int preferenceIconNameMargin = dip2px(8);
    /**
     * 构造方法
     *
     * @param context
     */
    public PreferenceLayout(Context context) {
        // Chains with no attributes, so the row is built from the field defaults alone.
        this(context, null);
    }

    /**
     * 构造方法
     *
     * @param context
     * @param attrs
     */
    public PreferenceLayout(Context context, AttributeSet attrs) {
        // Style attribute 0 means no theme style supplies defaults for this view's own attributes.
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public PreferenceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The field initializers, including the dip2px and sp2px defaults, have already run when
        // super returns. initParams must come before initView, because initView reads every field
        // that initParams sets.
        super(context, attrs, defStyleAttr);
        // 初始化自定义参数
        initParams(context, attrs);
        // 初始化布局
        initView(context);
    }

    /**
     * 初始化自定义参数
     *
     * @param context
     * @param attrs
     */
    private void initParams(Context context, AttributeSet attrs) {
        // 自定义参数
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.PreferenceLayout, 0, 0);
        // getString returns null for a missing name or content, and TextView shows null as empty.
        // Content size falls back to the name size, not to its own default.
        if (arr != null) {
            // icon的drawable
            iconResId = arr.getResourceId(R.styleable.PreferenceLayout_pl_icon, iconResId);
            // icon的大小
            iconSize = arr.getDimensionPixelSize(R.styleable.PreferenceLayout_pl_icon_size, iconSize);
            // preference的name
            preferenceName = arr.getString(R.styleable.PreferenceLayout_pl_name);
            // preference的content
            preferenceContent = arr.getString(R.styleable.PreferenceLayout_pl_content);
            // preference_str_color
            preferenceNameColor = arr.getColor(R.styleable.PreferenceLayout_pl_name_color, preferenceNameColor);
            // content_str_color
            preferenceContentColor = arr.getColor(R.styleable.PreferenceLayout_pl_content_color, preferenceContentColor);
            // preference_str_size
            preferenceNameSize = arr.getDimensionPixelSize(R.styleable.PreferenceLayout_pl_name_size, preferenceNameSize);
            // content_str_size
            preferenceContentSize = arr.getDimensionPixelSize(R.styleable.PreferenceLayout_pl_content_size, preferenceNameSize);
            // preference_show_arrow
            preferenceShowArrow = arr.getBoolean(R.styleable.PreferenceLayout_pl_show_arrow, preferenceShowArrow);
            // preference_icon_show
            preferenceIconShow = arr.getBoolean(R.styleable.PreferenceLayout_pl_icon_show, preferenceIconShow);
            // preference_suffix_show
            preferenceSuffixShow = arr.getBoolean(R.styleable.PreferenceLayout_pl_suffix_show, preferenceSuffixShow);

            iconResId = arr.getResourceId(R.styleable.PreferenceLayout_pl_icon, iconResId);
            // Only resource ids are stored here; initView turns them into images with
            // setImageResource.
            arrowResId = arr.getResourceId(R.styleable.PreferenceLayout_pl_next_arrow, arrowResId);
            nameSuffixResId = arr.getResourceId(R.styleable.PreferenceLayout_pl_name_suffix, nameSuffixResId);
            // content和右侧箭头的间隔
            preferenceContentArrowPadding = arr.getDimensionPixelOffset(R.styleable.PreferenceLayout_pl_content_arrow_padding, preferenceContentArrowPadding);
            // 偏好设置的右侧箭头和右边界的padding
            preferenceArrowRightMargin = arr.getDimensionPixelOffset(R.styleable.PreferenceLayout_pl_arrow_right_margin, preferenceArrowRightMargin);
            // left icon left 和边界的间隔
            preferenceIconLeftMargin = arr.getDimensionPixelOffset(R.styleable.PreferenceLayout_pl_icon_left_margin, preferenceIconLeftMargin);
            // name和left icon right 的间隔
            preferenceIconNameMargin = arr.getDimensionPixelOffset(R.styleable.PreferenceLayout_pl_icon_name_margin, preferenceIconNameMargin);

            // 内存回收
            arr.recycle();
        }
    }

    /**
     * 初始化布局
     *
     * @param context
     */
    private void initView(Context context) {
        // ------------------------------------- left icon start ----------------------------//
        // 偏好设置名称前面显示的icon
        preference_icon = new ImageView(context);
        // The name is laid out RIGHT_OF this id. The icon is always added, and its visibility
        // alone decides whether it shows.
        preference_icon.setId(R.id.preference_icon);
        // icon的布局参数
        LayoutParams icon_lp = new LayoutParams(iconSize, iconSize);
        // 垂直居中
        icon_lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // icon的drawable
        preference_icon.setImageResource(iconResId);
        // margin设置，距离左边的间隔
        icon_lp.leftMargin = preferenceIconLeftMargin;
        // 添加icon
        addView(preference_icon, icon_lp);
        // 设置是否显示默认的icon
        if (!preferenceIconShow){
            // GONE rather than INVISIBLE, so a hidden icon takes no space in the row.
            preference_icon.setVisibility(GONE);
        }
        // ------------------------------------- left icon end ----------------------------//



        // ------------------------------------- preference_name start ----------------------------//
        // 偏好名称
        preference_name = new TextView(context);
        // Text sizes are applied in raw pixels because initParams and the field defaults already
        // hold px values.
        preference_name.setId(R.id.preference_name);
        // 偏好名称
        preference_name.setText(preferenceName);
        // 名称的字体大小
        preference_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, preferenceNameSize);
        // preference_name的颜色
        preference_name.setTextColor(preferenceNameColor);
        // 布局大小
        LayoutParams name_lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 垂直居中
        name_lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // 放在icon的后面
        name_lp.addRule(RelativeLayout.RIGHT_OF, R.id.preference_icon);
        // 和icon有一定的间隔
        name_lp.leftMargin = preferenceIconNameMargin;
        // The icon-to-name margin belongs to the name itself, so it stays even when the icon is
        // hidden.
        addView(preference_name, name_lp);
        // ------------------------------------- preference_name end ----------------------------//

        // ------------------------------------- preference_name suffix start ----------------------------//
        // 名称后面的小图片
        preference_name_suffix = new ImageView(context);
        // The suffix has a fixed 40 by 21 dp box and gets no id, so no other child is positioned
        // against it.
        LayoutParams name_suffix_lp = new LayoutParams(dip2px(40), dip2px(21));
        // 垂直居中
        name_suffix_lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // 放在name的后面
        name_suffix_lp.addRule(RelativeLayout.RIGHT_OF, R.id.preference_name);
        // The image is set even when the suffix is hidden, so only its visibility decides whether
        // it shows.
        preference_name_suffix.setImageResource(nameSuffixResId);
        addView(preference_name_suffix, name_suffix_lp);
        // GONE, so a hidden suffix takes no space after the name.
        if (!preferenceSuffixShow){
            preference_name_suffix.setVisibility(GONE);
        }
        // ------------------------------------- preference_name suffix end ----------------------------//

        // ------------------------------------- next arrow like start ----------------------------//
        // 右箭头
        next_arrow = new ImageView(context);
        // The content text is placed LEFT_OF this id, so the arrow is what fixes the content's
        // right edge.
        next_arrow.setId(R.id.preference_arrow);
        // 箭头图标
        next_arrow.setImageResource(arrowResId);
        // 布局参数
        LayoutParams next_arrow_lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 居中放在父容器的右侧
        next_arrow_lp.addRule(RelativeLayout.CENTER_VERTICAL);
        next_arrow_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The margin defaults to 0, so without pl_arrow_right_margin the arrow sits right at the
        // parent's right padding edge.
        next_arrow_lp.rightMargin = preferenceArrowRightMargin;
        addView(next_arrow, next_arrow_lp);
        // 设置是否显示箭头
        if (!preferenceShowArrow) {
            // INVISIBLE, unlike the icon and suffix, so the arrow keeps its space. The content
            // text then stays the same distance from the right edge whether or not the arrow
            // shows.
            next_arrow.setVisibility(INVISIBLE);
        }
        // ------------------------------------- next arrow like end ----------------------------//

        // ------------------------------------- preference_content start ----------------------------//
        // 偏好内容
        preference_content = new TextView(context);
        preference_content.setId(R.id.preference_content);
        preference_content.setText(preferenceContent);
        // The px value may be the name size when pl_content_size is absent, as initParams falls
        // back to it.
        preference_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, preferenceContentSize);
        // preference_content的颜色
        preference_content.setTextColor(preferenceContentColor);
        // 布局
        LayoutParams content_lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 放在右箭头前面（和next箭头有一定的间隔）
        content_lp.addRule(RelativeLayout.LEFT_OF, R.id.preference_arrow);
        // 垂直方向居中
        content_lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // 和右侧箭头有一定的间隔
        content_lp.rightMargin = preferenceContentArrowPadding;
        // Content is aligned from the right through the arrow anchor, while name is aligned from
        // the left through the icon. Neither rule refers to the other.
        addView(preference_content, content_lp);

        // ------------------------------------- preference_content end ----------------------------//
    }

    /**
     * 动态修改name
     * @param name
     */
    public void setPreferenceName(String name){
        // Only the text changes; the size and color applied in initView remain.
        preference_name.setText(name);
    }

    /**
     * 动态设置content
     * @param content
     */
    public void setContentText(String content){
        // Only the text changes, so the color and size from the attributes still apply.
        preference_content.setText(content);
    }

    /**
     * 获取content的text
     * @return
     */
    public String getContentText(){
        // Leading and trailing whitespace is trimmed, so setting " 5 km " returns "5 km", not the
        // exact stored text.
        return preference_content.getText().toString().trim();
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    static int dip2px(float dpValue) {
        // Uses system-wide display metrics, so it needs no Context and works in field
        // initializers, which run before any constructor body.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 7 dp at density 1.5 is 10.5,
        // plus 0.5 gives 11.0, which casts to 11.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * sp转px
     */
    static int sp2px(float spValue) {
        // Unlike dip2px, this truncates rather than rounds, so a result of 39.375 px becomes 39.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, Resources.getSystem().getDisplayMetrics());
    }
}
