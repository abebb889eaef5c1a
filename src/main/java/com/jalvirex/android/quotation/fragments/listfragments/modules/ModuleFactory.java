/*
 * Maps an IModule type code to the matching module class and constructs it with the given context,
 * name and flags. For the shown modules, whose constructors are protected, this is how code
 * outside the package gets an instance.
 */
package com.jalvirex.android.quotation.fragments.listfragments.modules;

import android.content.Context;

/**
 * @Description: 模块类的工厂
 */
public class ModuleFactory {

	/**
	 * No instances: the class exists only for its static createModule methods.
	 */
	private ModuleFactory(){}

	/**
	 * 创建模块(工厂方法模式)
	 * 
	 * @param context
	 *            上下文对象
	 * @param moduleType
	 *            模块类型，请参考IModule的静态字段值
	 * @param moduleName
	 *            模块名称
	 * @param isShowTitle
	 *            是否显示标题栏
	 * @param isShowSubtitle
	 *            是否显示子标题栏
	 * @return 模块对象
	 * @throws IllegalArgumentException
	 *             非法参数异常
	 */
	public static final IModule createModule(Context context, int moduleType,
											 String moduleName, boolean isShowTitle, boolean isShowSubtitle)
			throws IllegalArgumentException {
		IModule createProduct = null;
		// With a null context no module is built and null is returned for every type code, without
		// the type check or the exception.
		if (context != null) {
			switch (moduleType) {
			case IModule.FOUR_COL_LIST_1_TYPE:
				createProduct = new FourColList1Module(context, moduleName,
						isShowTitle, isShowSubtitle);
				break;
			case IModule.THREE_COL_LIST_1_TYPE:
				createProduct = new ThreeColList1Module(context, moduleName,
						isShowTitle, isShowSubtitle);
				break;
			case IModule.THREE_COL_LIST_2_TYPE:
				// This type receives only the context and the title flag; the name and subtitle
				// flag passed here are not forwarded.
				createProduct = new ThreeColList2Module(context, isShowTitle);
				break;
			case IModule.GRID_LIST_1_TYPE:
				createProduct = new GridList1Module(context, moduleName,
						isShowTitle, isShowSubtitle);
				break;
			case IModule.GRID_LIST_2_TYPE:
				createProduct = new GridList2Module(context, moduleName,
						isShowTitle, isShowSubtitle);
				break;
			// Any code not listed above throws, but only when the context is non-null.
			default:
				throw new IllegalArgumentException(
						"Illegal module type , please use IModule static field");
			}
		}
		return createProduct;
	}

	/**
	 * 创建模块(工厂方法模式)
	 * 
	 * @param context
	 *            上下文对象
	 * @param moduleType
	 *            模块类型，请参考IModule的静态字段值
	 * @return 模块对象
	 * @throws IllegalArgumentException
	 *             非法参数异常
	 */
	public static final IModule createModule(Context context, int moduleType)
			throws IllegalArgumentException {
		// Defaults: an empty name, the title bar shown and the subtitle row hidden.
		return createModule(context, moduleType, "", true, false);
	}
}
