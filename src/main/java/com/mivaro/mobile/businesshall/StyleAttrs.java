/*
 * 供obtainStyledAttributes使用的属性ID数组和styleable引用。数组中的位置就是返回的TypedArray里的下标，顺序决定了读取时用哪个索引。
 */
package com.mivaro.mobile.businesshall;

public final class StyleAttrs {

    /**
     * 顺序即下标，例如verticalDivider为0，canScroll为6，改动顺序会让读取方取错属性。
     */
    public static final int[] itemAttrs = new int[]{
            R.attr.verticalDivider,
            R.attr.verticalWeight,
            R.attr.horizontalDivider,
            R.attr.horizontalWeight,
            R.attr.leftDivider,
            R.attr.rightDivider,
            R.attr.canScroll
    };

    public static final int[] shadowAttrs = new int[]{
            R.attr.shadowColor
    };

    public static final int[] fontColorAttrs = new int[]{
            R.attr.fontColor,
            R.attr.fontColorAlpha
    };

    /**
     * 下标从0到3依次为borderColor、borderSize、borderBottomOrRight、borderYourselfOrBackground。
     */
    public static final int[] borderAttrs = new int[]{
            R.attr.borderColor,
            R.attr.borderSize,
            R.attr.borderBottomOrRight,
            R.attr.borderYourselfOrBackground
    };

    public static final int[] imgResourceAttrs = new int[]{
            R.attr.imgResource
    };

    /** 0 gif, 1 paused */
    public static final int[] GIF_VIEW = R.styleable.GifView;

    /** 0 showTitleBar */
    public static final int[] PROGRESS_WEB_VIEW_ATTRS = R.styleable.ProgressWebView;

    /** 0 content background, 1 background, 2 header text colour, 3 mode */
    public static final int[] DROP_DOWN_REFRESH_ATTRS = R.styleable.DropDownRefresh;

}
