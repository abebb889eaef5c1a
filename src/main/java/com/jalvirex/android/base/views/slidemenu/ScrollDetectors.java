package com.jalvirex.android.base.views.slidemenu;

/**
 * 侧滑菜单判断子视图能否横向滚动的检测器
 */
public class ScrollDetectors {

	/**
	 * 某个视图的滚动检测器，由ScrollDetectorFactory创建
	 */
	public interface ScrollDetector {
	}
}
