/*
 * Application-wide hub: on startup it loads the XML configuration, sets up file logging, builds a
 * task scheduler whose callbacks report back through a main-thread Handler, and configures the
 * download manager. Activities created through the base classes register here, and those that are
 * an AppEngine or a configured IModule are kept and initialised. In the default process, when the
 * network is up, route entries from the system config are grouped by identical address sets and
 * each group's servers are pinged on the pool to pick the fastest address. Messages go to the
 * engine or to the MessageService by type.
 */
package com.jalvirex.adf.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.app_engine.basic.WebViewManager;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.beans.ConfigurationTagBean;
import com.jalvirex.android.app_engine.config.Configuration;
import com.jalvirex.android.app_engine.engine.AppEngine;
import com.jalvirex.android.app_engine.engine.MessageService;
import com.jalvirex.android.app_engine.impl.AppContextImpl;
import com.jalvirex.android.app_engine.interfaces.IModule;
import com.jalvirex.android.app_engine.utils.NetworkUtils;
import com.jalvirex.android.base.download.DownloadConfig;
import com.jalvirex.android.base.download.DownloadManager;
import com.jalvirex.android.base.download.IDCreator;
import com.jalvirex.android.base.theme.ITheme;
import com.jalvirex.android.base.theme.ThemeManager;
import com.jalvirex.android.base.update.UpdateManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 全局应用类，保存单例并初始化整个应用所需的参数，组件
 **/
public class CoreApplication extends Application {
	/**
	 * Returns null until init has run inside onCreate.
	 */
	public Handler getHandler() {
		return mMainHandler;
	}

	public UpdateManager getUpdateManager() {
		return mUpdateManager;
	}

	public void setUpdateManager(UpdateManager mUpdateManager) {
		this.mUpdateManager = mUpdateManager;
	}

	/**
	 * 更新控制器对象
	 */
	private UpdateManager mUpdateManager;

	@Override
	public void onCreate() {
		// Configuration is loaded first because logging, the scheduler's mode and pool size, and
		// routing all read ConfigStore.
		ConfigStore.initialize(getResources().getXml(
		        Utilities.getResourceID(getApplicationContext(), "xml", "configuration")));
		// Only the first instance is stored, but every onCreate still runs the setup below.
		if (sInstance == null) {// 防止多次初始化
			sInstance = this;
			WebViewManager.getInstance();
		}
		
		// The route tables are emptied so a repeated onCreate starts grouping from scratch.
		routeMap.clear();
        routeList.clear();
        
		initLogger();
		init();
		super.onCreate();
	}

	/** 单例 **/
	public static CoreApplication getInstance() {
		return sInstance;
	}

	/**
	 * Set on the first onCreate; null before that.
	 */
	private static CoreApplication sInstance;

	/**
	 * 根据pid获取进程名字
	 * @param pid
	 * @return
	 */
	private String getProcessName(Context cxt, int pid){
        // Scans the running processes for the given pid; returns null when the list is unavailable
        // or no entry matches, which init treats like the default process.
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if(runningApps == null){
            return null;
        }
        
        for(ActivityManager.RunningAppProcessInfo procInfo : runningApps){
            if(procInfo.pid == pid){
                return procInfo.processName;
            }
        }
        return null;
    }
	
	/**
	 * Order matters: the module name-to-class map comes from the engine configuration loaded just
	 * above, and addActivity relies on these collections, so activities can be added only after
	 * onCreate has finished this.
	 */
	private void init() {
		mAppContext = new AppContextImpl(this);
		mEngineConfig = Configuration.getInstance(this);
		mAppActivities = new ArrayList<Activity>();
		mTaskSerialRecord = new HashMap<Integer, Context>();
		mModuleInstanceMap = new HashMap<String, IModule>();
		mMsgService = new MessageService(this);
		mthereManager = ThemeManager.getInstance(this);
		mModuleNameClassMap = mEngineConfig.getModuleNameClassMap();
		// Built with the no-argument constructor on the thread running onCreate, so it dispatches
		// on that thread's Looper.
		mMainHandler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				// msg.obj is expected to be a MessageCallBack; it receives the current foreground
				// activity, msg.what and the data bundle, and anything it throws is logged and
				// swallowed.
				CallBack.MessageCallBack action = (CallBack.MessageCallBack) msg.obj;
				if (action != null) {
					try {
						action.handler(mContext, new Integer(msg.what), msg.getData());
					} catch (Throwable e) {
						Logger.info(getClass(), "线程回调Action发生错误：" + e.getLocalizedMessage());
					}
				}
			}
		};
		// Must exist before routeServerAddr runs, because the ping jobs are submitted to this
		// scheduler's pool.
		mScheduler = new TaskScheduler(
		        ConfigStore.getConfigValue("threadpool", "MODE_TACTICS"), mMainHandler);
		
		// Routing runs only when the process name equals the package name or cannot be found.
		String processName = getProcessName(this, android.os.Process.myPid());
        Log.d("routelog", "processName = " + processName);
        if(processName != null){
           boolean defaultProcess = processName.equals(this.getPackageName());//判断是否是默认进程
           if(defaultProcess){//默认进程，则指定规则
               routeServerAddr();
           }
        } else {
            routeServerAddr();
        }
        
        DownloadManager downloadMgr = DownloadManager.getInstance();
        DownloadConfig.Builder builder = new DownloadConfig.Builder(this);
        
        String downloadPath = "";
        // Downloads go to a download folder on external storage when it is mounted, otherwise to
        // data/<package>/download under the data directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() 
                    + File.separator + "download";
        } else {
            downloadPath = Environment.getDataDirectory().getAbsolutePath() + File.separator 
                    + "data" + File.separator + this.getPackageName() + File.separator + "download"; 
        }
        
        builder.setDownloadSavePath(downloadPath);
        builder.setMaxDownloadThread(3);
        builder.setDownloadTaskIDCreator(new IDCreator());
        downloadMgr.init(builder.build());
	}

	private TaskScheduler mScheduler;
	/**
	 * Last started activity, set through setMe; passed to message callbacks and recorded with each
	 * scheduled task. Null until an activity starts.
	 */
	private Context mContext;
	private List<Activity> mAppActivities;
	private MessageService mMsgService;
	// 记录任务编号与启动任务时所在界面的对应关系
	private HashMap<Integer, Context> mTaskSerialRecord;
	private Configuration mEngineConfig;
	private AppEngine mAppEngine;
	private HashMap<String, IModule> mModuleInstanceMap;
	private HashMap<String, String> mModuleNameClassMap;
	private AppContextImpl mAppContext;
	private ThemeManager mthereManager;
    /**
     * Prefix handed to NetworkUtils.pingServers along with the colon-joined IP list.
     */
    private String pingCmd = "ping -c 1 -w 3000 ";
    /**
     * Holds one representative entry per distinct address set; routeMap keeps, under a
     * representative's name, the later entries sharing its set.
     */
    ArrayList<ConfigurationTagBean> routeList = new ArrayList<ConfigurationTagBean>();
    HashMap<String, ArrayList<ConfigurationTagBean>> routeMap = new HashMap<String, ArrayList<ConfigurationTagBean>>();
    

	// 日志文件配置
	private void initLogger() {
		String logOutput = ConfigStore.getConfigValue("logger", "LOG_OUTPUT");
		// A file is used only for LOG.ALL or LOG.FILE, in any case, and only when external storage
		// is mounted.
		if (logOutput.equalsIgnoreCase("LOG.ALL") || logOutput.equalsIgnoreCase("LOG.FILE")) {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File logFile = new File(Environment.getExternalStorageDirectory()
				        + "/jalvirex", "app.log");
				File dir = logFile.getParentFile();
				// mkdir creates only the last directory level; if the file cannot be created the
				// method returns without setting an output file.
				if (!dir.exists()) {
					dir.mkdir();
				}
				if (!logFile.exists()) {
					try {
						logFile.createNewFile();
					} catch (IOException e) {
						return;
					}
				}
				Logger.initOutputFile(logFile.getAbsolutePath());
			}

		}
	}

	public void sendMessage(AppMsg msg) {
		// Type 2 messages go only to the registered AppEngine and are dropped when none has
		// registered; every other type goes through the MessageService.
		int msgType = MessageService.queryMsgType(msg.getMsgId());
		// 类型2为引擎消息，交给引擎处理
		if (2 == msgType) {
			if (mAppEngine != null)
				mAppEngine.onEngineMsg(msg);
			return;
		}
		mMsgService.sendMessage(msg);
	}

	public String callMessage(AppMsg msg) {
		return mMsgService.callMessage(msg);
	}

	public String callFunction(Context context, AppMsg msg) {
		return mMsgService.callFunction(context, msg);
	}

	public TaskScheduler getScheduler() {
		return mScheduler;
	}

	public void setMe(Activity activity) {
		mContext = activity;
	}

	/**
	 * Inner class, so each task can record the application's current context in mTaskSerialRecord.
	 */
	public class TaskScheduler {

		public static final String THREAD_MULTI = "THREAD_MULTI";
		public static final String THREAD_SINGLE = "THREAD_SINGLE";
		private final int THREAD_FIXED = 5;
		/**
		 * Incremented inside the synchronized start, so serial numbers are unique per scheduler
		 * and begin at 1.
		 */
		int sTaskSerialNo = 0;// 用于给任务一个编号
		private Handler mHandler = null;
		private ExecutorService mExecutorService;

		private TaskScheduler(String tactics, Handler handler) {
			// 默认多线程并发-采用Java线程池
			Logger.info("开始以" + tactics + "模式构造" + TaskScheduler.class.getName());
			mHandler = handler;
			Logger.info("mainHandler初始化为" + mHandler);
			// THREAD_SINGLE in any case gives one worker; any other mode gives a fixed pool of
			// MAX_POOL_SIZE threads, falling back to 5 when that value is below 1, e.g. 0 gives 5
			// and 8 gives 8.
			if (tactics.equalsIgnoreCase(THREAD_SINGLE)) {
				mExecutorService = Executors.newSingleThreadExecutor();
			} else {
				int corePoolSize = ConfigStore.getIntConfigValue("threadpool", "MAX_POOL_SIZE");
				corePoolSize = corePoolSize >= 1 ? corePoolSize : THREAD_FIXED;
				mExecutorService = Executors.newFixedThreadPool(corePoolSize);
			}
		}

		/**
		 * 结束线程池
		 */
		public void shutdownPool() {
			// shutdownNow interrupts running workers and discards queued tasks.
			if (!mExecutorService.isShutdown()) {
				mExecutorService.shutdownNow();
			}
		}

		/**
		 * 启动线程
		 * 
		 * @param run
		 */
		public synchronized Future<Integer> start(final CallBack.SchedulerCallBack run) {
			// The callback runs on a pool thread with a MessageAction built from the main handler
			// and this serial number; the Future yields 0 once it returns.
			final int serialNo = ++sTaskSerialNo;
			Future<Integer> future = mExecutorService.submit(new Callable<Integer>() {

				@Override
				public Integer call() {
					run.handler(new MessageAction(mHandler, serialNo));
					return Integer.valueOf(0);
				}
			});
			// Recorded after submit, so the task may already be running when its entry is added.
			mTaskSerialRecord.put(serialNo, mContext);
			// Logs the submitting thread's name, not the worker's.
			Logger.info("任务线程:" + Thread.currentThread().getName() + "开始执行...");
			return future;

		}

	}

	public void exit() {
		// Finishes every registered activity not already finishing, printing any exception and
		// carrying on, then ends the VM with status 0.
		for (Activity activity : mAppActivities) {
			if (activity != null) {
				try {
					if (!activity.isFinishing())
						activity.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		System.exit(0);
		if (mModuleInstanceMap != null) {
			mModuleInstanceMap.clear();
		}
		if (mTaskSerialRecord != null) {
			mTaskSerialRecord.clear();
		}
		if (mModuleNameClassMap != null) {
			mModuleNameClassMap.clear();
		}

	}

	/**
	 * 增加activity 对象
	 * 
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		// An AppEngine activity replaces any earlier engine. An IModule activity whose class name
		// is in the configured map is stored under its module name, replacing an earlier instance,
		// and its init is called with the app context; a failing init is logged and registration
		// continues.
		if (activity != null) {
			if (activity instanceof AppEngine) {
				mAppEngine = (AppEngine) activity;
			}
			if (activity instanceof IModule) {
				String clsName = activity.getClass().getName();
				IModule module = (IModule) activity;
				if (mModuleNameClassMap.containsKey(clsName)) {
					String moduleName = mModuleNameClassMap.get(clsName);
					mModuleInstanceMap.put(moduleName, module);
					try {
						module.init(mAppContext);
					} catch (Exception e) {
						if (e != null) {
							Logger.info(moduleName + "模块初始化失败，异常："
							        + e.getMessage());
						}
					}
					Logger.info("保存模块实例并完成初始化，模块名称：" + moduleName);
				}
			}

			// Duplicates are found by identity, so the same object is listed only once.
			boolean isExist = false;
			for (Activity temp : mAppActivities) {
				if (temp == activity) {
					isExist = true;
					break;
				}
			}
			if (!isExist)
				mAppActivities.add(activity);
		}
	}

	/**
	 * 如果执行了切换主题，遍历缓存的activity list ，并执行 setTheme()方法
	 */
	public void switchTheme() {
		// Each ITheme activity reapplies its theme; an exception from one is logged and the rest
		// still run, and the ThemeManager switches only after the loop.
		for (Activity m : mAppActivities) {
			if (m != null && m instanceof ITheme) {
				try {
					((ITheme) m).setTheme();
				} catch (Throwable e) {
					Logger.info(getClass(), m.getComponentName() + "执行主题切换的setTheme方法时遇到异常");
					if (e != null) {
						Logger.info(getClass(), e.getLocalizedMessage());
					}
				}
			}
		}
		mthereManager.switchThere();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		mScheduler.shutdownPool();
	}

	public HashMap<String, IModule> getModuleInstanceMap() {
		return mModuleInstanceMap;
	}

	public Configuration getEngineConfig() {
		return mEngineConfig;
	}

	public AppContextImpl getAppContext() {
		return mAppContext;
	}

	public AppEngine getAppEngine() {
		return mAppEngine;
	}
	
	private Handler mMainHandler;
	
	private void routeServerAddr() {
	    // With a network connection, system entries marked as routes are grouped first, then one
	    // ping job per representative runs on the scheduler's pool; the outer class may read the
	    // inner class's private executor directly.
	    if (NetworkUtils.isNetworkConnected(this)) {
            ArrayList<ConfigurationTagBean> tagBeans = ConfigStore
                    .getConfig("system");
            for (ConfigurationTagBean tagBean : tagBeans) {
                if (tagBean.isRoute()) {
                    initRouteData(tagBean);
                }
            }
            // Only representatives are pinged; startRoute copies the winning address to the
            // entries grouped under each one.
            for (int i = 0; i < routeList.size(); i++) {
                final ConfigurationTagBean routeTagBean = routeList.get(i);
                mScheduler.mExecutorService.execute(new Runnable() {
                    
                    @Override
                    public void run() {
                        startRoute(routeTagBean);
                        
                    }
                });
            }
        }
	}
	
	/**
     * 初始化路由数据
     * 
     * @param tagBean
     */
    private boolean initRouteData(ConfigurationTagBean tagBean) {
        // Compares the entry's address list with each representative in order; on the first match
        // it joins routeMap under that representative's name and false is returned, otherwise it
        // becomes a new representative and true is returned. E.g. entries A[x,y], B[y,x], C[z]
        // give routeList [A, C] and routeMap {A's name: [B]}.
        boolean isRoute = true;
        if(routeList.size() != 0){
            for (ConfigurationTagBean tag : routeList) {
                boolean isSame = this.compareList(tag.getValue(), tagBean.getValue());
                if (!isSame) {
                    continue;
                } else {
                    if(routeMap.containsKey(tag.getName())){
                        ArrayList<ConfigurationTagBean> value = routeMap.get(tag.getName());
                        value.add(tagBean);
                    } else {
                        ArrayList<ConfigurationTagBean> tagList = new ArrayList<ConfigurationTagBean>();
                        tagList.add(tagBean);
                        routeMap.put(tag.getName(), tagList);
                    }
                    isRoute = false;
                    break;
                }
            }
            if(isRoute){
                routeList.add(tagBean);
            }
        } else {
            isRoute = true;
            routeList.add(tagBean);
        }
        return isRoute;
    }

    /**
     * 对比导航列表
     * 
     * @param list1
     * @param list2
     * @return
     */
    private boolean compareList(List<String> list1, List<String> list2) {
        // Matches lists of equal size whose elements all appear in the other, ignoring order and
        // counts: [a,b] matches [b,a], [a,a] matches [a,b], and two empty lists match because same
        // is already true before the loop.
        boolean same = false;
        int size = list1.size();
        if (size == list2.size()) {
            same = true;
            for (int i = 0; i < list1.size(); i++) {
                String value = list1.get(i);
                if (!list2.contains(value)) {
                    same = false;
                    break;
                } else {
                    same = true;
                }
            }
        }
        return same;
    }
    
    /**
     * 启动导航程序
     * 
     * @param tagBean
     */
    private void startRoute(ConfigurationTagBean tagBean) {
        // The first dotted IPv4 found in each address is appended with a colon, so addresses with
        // IPs A and B give "A:B:" before trimming.
        StringBuilder serverAddr = new StringBuilder();
        for (int i = 0; i < tagBean.getValue().size(); i++) {
            String url = (String) tagBean.getValue().get(i);
            serverAddr.append(getIp(url));
            serverAddr.append(":");
        }
        String server = serverAddr.toString();
        // Removes the trailing colon.
        server = server.substring(0, server.length() - 1);
        // A null result means no ping data, and the priority values stay as they were.
        List<String> delayTime = NetworkUtils.pingServers(pingCmd, server);
        if (delayTime != null) {
            try {
                // Chooses the smallest delay, keeping the first on ties, e.g. [12.5, 3.1, 3.1]
                // gives index 1; the address at that index becomes the priority value of this
                // entry and of each entry grouped under its name. Parse or index errors are
                // printed and the update stops.
                float minTime = Float.parseFloat(delayTime.get(0));
                int minIndex = 0;
                for (int i = 1; i < delayTime.size(); i++) {
                    float curTime = Float.parseFloat(delayTime.get(i));
                    if (curTime < minTime) {
                        minTime = curTime;
                        minIndex = i;
                    }
                }
                if (minIndex > tagBean.getValue().size()) {
                    minIndex = 0;
                }
                tagBean.setPriorityValue((String) tagBean.getValue().get(minIndex));
                if (routeMap.containsKey(tagBean.getName())) {
                    ArrayList<ConfigurationTagBean> tagList = routeMap.get(tagBean.getName());
                    for (ConfigurationTagBean bean : tagList) {
                        bean.setPriorityValue((String) tagBean.getValue().get(minIndex));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    
    private String getIp(String url) {
        String returnValue = "";
        String regexString = "\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}";
        Pattern pattern = Pattern.compile(regexString);
        Matcher matcher = pattern.matcher(url);
        boolean result = matcher.find();
        if (result) {
            returnValue = matcher.group();
        }
        return returnValue;
    }
}
