/*
 * Shared base for quotation services: each instance keeps its own set of DataChangeObserver
 * listeners, one java.util.Timer whose tasks are tracked by key, and asynchronous writes and reads
 * of ListCacheBean rows through ListCacheDBManager. Every new instance registers itself in the
 * static QuotationConfigUtils.sServiceArrayList after evicting entries with the same simple class
 * name. Subclasses must set mTkFragmentActivity before notifying observers or touching the cache,
 * since both use it. Observer delivery is always posted to the UI thread.
 */
package com.jalvirex.aqf.services;

import android.os.AsyncTask;
import android.util.Log;

import com.jalvirex.adf.bll.BasicServiceImpl;
import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.db.manager.ListCacheDBManager;
import com.jalvirex.aqf.exceptions.ObserverRegistException;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BasicQuntationService extends BasicServiceImpl {

    protected TKFragmentActivity mTkFragmentActivity = null;

    /**
     * Raw HashSet, so each observer is held once by equals; registDataObserver refuses a second
     * add instead of ignoring it.
     */
    private final Set _Observers = new HashSet();

    /**
     * Lets stopTimer find and cancel the task that startTimer stored; keys are compared by equals,
     * so an Integer built again with the same value reaches the same entry.
     */
    private final Map<Object, TimerTask> _TimerTasks = new HashMap<Object, TimerTask>();

    private Timer _Timer = new Timer();

    /**
     * When false, writeIntoDataBase returns at once and its callback is never invoked.
     */
    private boolean isCache = true;
    /**
     * if this service's timer is active
     */
    private boolean isActive;

    public BasicQuntationService() {
        // Eviction runs before the add, so the list ends with exactly one entry for this simple
        // class name, the newest one; creating two BondListServiceImpl instances leaves only the
        // second.
        removeDuplicateService();
        QuotationConfigUtils.sServiceArrayList.add(this);
        isActive=false;
    }

    /**
     * 清除静态变量集合中的重复类。
     * <br></br>
     * 扫描列表中所有的类名，如果类名和当前实例的类名相同，则清除。
     */
    private void removeDuplicateService(){
        int listSize = QuotationConfigUtils.sServiceArrayList.size();
        for (int i = 0; i < listSize; i++) {
            BasicQuntationService service = QuotationConfigUtils.sServiceArrayList.get(i);
            if (service.getClass().getSimpleName().equals(getClass().getSimpleName())) {
                // Removing shifts later entries down, so the index and the bound both step back to
                // re-examine the slot; with [A, B, A] and a new A, the loop removes index 0, keeps
                // B, then removes the second A, leaving [B].
                QuotationConfigUtils.sServiceArrayList.remove(service);
                i--;
                listSize--;
            }
        }

    }

    /**
     * 通知观察者数据改变了
     *
     */
    protected final void notifyDataObserver(final int type, final Object obj) {

        // Delivery is posted rather than run inline, so observers run on the UI thread even when a
        // Timer or network thread calls this, and they see the set as it is when the runnable
        // executes.
        mTkFragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Iterator<DataChangeObserver> iterator = _Observers.iterator();
                while (iterator.hasNext()) {
                    DataChangeObserver _observer = iterator.next();
                    _observer.onDataChanged(type, obj);
                }
            }
        });
    }

    /**
     * 获取观察者数量
     *
     * @return
     */
    protected int getDataObserverCount() {
        return _Observers.size();
    }

    /**
     * 注册数据观察者
     *
     * @param observer
     */
    public final void registDataObserver(DataChangeObserver observer) {
        if (observer == null) {
            throw new ParamterWrongException();
        } else {
            // A second registration throws, whereas unregistering an absent observer does nothing.
            if (_Observers.contains(observer)) {
                throw new ObserverRegistException("This observer has be registed, can not regist twice,please call unRegistDataObserver first");
            }
            _Observers.add(observer);
        }
    }

    /**
     * 取消注册观察者
     *
     * @param observer
     */
    public final void unRegistDataObserver(DataChangeObserver observer) {
        if (observer == null) {
            throw new ParamterWrongException();
        } else {
            if (_Observers.contains(observer)) {
                _Observers.remove(observer);
            }
        }
    }

    /**
     * 通过反射获取该服务中的变量，获取失败时返回null。
     *
     * @param fieldName 变量的名字
     * @return
     */
    public final Object getFieldValue(String fieldName) {
        Object value = null;
        Class<?> clazz = this.getClass();
        Field field;
        try {
            // getDeclaredField sees only fields declared by the runtime class, not inherited ones;
            // a missing name or any access failure is printed and null is returned. For
            // BondListServiceImpl the name NATIONAL_BOND_STOCK_LIST_TYPE yields Integer 1, since
            // get works for static fields too.
            field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            Object localValue = field.get(this);
            value = localValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 启动定时器
     *
     * @param taskName
     * @param timerTask
     * @param delay
     */
    protected void startTimer(Object taskName, TimerTask timerTask, long delay) {
        if (taskName == null || timerTask == null) {
            throw new ParamterWrongException();
        }
        try {
            // First run comes after delay milliseconds, then every sPriceRefreshInterval
            // milliseconds; if schedule throws, as Timer does for a task already scheduled or
            // cancelled, the task is not recorded but isActive still becomes true.
            _Timer.schedule(timerTask, delay, QuotationConfigUtils.sPriceRefreshInterval);
            _TimerTasks.put(taskName, timerTask);
            Log.i("DEBUG","taskName:"+taskName+"开启");
        }catch (Exception e){
            e.printStackTrace();
        }
        isActive=true;
    }

    /**
     * 关闭定时器
     *
     * @param taskName
     */
    protected void stopTimer(Object taskName){
        if (taskName == null) {
            throw new ParamterWrongException();
        }
        try {
            TimerTask timerTask = _TimerTasks.get(taskName);
            if (timerTask != null) {
                // A cancelled TimerTask cannot be scheduled again, so the next startTimer needs a
                // new task.
                timerTask.cancel();
            }
            _TimerTasks.remove(taskName);
            Log.i("DEBUG","taskName:"+taskName+"关闭");

        }catch (Exception e){
            e.printStackTrace();
        }
        // isActive follows only the last start or stop call, so stopping one of several tasks
        // reports inactive while the others keep running.
        isActive=false;
    }

    public void setIsCacheData(boolean isCache) {
        this.isCache = isCache;
    }

    /**
     * 数据写入数据库
     *
     * @param dataList
     * @param calBack
     */
    protected void writeIntoDataBase(final ArrayList<ListCacheBean> dataList, final String groupname, final String groupposition, final ICallBack calBack) {
        if (!isCache) {
            return;
        }
        AsyncTask<ArrayList<ListCacheBean>, Integer, Boolean> asyncTask = new AsyncTask<ArrayList<ListCacheBean>, Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(ArrayList<ListCacheBean>... params) {
                // Runs off the UI thread; the list is stored under the group name and position
                // that readFromDataBase later uses as lookup keys.
                ListCacheDBManager.getInstance(mTkFragmentActivity).update(params[0], groupname, groupposition);
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                // Runs on the UI thread and hands back the same list that was written.
                if (calBack != null) {
                    calBack.successCallBack(dataList);
                }
            }

            @Override
            protected void onCancelled(Boolean aBoolean) {
                super.onCancelled(aBoolean);
                if (calBack != null) {
                    calBack.failCallBack("-999", "用户取消操作");
                }
            }
        };
        asyncTask.execute(dataList);
    }

    /**
     * 数据库读缓存
     */
    protected void readFromDataBase(final String groupname, final String groupposition, final String curPage, final String rowOfPage, final ICallBack calBack) {
        final Map<String, String> mapper = new HashMap<String, String>();
        mapper.put("name", "_name");
        mapper.put("code", "_code");
        mapper.put("market", "_market");
        mapper.put("type", "_type");
        mapper.put("selectType", "_selecttype");
        mapper.put("groupIndex", "_groupindex");
        mapper.put("cacheCol1", "_cache1");
        mapper.put("cacheCol2", "_cache2");
        mapper.put("cacheCol3", "_cache3");
        mapper.put("cacheCol4", "_cache4");
        mapper.put("updateDate", "_updatedate");
        mapper.put("updateTime", "_updatetime");

        AsyncTask<String, Integer, ArrayList<ListCacheBean>> asyncTask = new AsyncTask<String, Integer, ArrayList<ListCacheBean>>() {
            @Override
            protected ArrayList<ListCacheBean> doInBackground(String... params) {
                // params holds groupposition, curPage and rowOfPage in the order passed to execute
                // below.
                ArrayList<ListCacheBean> query = (ArrayList<ListCacheBean>) ListCacheDBManager.getInstance(mTkFragmentActivity).query(groupname, params[0], params[1], params[2], mapper, ListCacheBean.class);
                return query;
            }

            @Override
            protected void onPostExecute(ArrayList<ListCacheBean> listCacheBeans) {
                super.onPostExecute(listCacheBeans);
                if (calBack != null) {
                    calBack.successCallBack(listCacheBeans);
                }
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                if (calBack != null) {
                    calBack.failCallBack("-999", "用户取消操作");
                }
            }
        };
        asyncTask.execute(groupposition, curPage, rowOfPage);

    }

    public boolean isActive(){
        return isActive;
    }
    /**
     * 所有服务的Observer必须实现<br/>
     * 数据改变了的时候通知UI界面
     */
    public interface DataChangeObserver {

        /**
         * @param type    The service type
         * @param dataobj
         */
        void onDataChanged(int type, Object dataobj);
    }
}
