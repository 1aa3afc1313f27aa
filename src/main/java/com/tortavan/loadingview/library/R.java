package com.tortavan.loadingview.library;

public final class R {
  public static final class attr {
    /**
     * 加载布局颜色
     */
    public static final int color=0x7f010110;
    /**
     * 加载布局样式，分为round(圆形),square(矩形)
     */
    public static final int progress_style=0x7f010123;
    /**
     * 圆场景环到圆心的距离
     */
    public static final int ring_radius=0x7f010125;
    /**
     * 加环样式，分为line（线环）和material（材料风格加载环）
     */
    public static final int ring_style=0x7f010122;
    /**
     * 加载圆环宽度
     */
    public static final int ring_width=0x7f010124;
  }
  public static final class dimen {
    /**
     * 默认高度
     */
    public static final int default_height=0x7f080070;
    /**
     * 默认宽度
     */
    public static final int default_width=0x7f080071;
  }
  public static final class id {
    /**
     * 圆环线样式
     */
    public static final int linear=0x7f0e0057;
    /**
     * 圆环材料样式
     */
    public static final int material=0x7f0e0058;
    /**
     * 圆形样式
     */
    public static final int round=0x7f0e0055;
    /**
     * 矩形样式
     */
    public static final int square=0x7f0e0056;
  }
  public static final class string {
    /**
     * 应用名称
     */
    public static final int app_name=0x7f07003f;
  }
  /**
   * 加载样式属性集
   */
  public static final class styleable {
    /**
     * 加载布局颜色
     */
    public static final int LoadingView_color=0;
    /**
     * 加载布局样式，分为round(圆形),square(矩形)
     */
    public static final int LoadingView_progress_style=2;
    /**
     * 圆场景环到圆心的距离
     */
    public static final int LoadingView_ring_radius=4;
    /**
     * 加环样式，分为line（线环）和material（材料风格加载环）
     */
    public static final int LoadingView_ring_style=1;
    /**
     * 加载圆环宽度
     */
    public static final int LoadingView_ring_width=3;

    public static final int[] LoadingView={
            R.attr.color, R.attr.ring_style, R.attr.progress_style,
            R.attr.ring_width, R.attr.ring_radius
    };
  }
}
