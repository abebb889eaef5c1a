/*
 * Dispatches engine messages by numeric id to handlers that act on the owning AppEngine. The
 * handlers open or switch modules, open and close the slide menu or the menu bar, set the
 * soft-input mode and the back-key mode, show toasts, exit, and set the slide menu's non-intercept
 * area. AppEngine creates one instance in init and calls onMessage on the UI thread, so handlers
 * can touch views directly. Each JSON-based handler reads its parameters from the message payload
 * and does nothing when the payload is null.
 */
package com.jalvirex.android.app_engine.engine;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.beans.ModuleBean;
import com.jalvirex.android.app_engine.utils.ScreenUtils;
import com.jalvirex.android.app_engine.utils.StringUtils;

import org.json.JSONObject;

/**
 * 引擎消息处理服务，处理引擎内的消息
 * 
 */
public class EngineMsgService {

	private AppEngine mEngine;

	private CoreApplication mApplication;

	/**
	 * Caches the engine and its application. The constructor is protected, so only code in this
	 * package or in subclasses can create an instance.
	 */
	protected EngineMsgService(AppEngine engine) {
		this.mEngine = engine;
		this.mApplication = (CoreApplication) engine.getApplication();
	}

	public void onMessage(AppMsg msg) {
		int msgId;
		try {
			// A non-numeric or null id drops the message silently; e.g. "1000" parses and opens a
			// module, while "abc" returns here.
			msgId = Integer.valueOf(msg.getMsgId());
		} catch (NumberFormatException e) {
			return;
		}

		JSONObject json = msg.getMessage();
		String module = msg.getModuleName();

		// Ids other than 1000 to 1007 fall to default and are ignored.
		switch (msgId) {
		// 打开模块、切换模块功能
			case 1000:
				this.onMsgOpenModule(module);
				break;
			// 切换侧滑菜单打开、关闭状态
			case 1001:
				this.onMsgSwitchSlideMenu(json);
				break;
			// 切换菜单条打开、关闭状态
			case 1002:
				this.onMsgSwitchNavigationMenu(json);
				break;
			// 设置虚拟键盘的状态
			case 1003:
				this.onMsgSetSoftInputMode(json);
				break;

			// 设置系统退出键事件处理方式
			case 1004:
				this.onMsgSetBackKeyHandler(json);
				break;

			// 接收Toast提示消息
			case 1005:
				this.onShowToast(json);
				break;

			// 接收退出平台消息
			case 1006:
				CoreApplication application = (CoreApplication) mEngine.getApplication();
				application.exit();
				break;

			// 设置侧滑菜单的非拦截区域
			case 1007:
				this.onMsgSetNonInterceptArea(json);
				break;
				
			default:
				break;

		}
	}

	/**
	 * 设置平台的侧滑菜单的非拦截区域
	 * @param json
	 */
	private void onMsgSetNonInterceptArea(JSONObject json) {
		if(null != json) {
			// Edges are read with optLong, so a fractional dp value loses its fraction before
			// conversion to px (e.g. 12.7 becomes 12). Missing keys read as 0.
			float left = json.optLong("left", 0);
			float top = json.optLong("top", 0);
			float right = json.optLong("right", 0);
			float bottom = json.optLong("bottom", 0);
			
			left = ScreenUtils.dpToPx(mEngine, left);
			top = ScreenUtils.dpToPx(mEngine, top);
			right = ScreenUtils.dpToPx(mEngine, right);
			bottom = ScreenUtils.dpToPx(mEngine, bottom);
			
			mEngine.getSlideMenu().getNonInterceptArea().set(left, top, right, bottom);
		}
	}

	/**
	 * Toast消息提示框
	 * 
	 * @param json
	 */
	private void onShowToast(JSONObject json) {
		if (null != json) {
			int type = json.optInt("type", 0);
			String content = json.optString("content");

			if (!StringUtils.isBlank(content)) {
				// A type of 0 gives a short toast, and any other number, e.g. 1, gives a long one.
				// Blank content shows nothing.
				int duration = type == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
				Toast.makeText(this.mEngine, content, duration).show();
			}
		}
	}

	/**
	 * 配置系统退出键事件处理方式
	 * 
	 * @param json
	 */
	private void onMsgSetBackKeyHandler(JSONObject json) {
		if (null != json) {
			String backKeyHandler = json.optString("backKeyHandler", "");
			String text = json.optString("text", "");

			// Only the three known modes are stored; any other value leaves the current mode as it
			// is. The hint text is applied only together with "engine" mode, and a blank text
			// keeps the previous hint.
			if ("engine".equals(backKeyHandler)) {
				this.mEngine.setBackKeyHandler(backKeyHandler);

				// 如果退出程序的提示内容不为空，则进行设置
				if (!StringUtils.isBlank(text)) {
					this.mEngine.setExitAppHint(text);
				}

			} else if ("none".equals(backKeyHandler) || "module".equals(backKeyHandler)) {
				this.mEngine.setBackKeyHandler(backKeyHandler);
			}
		}
	}

	private void onMsgOpenModule(String module) {
		// Module names that are not in the define map are ignored.
		if (this.mEngine.getModuleDefineMap().containsKey(module)) {
			Class<?> moduleCls;
			try {
				// 根据模块类别决定打开方式
				ModuleBean moduleBean = this.mEngine.getModuleDefineMap().get(module);
				// 如果是独立的Activity界面，则跳转到相应的Activity
				if (null != moduleBean && 2 == moduleBean.getCategory()) {
					moduleCls = Class.forName(this.mEngine.getModuleDefineMap().get(module).getCls());
					Intent intent = new Intent(this.mEngine, moduleCls);
					mEngine.startActivity(intent);
				}else {
					// 否则关闭侧滑，并在引擎内进行模块切换
					// 关闭左菜单面板
					this.mEngine.getSlideMenu().close(false);

					// 设置当前界面为指定模块
					this.mEngine.getMenu().setButtonCheckedByModule(module);
				}
			} catch (ClassNotFoundException e) {
				Logger.info(MessageService.class, "未找到对应的Activity: " + module);
			}
		}
	}

	/**
	 * 切换侧滑菜单的打开、关闭状态
	 * 
	 * @param json
	 */
	private void onMsgSwitchSlideMenu(JSONObject json) {
		if (json != null) {
			try {
				String type = json.optString("type", "");
				String menu = json.optString("menu", "left");

				// 如果是侧滑左菜单，则进行打开侧滑左菜单
				if (type.equals("open") && menu.equals("left")) {
					this.mEngine.getSlideMenu().open(false, true);
				} else if (type.equals("open") && menu.equals("right")) {
					// 如果是侧滑右菜单，进行打开侧滑右菜单
					this.mEngine.getSlideMenu().open(true, true);
				} else if (type.equals("close")) {
					// 关闭侧滑菜单
					this.mEngine.getSlideMenu().close(true);
				}

			} catch (Exception e) {
				Logger.info(MessageService.class, "消息1001处理异常: " + e.getMessage());
			}
		}
	}

	/**
	 * 切换菜单条的打开、关闭状态
	 * 
	 * @param json
	 */
	private void onMsgSwitchNavigationMenu(JSONObject json) {
		if (json != null) {
			try {
				String type = json.optString("type", "");

				// Only "open" and "close" change visibility; GONE takes the bar out of the layout
				// rather than just hiding it.
				if (type.equals("open")) {
					this.mEngine.getMenu().getMenuBar().setVisibility(View.VISIBLE);
				} else if (type.equals("close")) {
					this.mEngine.getMenu().getMenuBar().setVisibility(View.GONE);
				}

			} catch (Exception e) {
				Logger.info(MessageService.class, "消息1002处理异常: " + e.getMessage());
			}
		}
	}

	/**
	 * 设置虚拟键盘状态
	 * 
	 * @param json
	 */
	private void onMsgSetSoftInputMode(JSONObject json) {
		if (json != null) {
			try {
				String type = json.optString("type", "");

				Window window = this.mEngine.getWindow();

				// Named types map to WindowManager soft-input constants; an unknown name sets
				// nothing in this chain.
				if (type.equals("adjustResize")) {
					window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

				} else if (type.equals("adjustPan")) {
					window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

				} else if (type.equals("adjustUnspecified")) {
					window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);

				} else if (type.equals("stateAlwaysHidden")) {
					window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

				} else if (type.equals("stateHidden")) {
					window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

				} else if (type.equals("stateVisible")) {
					window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				}

				// 也支持直接传入数值形式的模式
				try {
					// A numeric type, e.g. "16", is passed straight to setSoftInputMode. For a
					// named type the parse fails and the stack trace is printed, and the mode
					// already set above stays in place.
					int state = Integer.valueOf(type);
					window.setSoftInputMode(state);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				Logger.info(MessageService.class, "消息1003处理异常: " + e.getMessage());
			}
		}
	}

}
