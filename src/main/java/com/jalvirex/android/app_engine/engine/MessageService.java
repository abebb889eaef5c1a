/*
 * Routes AppMsg messages to modules by the numeric range of their message id. queryMsgType maps
 * the id to a type. sendMessage delivers on the target module's UI thread, callMessage calls the
 * module directly and returns its string reply, and broadcastMessage reaches every module.
 * callFunction instead loads a class named after the message id and runs it, returning a JSON
 * error object when the id, class or instance is unusable. Modules come from the instance map held
 * by CoreApplication, and module delivery reaches only modules that are Activities.
 */
package com.jalvirex.android.app_engine.engine;

import android.app.Activity;
import android.content.Context;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.function.IFunction;
import com.jalvirex.android.app_engine.interfaces.IModule;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息处理类
 * 用于分发并处理不同类型的消息
 */
public class MessageService {
    private CoreApplication mApplication; //核心APPlication
    private HashMap<String, IModule> mModuleInstanceMap;
    public static final int ENGINE_MSG_START = 1000;
    public static final int ENGINE_MSG_END = 1999;
    public static final int BROADCAST_MSG_START = 2000;
    public static final int BROADCAST_MSG_END = 2999;
    // 关于功能消息的id开始和结束位置
    public static final int BASE_FUNCTION_START = 50000; //原生方法的开始id
    public static final int BASE_FUNCTION_END = 50099; //原生方法的结束id
    // 本地开户功能消息的id开始和结束位置
    public static final int BASE_FUNCTION_OPEN_ACC_START = 60000;
    public static final int BASE_FUNCTION_OPEN_ACC_END = 60099;
    // 扩展h5功能的消息id开始和结束位置
    public static final int H5_FRAMEWORK_START = 59000;
    public static final int H5_FRAMEWORK_END = 59999;
    // 业务消息的id开始和结束位置
    public static final int BUSINESS_MSG_START = 10000;
    public static final int BUSINESS_MSG_END = 19999;
    // 业务H5消息的id开始和结束位置
    public static final int H5_MSG_START = 20000;
    /**
     * The H5 range overlaps the function and framework ranges; queryMsgType tests those first, so
     * ids inside them never count as H5.
     */
    public static final int H5_MSG_END = 199999;
    public static final short MSG_TYPE_INVALID = 0; // 无效消息
    public static final short MSG_TYPE_ENGINE = 2; // Engine间消息
    public static final short MSG_TYPE_BUSINESS = 3;
    public static final short MSG_TYPE_H5 = 4; // H5消息
    public static final short MSG_TYPE_BROADCAST = 5; // 广播消息
    public static final short MSG_TYPE_BASE_FUNCTION = 6;
    public static final short MSG_TYPE_H5_FRAMEWORK = 7;
    public static final short MSG_TYPE_BASE_FUNCTION_OPEN_ACC = 8;

    /**
     * 创建消息处理对象
     *
     * @param application
     */
    public MessageService(CoreApplication application) {
        mApplication = application;
        mModuleInstanceMap = mApplication.getModuleInstanceMap();
    }

    /**
     * 根据不同的消息类型，分发消息
     *
     * @param msg msg消息
     */
    public void sendMessage(AppMsg msg) {
        if (msg != null) {
            String moduleName = msg.getModuleName();
            short msgType = queryMsgType(msg.getMsgId());
            // Engine, base-function and invalid ids fall through without delivery; business, H5
            // and framework messages go to one module, and broadcasts go to all modules.
            switch (msgType) {
                case MSG_TYPE_ENGINE: // Engine中的消息
                    break;
                case MSG_TYPE_BUSINESS: // 业务消息
                    // A business message without a module name is dropped.
                    if (!Utilities.isEmptyAsString(moduleName)) {
                        sendMessageByModule(moduleName, msg);
                    }
                    break;
                case MSG_TYPE_H5: // H5消息。相当于业务的msg消息
                case MSG_TYPE_H5_FRAMEWORK:
                    if (!Utilities.isEmptyAsString(moduleName)) {
                        sendMessageByModule(moduleName, msg);
                    }
                    break;
                case MSG_TYPE_BROADCAST: //广播消息
                    // Broadcasts ignore the module name.
                    broadcastMessage(msg);
                    break;
                case MSG_TYPE_BASE_FUNCTION: // 功能消息
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 根据不同的消息类型，分发消息
     *
     * @param msg 含响应字符串函数的消息
     */
    public String callMessage(AppMsg msg) {
        // Stays null for every type except business, H5 and framework messages sent to a known
        // Activity module.
        String ret = null;
        if (msg != null) {
            String moduleName = msg.getModuleName();
            short msgType = queryMsgType(msg.getMsgId());
            switch (msgType) {
                case MSG_TYPE_ENGINE: // Engine中的消息
                    break;
                case MSG_TYPE_BUSINESS: // 业务消息
                case MSG_TYPE_H5: // H5消息
                case MSG_TYPE_H5_FRAMEWORK:
                    if (!Utilities.isEmptyAsString(moduleName)) {
                        // Unlike sendMessage, the module runs on the caller's thread and its
                        // result comes back directly.
                        ret = callMessageByModule(moduleName, msg); //将msg传给对应的模块进行处理，处理结果返回
                    }
                    break;
                case MSG_TYPE_BROADCAST: //广播消息暂时不能返回结果
                    break;
                case MSG_TYPE_BASE_FUNCTION: // 功能消息
                    break;
                default:
                    break;
            }
        }
        return ret;
    }

    /**
     * 根据消息的id动态调用Function
     *
     * @param context
     * @param msg
     * @return
     */
    public String callFunction(Context context, AppMsg msg) {
        String ret;
        JSONObject json = new JSONObject();
        // Error code -101 covers a missing context, message or id, and also an id outside the two
        // function ranges.
        if (context == null || msg == null || Utilities.isEmptyAsString(msg.getMsgId())) {
            try {
                json.put("error_no", "-101");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            ret = json.toString();
        } else {
            short msgType = queryMsgType(msg.getMsgId());
            if (MSG_TYPE_BASE_FUNCTION != msgType && MSG_TYPE_BASE_FUNCTION_OPEN_ACC != msgType) {
                try {
                    json.put("error_no", "-101");
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                ret = json.toString();
            } else {// 根据id,利用反射机制，动态调用Function
                // The class name is built from the id, so id "50001" loads Function50001 in the
                // function.impl package; newInstance needs a public no-argument constructor.
                String functionPath = "com.jalvirex.android.app_engine.function.impl.Function" + msg.getMsgId();
                Class<?> function = null;
                try {
                    function = Class.forName(functionPath);
                } catch (ClassNotFoundException ex) {
                    function = null;
                    Logger.info(AppEngine.class, "未找到对应的Function：" + functionPath);
                }
                if (function != null) {
                    try {
                        IFunction f = (IFunction) function.newInstance();
                        // The loaded class must implement IFunction; invoke gets the caller's
                        // context, the application and the message text, and its return value is
                        // passed back unchanged.
                        ret = f.invoke(context, mApplication, msg.getMessage());
                    } catch (InstantiationException ex) {
                        Logger.info(AppEngine.class, "InstantiationException：" + functionPath);
                        try {
                            // -102 means the class could not be instantiated, -103 below means its
                            // constructor was not accessible, and -100 further down means no class
                            // has that name.
                            json.put("error_no", "-102");
                        } catch (JSONException e) {
                        }
                        ret = json.toString();
                    } catch (IllegalAccessException ex) {
                        Logger.info(AppEngine.class, "IllegalAccessException：" + functionPath);
                        try {
                            json.put("error_no", "-103");
                        } catch (JSONException e) {
                        }
                        ret = json.toString();
                    }
                } else {
                    try {
                        json.put("error_no", "-100");
                    } catch (JSONException e) {
                    }
                    ret = json.toString();
                }
            }
        }
        return ret;
    }

    /**
     * 向指定模块发送消息
     *
     * @param moduleName 模块全名
     * @param msg
     */
    public void sendMessageByModule(final String moduleName, final AppMsg msg) {
        // Unknown names and modules that are not Activities are ignored without any log.
        if (moduleName != null && mModuleInstanceMap.containsKey(moduleName)) {
            final IModule module = mModuleInstanceMap.get(moduleName);
            if (module != null && module instanceof Activity) {
                ((Activity) module).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            module.onMessage(msg);
                        } catch (Exception ex) {
                            // Exceptions from the module are logged here and never reach the
                            // sender.
                            Logger.info(MessageService.class, moduleName
                                    + "模块执行onMessage发生异常");
                            if (ex != null) {
                                Logger.info(MessageService.class, ex.getLocalizedMessage());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 向指定模块发送消息,并返回处理结果
     *
     * @param moduleName 模块全名
     * @param msg
     */
    public String callMessageByModule(String moduleName, final AppMsg msg) {
        String ret = null;
        if (moduleName != null && mModuleInstanceMap.containsKey(moduleName)) {
            final IModule module = mModuleInstanceMap.get(moduleName);
            if (module != null && module instanceof Activity) {
                try {
                    // Runs on the calling thread rather than being posted, so the reply is ready
                    // when this returns; an exception leaves the result null.
                    ret = module.onCallMessage(msg);
                } catch (Exception ex) {
                    Logger.info(MessageService.class, moduleName
                            + "模块执行onCallMessage发生异常");
                    if (ex != null) {
                        Logger.info(MessageService.class, ex.getLocalizedMessage());
                    }
                }
            }
        }
        return ret;
    }

    /**
     * 向所有模块发送广播消息
     *
     * @param msg 广播消息
     */
    public void broadcastMessage(final AppMsg msg) {
        // The loop walks the map's live key set, so the map must not change during it or the
        // HashMap iterator throws ConcurrentModificationException.
        Set<String> set = mModuleInstanceMap.keySet();
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            // The final local lets each posted Runnable name its own module in the log.
            final Object moduleName = iterator.next();
            final IModule module = mModuleInstanceMap.get(moduleName);

            if (module != null && module instanceof Activity) {
                ((Activity) module).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            module.onMessage(msg);
                        } catch (Exception ex) {
                            Logger.info(MessageService.class, moduleName.toString()
                                    + "模块执行onMessage发生异常");
                            if (ex != null) {
                                Logger.info(MessageService.class, ex.getLocalizedMessage());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 查询消息的类型
     *
     * @param msgId 消息的id
     * @return 消息类型
     */
    public static short queryMsgType(String msgId) {
        int nMsgId;
        try {
            // Text that is not a number becomes 0, which falls in no range and yields
            // MSG_TYPE_INVALID.
            nMsgId = Integer.valueOf(msgId);
        } catch (NumberFormatException ex) {
            nMsgId = 0;
        }
        short nRet = MSG_TYPE_INVALID;
        // Test order decides overlapping ranges: 50050 matches the base-function test before the
        // H5 test, 59500 matches the framework test, 30000 matches only H5, and ids such as 500 or
        // 5000 are invalid.
        if ((nMsgId >= ENGINE_MSG_START) && (nMsgId <= ENGINE_MSG_END)) {
            nRet = MSG_TYPE_ENGINE;
        } else if ((nMsgId >= BROADCAST_MSG_START) && (nMsgId <= BROADCAST_MSG_END)) {
            nRet = MSG_TYPE_BROADCAST;
        } else if ((nMsgId >= BUSINESS_MSG_START) && (nMsgId <= BUSINESS_MSG_END)) {
            nRet = MSG_TYPE_BUSINESS;
        } else if ((nMsgId >= BASE_FUNCTION_START) && (nMsgId <= BASE_FUNCTION_END)) {
            nRet = MSG_TYPE_BASE_FUNCTION;
        } else if ((nMsgId >= BASE_FUNCTION_OPEN_ACC_START) && (nMsgId <= BASE_FUNCTION_OPEN_ACC_END)) {
            nRet = MSG_TYPE_BASE_FUNCTION_OPEN_ACC;
        } else if ((nMsgId >= H5_FRAMEWORK_START) && (nMsgId <= H5_FRAMEWORK_END)) {
            nRet = MSG_TYPE_H5_FRAMEWORK;
        } else if ((nMsgId >= H5_MSG_START) && (nMsgId <= H5_MSG_END)) {
            nRet = MSG_TYPE_H5;
        } else {
            nRet = MSG_TYPE_INVALID;
        }
        return nRet;
    }
}
