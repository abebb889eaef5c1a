package com.jalvirex.adf.log;

import android.util.Log;

import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.app_engine.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志记录组件<br>
 * 目前日志只支持输出到控制台，以及输出到文件中。标签定义：
 * <li><code>Logger.LOG_CONSOLE</code>设置将日志写出到控制台
 * <li><code>Logger.LOG_FILE</code>设置将日志写出到文件中
 * <li><code>Logger.LOG_ALL</code>设置将控制台日志和文件日志同时记录
 * @see LoggerLevel
 * <br><br>使用方法为：
 * <pre>com.jalvirex.adf.log.Logger.info(LoginAction.class, "用户登陆日志");<br>
 * com.jalvirex.adf.log.Logger.info("错误日志");</pre>
 * <br>可以使用如下方法配置日志输出：<br>
 * <code>com.jalvirex.adf.log.Logger.setLogLevel(LoggerLevel.DEBUG)
 * <br>com.jalvirex.adf.log.Logger.setOutputType(Logger.LOG_FILE)</code>
 */
public class Logger
{
    /**
     * Used as the Android log tag for every console line and for the logger's own diagnostics.
     */
    public static final String TAG = "JALVIREX.LOGGER";
	//日志输出类型。包含输出到控制台；文件；两个地方
	public static final String LOG_CONSOLE = "LOG.CONSOLE";
	public static final String LOG_FILE = "LOG.FILE";
	public static final String LOG_ALL = "LOG.ALL";
	public static final String LOG_CLOSE = "LOG.CLOSE";
	//映射的真实Logger级别
	private final static HashMap<String, Integer> levelMsp = new HashMap<String, Integer>();
	//日志写出方式
	private static String sOutputType = "";
	//日志输出级别
	private static LoggerLevel sLogLevel = LoggerLevel.DEBUG;

	//输出文件路径
	private static String sLogFilePath = "";
	//线程池对象，用于线程切换
	private static final ExecutorService sExecutorService = Executors.newSingleThreadExecutor();

    static {
	    // Runs the first time Logger is touched, so ConfigStore must already hold the "logger"
	    // store by then. A missing entry yields "", which matches no output type, so nothing is
	    // logged.
	    sOutputType = ConfigStore.getConfigValue("logger", "LOG_OUTPUT");
	    // A missing LOG_LEVEL gives "", and valueOf("") throws, failing class initialisation. Any
	    // value that is not a LoggerLevel constant name also throws.
	    sLogLevel = LoggerLevel.valueOf(ConfigStore.getConfigValue("logger", "LOG_LEVEL").toUpperCase());
    }

    private Logger()
	{
	}

	/**
	 * A blank path is rejected and any earlier path is kept. File logging stays off until a
	 * non-blank path is set here.
	 */
	public static void initOutputFile(String filePath)
	{
		if(StringUtils.isBlank(filePath))
		{
			Log.i(TAG, "指定的日志输出文件路径为空");
			return;
		}
		sLogFilePath = filePath;
	}

	/**
	 * 警告日志
	 * @param info String 警告信息
	 */
	public static void w(String info)
	{
		w(null, info, null);
	}

	/**
	 * 警告日志
	 * @param className Class 日志的发生类
	 * @param info String 记录的日志信息
	 */
	public static void w(Class className, String info)
	{
        Logger.w(className, info, null);
	}

	/**
	 * 警告日志
	 * @param className Class 日志的发生类
	 * @param info String 记录的日志信息
	 * @param t Throwable 异常类
	 */
	public static void w(Class className, String info, Throwable t)
	{
		// The level is set here and read by writerConsole, so console output goes through Log.w.
		sLogLevel = LoggerLevel.WARN;
		log(className, info, t);
	}

	/**
	 * 错误日志
	 * @param info String 错误日志信息
	 */
	public static void e(String info)
	{
        Logger.e(null, info, null);
	}

	/**
	 * 错误日志
	 * @param className Class 日志的发生类
	 * @param info String 记录的日志信息
	 */
	public static void e(Class className, String info)
	{
	    Logger.e(className, info, null);
	}

	/**
	 * 错误日志
	 * @param className Class 日志的发生类
	 * @param info String 记录的日志信息
	 * @param t Throwable 异常类
	 */
	public static void e(Class className, String info, Throwable t)
	{
		// Read by writerConsole, so error calls go out through Log.e.
		sLogLevel = LoggerLevel.ERROR;
		log(className, info, t);
	}

	/**
	 * 调试日志
	 * @param info String 调试日志信息
	 */
	public static void d(String info)
	{
		Logger.d(null,info, null);
	}

	/**
	 * 调试日志
	 * @param className Class 日志的发生类
	 * @param info String 记录的日志信息
	 */
	public static void d(Class className, String info)
	{
		Logger.d(className, info, null);
	}

	/**
	 * 调试日志
	 * @param className Class 日志的发生类
	 * @param info String 记录的日志信息
	 * @param t Throwable 异常类
	 */
	public static void d(Class className, String info, Throwable t)
	{
		// Read by writerConsole, the same as in w and e.
		sLogLevel = LoggerLevel.DEBUG;
		log(className, info, t);
	}

	/**
	 * 普通运行信息
	 * @param info String 记录的日志信息
	 */
	public static void info(String info)
	{
		Logger.info(null, info, null);
	}

	/**
	 * 普通运行信息
	 * @param className Class 日志的发生类
	 * @param info String 记录的日志信息
	 */
	public static void info(Class className, String info)
	{
		Logger.info(className, info, null);
	}

	/**
	 * 普通运行信息
	 * @param className Class 日志的发生类
	 * @param info String 记录的日志信息
	 * @param t Throwable 异常类
	 */
	public static void info(final Class className, final String info, final Throwable t)
	{
		sLogLevel = LoggerLevel.INFO;
		log(className, info, t);
	}

	private static void log(final Class className, final String info, final Throwable t)
	{
		// LOG_CLOSE returns early before anything is built. An unrecognised output type also logs
		// nothing, because no branch below matches.
		if (isClose())
		{
			return;
		}
        // The shared static level field is set by each public caller and read later by writerConsole.
        // Concurrent callers therefore race on it, and setLogLevel has no lasting effect once any
        // log call runs.
        String logInfo;
        if (className == null)
		{
            logInfo = "";
		} else
		{
            logInfo = className.getName();
		}
        // LOG_ALL takes both this branch and the file branch below, so each message goes to both.
        if (isControl() || isAll())
		{
            writerConsole(logInfo + "@" + info, t);
		}
        if (isFile() || isAll())
		{
			// The return only skips the file write. Console output for LOG_ALL has already
			// happened by this point.
			if (StringUtils.isBlank(sLogFilePath))
			{
                Log.e(TAG, "日志写出到文件，文件路径未指定");
				return;
			}
			// Copied into a final local so the anonymous Runnable can capture it.
			final String s = logInfo;
			// A single-thread executor keeps file writes in call order and off the caller's
			// thread. Messages queued at process death are lost.
			sExecutorService.submit(new Runnable() {
				@Override
				public void run()
				{
					//写出日志
					Logger.writerLog(s + "@" + info, t);
				}
			});
		}
    }

	/**
	 * 输出日志信息到输出窗控制台
	 * @param info 日志信息
	 * @param t 异常堆栈信息
	 */
	private static void writerConsole(String info, Throwable t)
	{
		// LoggerLevel constants not listed here produce no console output.
		switch (sLogLevel)
		{
			case DEBUG:
				Log.d(TAG, info, t);
				break;
			case INFO:
                Log.i(TAG, info, t);
				break;
			case WARN:
                Log.w(TAG, info, t);
				break;
			case ERROR:
                Log.e(TAG, info, t);
				break;
		}
	}

	/**
	 * 将日志写入文件
	 * @param info String 记录日志的信息
	 * @param t Throwable 记录的异常
	 */
	private static void writerLog(String info, Throwable t)
	{
        StringBuilder logInfo = new StringBuilder(512);
        logInfo.append("[");
		logInfo.append(parseDateTimeToString(new Date(), true));
        logInfo.append("] ");
		logInfo.append(info);
		// The stack trace, or the "exception is null" marker, is appended straight after the
		// message with no separator.
		if (t != null)
		{
            logInfo.append(Log.getStackTraceString(t));
		} else
		{
            logInfo.append("exception is null");
		}
        logInfo.append("\r\n");

        FileOutputStream fos = null;
        try
        {
            // The file is reopened in append mode for every message. The path is read at write
            // time, so a later initOutputFile change applies to writes still queued.
            fos = new FileOutputStream(new File(sLogFilePath), true);
            // UTF-8 is explicit, so the file encoding does not depend on the device default
            // charset.
            fos.write(logInfo.toString().getBytes("UTF-8"));
            fos.flush();
        } catch (FileNotFoundException e)
        {
            Log.e(TAG, "FileNotFoundException", e);
        } catch (IOException e)
        {
            Log.e(TAG, "IOException", e);
        } finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

	/**
	 * 解析日期为yyyy-MM-dd或yyyy-MM-dd HH:mm:ss格式日期字符串
	 * @param date Date
	 * @param containerTime boolean 是否包含时间
	 * @return String
	 */
	private static String parseDateTimeToString(Date date, boolean containerTime)
	{
		// Example output with time: "2024-01-05 09:30:00". A new SimpleDateFormat is built on each
		// call because the class is not thread-safe.
		String format = containerTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		return dateFormat.format(date);
	}

	/**
	 * 静态设置ABF日志记录级别
	 * @param logLevel LoggerLevel ABF日志记录级别
	 */
	public static void setLogLevel(LoggerLevel logLevel)
	{
		sLogLevel = logLevel;
	}

	/**
	 * 设置日志层日志的输出方式
	 * @param outputType String 日志的输出类型 LOG_ALL 把日志写到桌面和文件；LOG_FILE 只把日志写到文件；
	 * LOG_CONSOLE 只把日志写到桌面；LOG_CLOSE 关闭日志
	 */
	public static void setOutputType(String outputType)
	{
		sOutputType = outputType;
	}

	/**
	 * 日志是否同时输出到控制台和文件
	 */
	private static boolean isAll()
	{
        // sOutputType must be non-null. Passing null to setOutputType makes every log call throw.
        return sOutputType.equalsIgnoreCase(LOG_ALL);
	}

	/**
	 * 日志是否输出到控制台
	 */
	private static boolean isControl()
	{
        return sOutputType.equalsIgnoreCase(LOG_CONSOLE);
	}

	/**
	 * 日志是否输出到文件
	 */
	private static boolean isFile()
	{
        return sOutputType.equalsIgnoreCase(LOG_FILE);
	}

	/**
	 * 日志记录功能是否关闭
	 */
	private static boolean isClose()
	{
        return sOutputType.equalsIgnoreCase(LOG_CLOSE);
	}
}
