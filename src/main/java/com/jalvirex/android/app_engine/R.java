package com.jalvirex.android.app_engine;

public final class R {

	public static final class attr {

		public static final int slideMenuStyle = 0x7f010001;

		public static final int view_type = 0x7f010000;

		public static final int edgeSlide = 2130771975;

		public static final int interpolator = 2130771978;

		public static final int edgeSlideWidth = 2130771976;

		public static final int layout_role = 2130771970;

		public static final int primaryShadowDrawable = 2130771973;

		public static final int primaryShadowWidth = 2130771971;

		public static final int secondaryShadowWidth = 2130771972;

		public static final int secondaryShadowDrawable = 2130771974;

		public static final int slideDirection = 2130771977;
	}

	public static final class drawable {
		public static final int ic_launcher = 0x7f020000;
	}

	public static final class id {

		public static final int content = 0x7f060000;

		public static final int primaryMenu = 0x7f060001;

		public static final int secondaryMenu = 0x7f060002;

		public static final int left = 0x7f060003;

		public static final int right = 0x7f060004;

		public static final int slideMenu = 0x7f060005;
	}

	public static final class layout {

		public static final int activity_engine = 0x7f030000;
	}

	public static final class string {

		public static final int app_name = 0x7f050000;
	}

	public static final class xml {

		public static final int configuration = 0x7f040000;

		public static final int engine_menu_define = 0x7f040001;

		public static final int engine_module_define = 0x7f040002;

		public static final int engine_style = 0x7f040003;
	}

	public static final class styleable {

		public static final int[] SlideMenu = {R.attr.primaryShadowWidth, R.attr.secondaryShadowWidth,
				R.attr.primaryShadowDrawable, R.attr.secondaryShadowDrawable, R.attr.edgeSlide, R.attr.edgeSlideWidth,
				R.attr.slideDirection, R.attr.interpolator};

		public static final int SlideMenu_primaryShadowWidth = 0;

		public static final int SlideMenu_secondaryShadowWidth = 1;

		public static final int SlideMenu_primaryShadowDrawable = 2;

		public static final int SlideMenu_secondaryShadowDrawable = 3;

		public static final int SlideMenu_edgeSlide = 4;

		public static final int SlideMenu_edgeSlideWidth = 5;

		public static final int SlideMenu_slideDirection = 6;

		public static final int SlideMenu_interpolator = 7;

		public static final int[] SlideMenu_Layout = {R.attr.layout_role};

		public static final int SlideMenu_Layout_layout_role = 0;

		public static final int[] UIScroll = { R.attr.view_type };

		public static final int UIScroll_view_type = 0;
	}
}
