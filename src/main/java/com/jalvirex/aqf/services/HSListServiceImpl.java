/*
 * Fetches the 沪深 market lists (indices, leading plates, rising and falling stocks, money flow,
 * turnover and a plate's member stocks) and hands the parsed ListCacheBean list to an ICallBack.
 * Each fetch builds a Parameter and a column mapper, then starts a request task on the host
 * activity. Both getDataList overloads turn a numeric list type into one of the private fetch
 * methods. Each successful fetch writes its beans into the database cache under mFragmentName and
 * the type id, which the getDataCache overloads read back with a page number and a row count. With
 * a module list, refreshData() refreshes every module, and onResume and onStop start and stop one
 * timer per module type; without one, refreshData() throws and the lifecycle methods do nothing.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.HSServiceParam;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request20000;
import com.jalvirex.aqf.requests.Request21000;
import com.jalvirex.aqf.requests.Request21100;
import com.jalvirex.aqf.requests.Request30004;
import com.jalvirex.aqf.requests.Request70001;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * 沪深数据接口
 */
public class HSListServiceImpl extends BasicListService {

    /**
     * 以下常量用于sort，order参数
     */
    public static final int SORT_DOWN               =  0;                   //排序从大到小
    /**
     * These values are sent as text in the order request parameter; getDataList(int) passes
     * SORT_DOWN for the leading lists and SORT_UP for the falling-stock list, so the same request
     * sorts the other way.
     */
    public static final int SORT_UP                 =  1;                   //排序从小到大

    /**
     * sort为0时候可以使用的字段
     */
    public static final int SORT_BY_FLOW_OUT_PRICE  =  0;                   //按流出资金排序

    /**
     * sort为1时候可以使用的字段
     */
    public static final int SORT_BY_FLOW_IN_PRICE   =  1;                   //按流入资金排序
    /**
     * Shares the value 1 with SORT_BY_FLOW_IN_PRICE, so wherever only the number is passed the two
     * names cannot be told apart.
     */
    public static final int SORT_BY_UP_PERCENT      =  1;                   //按涨跌 涨幅排序，大于0为涨，小于0为跌

    public static final int SORT_BY_NOW_PRICE       =  2;                   //按现价排序
    /**
     * Sent as sort by the turnover list; getDataList(int) passes the literal 8 rather than this
     * name, and the turnover request's field list also ends with 8.
     */
    public static final int SORT_BY_TURNOVER_TATE   =  8;                   //按换手率排序
    /**
     * 以下常量为各种数据定义的 类型id
     */
    public static final int ZS_LIST_TYPE                = 1;                //返回指数列表
    /**
     * These type ids, with ZS_LIST_TYPE above, double as cache keys: each fetch writes under its
     * id turned into a string, and getDataCache reads with the same string, e.g. type 2 is stored
     * and read as "2".
     */
    public static final int LEADER_UP_PLATE_LIST_TYPE   = 2;                //领涨板块列表
    public static final int LEADER_UP_STOCK_LIST_TYPE   = 3;                //领涨个股列表
    public static final int LEADER_DOWN_STOCK_LIST_TYPE = 4;                //领跌个股列表
    public static final int MONEY_OUT_LIST_TYPE         = 5;                //资金流出列表
    public static final int MONEY_IN_LIST_TYPE          = 6;                //资金流入列表
    public static final int TURNOVER_TATE_LIST_TYPE     = 7;                //换手率列表
    /**
     * Only the parameter-object overloads handle this type; getDataList(int) and getDataCache(int)
     * have no case for it and fall to default.
     */
    public static final int PLATE_MEMBERS_STOCK         = 8;                //板块下个股列表

    /**
     * Namespace passed to every writeIntoDataBase and readFromDataBase call, so all lists of this
     * service share one cache group, told apart only by type id.
     */
    private String mFragmentName = "沪深";
    /**
     * Each module string is turned into a type id by getFieldValue and cast to Integer in
     * refreshData(), onResume and onStop, so each must resolve to an Integer or the cast throws
     * ClassCastException. Stays null unless the two-argument constructor is used.
     */
    private List<String> mModules = null ;

    /**
     * Leaves mModules null, so only the per-type fetch, cache and refresh methods are usable;
     * refreshData() without a type throws ParamterWrongException.
     */
    public HSListServiceImpl(final TKFragmentActivity tkActivity){
        mTkFragmentActivity = tkActivity;
    }

    /**
     * The list is stored as given and walked again on every refreshData(), onResume and onStop
     * call.
     */
    public HSListServiceImpl(final TKFragmentActivity tkActivity, List<String> modules){
        mTkFragmentActivity = tkActivity;
        mModules = modules ;
    }

    /**
     * Uses fixed defaults: page 1 with 6 rows for plates and 5 rows for the other paged lists, the
     * same page and row numbers getDataCache(int) reads back. An unknown type falls to default and
     * callBack is never called.
     */
    @Override
    public void getDataList(int type, ICallBack callBack) {
        switch (type){
            case ZS_LIST_TYPE : ZSList(callBack);break;                                   //主要指数接口
            case LEADER_UP_PLATE_LIST_TYPE : leaderUpPlateList(SORT_BY_UP_PERCENT, SORT_DOWN, 1, 6, callBack);break;   //领涨板块
            case LEADER_UP_STOCK_LIST_TYPE : leaderUpStockList(SORT_BY_UP_PERCENT, SORT_DOWN, 1, 5, callBack);break;   //领涨个股
            case LEADER_DOWN_STOCK_LIST_TYPE : leaderDownStockList(SORT_BY_UP_PERCENT, SORT_UP, 1, 5, callBack);break; //领跌个股
            // Money-flow lists pass 0 as the sort direction, the same value as SORT_DOWN; the
            // first argument picks outflow or inflow and later decides which cache type onOK
            // writes.
            case MONEY_OUT_LIST_TYPE : moneyFlowList(SORT_BY_FLOW_OUT_PRICE, 0, 1, 5, callBack);break;                 //资金流出
            case MONEY_IN_LIST_TYPE : moneyFlowList(SORT_BY_FLOW_IN_PRICE,  0, 1, 5, callBack);break;                  //资金流入
            case TURNOVER_TATE_LIST_TYPE : turnoverTateList(8, 0, 1, 5, callBack);break;                             //换手率
            default:break;
        }
    }

    /**
     * Reads every setting from the parameter object; the cast throws ClassCastException if some
     * other BasicServiceParameter subtype is passed.
     */
    @Override
    public void getDataList(BasicServiceParameter serviceParameter, ICallBack callBack) {
        HSServiceParam parameter = (HSServiceParam)serviceParameter ;
        int type = parameter.getServiceType() ;
        int sortBy = parameter.getSortBy() ;
        int order = parameter.getOrder() ;
        int curPage = parameter.getCurPage() ;
        int rowOfPage = parameter.getRowOfPage() ;
        // Rejects type -999, a negative sortBy or order, and a non-positive page or row count
        // before any request starts, so for example curPage 0 throws ParamterWrongException
        // instead of reaching the server.
        if(type == -999 || sortBy < 0 || order < 0 || curPage <= 0 || rowOfPage <= 0){
            throw new ParamterWrongException() ;
        }
        // The index case ignores all sort and paging values; the money-flow cases ignore sortBy
        // and fix the direction from the type, so only order and paging come from the caller.
        switch (type){
            case ZS_LIST_TYPE : ZSList(callBack);break;                                   //主要指数接口
            case LEADER_UP_PLATE_LIST_TYPE : leaderUpPlateList(sortBy, order, curPage, rowOfPage, callBack);break;   //领涨板块
            case LEADER_UP_STOCK_LIST_TYPE : leaderUpStockList(sortBy, order, curPage, rowOfPage, callBack);break;   //领涨个股
            case LEADER_DOWN_STOCK_LIST_TYPE : leaderDownStockList(sortBy, order, curPage, rowOfPage, callBack);break; //领跌个股
            case MONEY_OUT_LIST_TYPE : moneyFlowList(SORT_BY_FLOW_OUT_PRICE, order, curPage, rowOfPage, callBack);break;                 //资金流出
            case MONEY_IN_LIST_TYPE : moneyFlowList(SORT_BY_FLOW_IN_PRICE, order, curPage, rowOfPage, callBack);break;                  //资金流入
            case TURNOVER_TATE_LIST_TYPE : turnoverTateList(sortBy, order, curPage, rowOfPage, callBack);break;                             //换手率
            //板块下的个股列表接口，缓存时type为8
            case PLATE_MEMBERS_STOCK : plateMembersStock(parameter.getPlateCode(), sortBy, order, curPage, rowOfPage, callBack) ;break ;
            // A type that passes validation but matches no case, e.g. 9, returns without calling
            // callBack.
            default:break;
        }
    }

    /**
     * 获取缓存中的数据。type为沪深默认分类
     * @param uiHandler
     */
    @Override
    public void getDataCache(int type, ICallBack uiHandler) {
        // The page and row strings repeat the defaults of getDataList(int): 3 rows for the index
        // list, whose request names three codes, 6 for plates and 5 elsewhere, e.g. type 2 reads
        // page "1" with "6" rows.
        switch (type){
            case ZS_LIST_TYPE : readFromDataBase(mFragmentName,ZS_LIST_TYPE+"","1",3+"",uiHandler);break;                                   //主要指数接口
            case LEADER_UP_PLATE_LIST_TYPE : readFromDataBase(mFragmentName,LEADER_UP_PLATE_LIST_TYPE+"",1+"",6+"",uiHandler);break;   //领涨板块
            case LEADER_UP_STOCK_LIST_TYPE : readFromDataBase(mFragmentName,LEADER_UP_STOCK_LIST_TYPE+"",1+"",5+"",uiHandler);break;   //领涨个股
            case LEADER_DOWN_STOCK_LIST_TYPE : readFromDataBase(mFragmentName,LEADER_DOWN_STOCK_LIST_TYPE+"",1+"",5+"",uiHandler);break; //领跌个股
            case MONEY_OUT_LIST_TYPE : readFromDataBase(mFragmentName,MONEY_OUT_LIST_TYPE+"",1+"",5+"",uiHandler);break;                 //资金流出
            case MONEY_IN_LIST_TYPE : readFromDataBase(mFragmentName,MONEY_IN_LIST_TYPE+"",1+"",5+"",uiHandler);break;                  //资金流入
            case TURNOVER_TATE_LIST_TYPE : readFromDataBase(mFragmentName,TURNOVER_TATE_LIST_TYPE+"",1+"",5+"",uiHandler);break;        //换手率
            default:break;
        }
    }

    @Override
    public void getDataCache(BasicServiceParameter serviceParameter, ICallBack uiHandler) {
        // The same cast as in getDataList applies here; a different parameter subtype throws
        // ClassCastException.
        HSServiceParam parameter = (HSServiceParam)serviceParameter ;
        int type = parameter.getServiceType() ;
        int curPage = parameter.getCurPage() ;
        int rowOfPage = parameter.getRowOfPage() ;
        // Only type and paging are checked, since a cache read takes no sort; sortBy and order are
        // never read here.
        if(type == -999 || curPage <= 0 || rowOfPage <= 0){
            throw new ParamterWrongException() ;
        }
        switch (type){
            // The index list keeps its fixed page 1 and 3 rows whatever curPage and rowOfPage
            // hold.
            case ZS_LIST_TYPE : readFromDataBase(mFragmentName,ZS_LIST_TYPE+"","1",3+"",uiHandler);break;                                   //主要指数接口
            case LEADER_UP_PLATE_LIST_TYPE : readFromDataBase(mFragmentName,LEADER_UP_PLATE_LIST_TYPE+"",curPage+"",rowOfPage+"",uiHandler);break;   //领涨板块
            case LEADER_UP_STOCK_LIST_TYPE : readFromDataBase(mFragmentName,LEADER_UP_STOCK_LIST_TYPE+"",curPage+"",rowOfPage+"",uiHandler);break;   //领涨个股
            case LEADER_DOWN_STOCK_LIST_TYPE : readFromDataBase(mFragmentName,LEADER_DOWN_STOCK_LIST_TYPE+"",curPage+"",rowOfPage+"",uiHandler);break; //领跌个股
            case MONEY_OUT_LIST_TYPE : readFromDataBase(mFragmentName,MONEY_OUT_LIST_TYPE+"",curPage+"",rowOfPage+"",uiHandler);break;                 //资金流出
            case MONEY_IN_LIST_TYPE : readFromDataBase(mFragmentName,MONEY_IN_LIST_TYPE+"",curPage+"",rowOfPage+"",uiHandler);break;                  //资金流入
            case TURNOVER_TATE_LIST_TYPE : readFromDataBase(mFragmentName,TURNOVER_TATE_LIST_TYPE+"",curPage+"",rowOfPage+"",uiHandler);break;        //换手率
            // The plate code is not part of the key, neither here nor in the write made by
            // plateMembersStock, so cached rows for different plates all share type 8.
            case PLATE_MEMBERS_STOCK : readFromDataBase(mFragmentName,PLATE_MEMBERS_STOCK+"",curPage+"",rowOfPage+"",uiHandler);break;
            default:break;
        }
    }

    /**
     * 板块下的个股列表接口
     * 缓存时type为8
     * @param plateCode     板块代码
     * @param sortBy        排序字段
     * @param order         0:降序 1:升序
     * @param curPage       要获取的页编号
     * @param rowOfPage     每页有多少行数据
     * @param callBack 回调函数
     */
    private void plateMembersStock(String plateCode,final int sortBy, final int order, final int curPage,final int rowOfPage, final ICallBack callBack){
        //设置json串和实体类之间的对应关系
        final Map<String,Integer> mapper = new HashMap<String,Integer>() ;
        // Keys are ListCacheBean property names and values run 0 to 6, one per id in the
        // seven-entry field list below; the mapper and ListCacheBean.class go to Request21100
        // together.
        mapper.put("name",0);
        mapper.put("code",1);
        mapper.put("market",2);
        mapper.put("type",3);
        mapper.put("cacheCol1",4);
        mapper.put("cacheCol2",5);
        mapper.put("cacheCol3",6);
        Parameter parameter = new Parameter();
        parameter.addParameter("field","22:24:23:21:2:3:1") ;
        parameter.addParameter("sort",sortBy+"") ;
        parameter.addParameter("order",order+"") ;
        parameter.addParameter("curPage",curPage+"") ;
        parameter.addParameter("rowOfPage",rowOfPage+"") ;
        // plateCode is sent as given; the int arguments were already checked by
        // getDataList(BasicServiceParameter), the only caller.
        parameter.addParameter("bk_code",plateCode) ;

        // The three failure hooks forward errorCode and errorInfo from the bundle unchanged, so
        // server, network and internal errors all reach the caller through the same failCallBack.
        mTkFragmentActivity.startTask(new Request21100(parameter, new ResponseAction() {
            @Override
            protected void onServerError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
            }

            @Override
            protected void onOK(Context context, Bundle bundle) {
                // The parsed list sits in the bundle under a key spelled like the request class,
                // here "Request21100"; the other fetches use their own request's key the same way.
                ArrayList<ListCacheBean> beans=bundle.getParcelableArrayList("Request21100");
                //将数据写入数据库缓存中
                writeIntoDataBase(beans,mFragmentName, PLATE_MEMBERS_STOCK +"",null);
                callBack.successCallBack(beans);
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
            }
        },mapper, ListCacheBean.class));
    }

    /**
     * 主要指数列表
     * @param callBack 回调函数
     */
    private void ZSList(final ICallBack callBack){
        //设置json串和实体类之间的对应关系
        final Map<String,Integer> mapper = new HashMap<String,Integer>() ;
        mapper.put("name",0);
        mapper.put("code",1);
        mapper.put("market",2);
        mapper.put("type",3);
        mapper.put("cacheCol1",4);
        mapper.put("cacheCol2",5);
        mapper.put("cacheCol3",6);
        Parameter parameter = new Parameter();
        // Three market:code pairs joined by "|"; the cache reads for this type use 3 rows to
        // match.
        parameter.addParameter("stock_list", "SH:000001|SZ:399001|SZ:399006");
        parameter.addParameter("field","22:24:23:21:2:3:1") ;
        // No sort or paging parameters are sent, which is why neither getDataList overload
        // forwards any for this type.
        mTkFragmentActivity.startTask(new Request20000(parameter, new ResponseAction() {
            @Override
            protected void onServerError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
            }

            @Override
            protected void onOK(Context context, Bundle bundle) {
                ArrayList<ListCacheBean> beans=bundle.getParcelableArrayList("Request20000");
                //将数据写入数据库缓存中
                writeIntoDataBase(beans,mFragmentName,ZS_LIST_TYPE+"",null);
                callBack.successCallBack(beans);
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
            }
        },mapper, ListCacheBean.class));
    }

    /**
     * 领涨板块列表
     * @param sortBy 排序字段
     * @param order 0:降序 1:升序
     * @param curPage 要获取的页编号
     * @param rowOfPage 每页有多少行数据
     * @param callBack 回调函数
     */
    private void leaderUpPlateList( final int sortBy, final int order, final int curPage,
                                    final int rowOfPage, final ICallBack callBack){
        //设置json串和实体类之间的对应关系
        final Map<String,Integer> mapper = new HashMap<String,Integer>() ;
        // Unlike the stock lists there is no market entry: type takes index 2 and a fourth cache
        // column, cacheCol4, takes index 6, matching the seven ids in this request's field list.
        mapper.put("name",0);
        mapper.put("code",1);
        mapper.put("type",2);
        mapper.put("cacheCol1",3);
        mapper.put("cacheCol2",4);
        mapper.put("cacheCol3",5);
        mapper.put("cacheCol4",6);
        Parameter parameter = new Parameter();
        parameter.addParameter("field","22:24:21:1:38:41:39") ;
        parameter.addParameter("sort",sortBy+"") ;
        parameter.addParameter("order",order+"") ;
        parameter.addParameter("curPage",curPage+"") ;
        parameter.addParameter("rowOfPage",rowOfPage+"") ;

        // Uses Request30004 and its own bundle key, while the rising, falling and turnover stock
        // lists share Request21000.
        mTkFragmentActivity.startTask(new Request30004(parameter, new ResponseAction() {
            @Override
            protected void onServerError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
            }

            @Override
            protected void onOK(Context context, Bundle bundle) {
                ArrayList<ListCacheBean> beans = bundle.getParcelableArrayList("Request30004");
                //将数据写入数据库缓存中
                writeIntoDataBase(beans,mFragmentName, LEADER_UP_PLATE_LIST_TYPE +"",null);
                callBack.successCallBack(beans);
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
            }
        },mapper,ListCacheBean.class));
    }

    /**
     * 领涨个股列表
     * @param sortBy 涨跌幅:1，现手:2
     * @param order 0:降序 1:升序
     * @param curPage 要获取的页编号
     * @param rowOfPage 每页有多少行数据
     * @param callBack 回调函数
     */
    private void leaderUpStockList(final int sortBy,final int order, final int curPage,
                                   final int rowOfPage, final ICallBack callBack){
        //设置json串和实体类之间的对应关系
        final Map<String,Integer> mapper = new HashMap<String,Integer>() ;
        mapper.put("name",0);
        mapper.put("code",1);
        mapper.put("market",2);
        mapper.put("type",3);
        mapper.put("cacheCol1",4);
        mapper.put("cacheCol2",5);
        mapper.put("cacheCol3",6);
        Parameter parameter = new Parameter();
        // The falling-stock and turnover lists send the same type string.
        parameter.addParameter("type", "0:2:9:18");
        parameter.addParameter("field","22:24:23:21:2:3:1") ;
        parameter.addParameter("sort",sortBy+"") ;
        parameter.addParameter("order",order+"") ;
        parameter.addParameter("curPage",curPage+"") ;
        parameter.addParameter("rowOfPage",rowOfPage+"") ;
        // The request matches leaderDownStockList exactly; only the order the caller passes and
        // the cache type written in onOK tell the rising and falling lists apart.
        mTkFragmentActivity.startTask(new Request21000(parameter, new ResponseAction() {
            @Override
            protected void onServerError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onOK(Context context, Bundle bundle) {
                ArrayList<ListCacheBean> beans=bundle.getParcelableArrayList("Request21000");
                //将数据写入数据库缓存中
                writeIntoDataBase(beans, mFragmentName, LEADER_UP_STOCK_LIST_TYPE +"",null);
                callBack.successCallBack(beans);
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
            }
        },mapper,ListCacheBean.class));
    }

    /**
     * 领跌个股列表
     * @param sortBy 涨跌幅:1，现手:2
     * @param curPage 要获取的页编号
     * @param order 0:降序 1:升序
     * @param rowOfPage 每页有多少行数据
     * @param callBack 回调函数
     */
    private void leaderDownStockList(final int sortBy,final int order, final int curPage,
                                     final int rowOfPage, final ICallBack callBack){
        //设置json串和实体类之间的对应关系
        final Map<String,Integer> mapper = new HashMap<String,Integer>() ;
        mapper.put("name",0);
        mapper.put("code",1);
        mapper.put("market",2);
        mapper.put("type",3);
        mapper.put("cacheCol1",4);
        mapper.put("cacheCol2",5);
        mapper.put("cacheCol3",6);
        Parameter parameter = new Parameter();
        parameter.addParameter("type", "0:2:9:18");
        parameter.addParameter("field","22:24:23:21:2:3:1") ;
        parameter.addParameter("sort",sortBy+"") ;
        parameter.addParameter("order",order+"") ;
        parameter.addParameter("curPage",curPage+"") ;
        parameter.addParameter("rowOfPage",rowOfPage+"") ;
        // Writes under LEADER_DOWN_STOCK_LIST_TYPE, so this list and the rising list keep separate
        // cache rows despite sharing one request.
        mTkFragmentActivity.startTask(new Request21000(parameter, new ResponseAction() {
            @Override
            protected void onServerError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onOK(Context context, Bundle bundle) {
                ArrayList<ListCacheBean> beans=bundle.getParcelableArrayList("Request21000");
                //将数据写入数据库缓存中
                writeIntoDataBase(beans, mFragmentName, LEADER_DOWN_STOCK_LIST_TYPE +"",null);
                callBack.successCallBack(beans);
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
            }
        },mapper,ListCacheBean.class));
    }

    /**
     * 获取资金流向列表
     * @param io 0:流出  1:流入
     * @param sortType 0:降序  1:升序
     * @param curpage 要获取的页编号
     * @param rowofpage 每页有多少行数据
     * @param callBack 回调函数
     */
    private void moneyFlowList(int io, final int sortType, final int curpage,
                               final int rowofpage, final ICallBack callBack){
        // io is copied into a final local that onOK reads to choose the cache type.
        final int sort = io;
        //设置json串和实体类之间的对应关系
        final Map<String,String> mapper = new HashMap<String,String>() ;
        // Unlike the other fetches, this mapper maps property names to named response fields
        // rather than column positions, so the Map is typed String to String.
        mapper.put("name","stockname");
        mapper.put("code","stockcode");
        mapper.put("market","market");
        mapper.put("type","stktype");
        mapper.put("cacheCol1","now");
        mapper.put("cacheCol2","up");
        mapper.put("cacheCol3","net_money_flow");
        Parameter parameter = new Parameter();
        // Parameter names here are sortType, ioType, curpage and rowofpage, not the sort, order,
        // curPage and rowOfPage used by the other requests.
        parameter.addParameter("sortType", sortType + "");
        parameter.addParameter("ioType", io+"");
        parameter.addParameter("curpage", curpage+"");
        parameter.addParameter("rowofpage",rowofpage+"");

        mTkFragmentActivity.startTask(new Request70001(parameter, new ResponseAction() {
            @Override
            protected void onServerError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onOK(Context context, Bundle bundle) {
                ArrayList<ListCacheBean> beans=bundle.getParcelableArrayList("Request70001");
                //将数据写入数据库缓存中
                if(sort == 1){
                    writeIntoDataBase(beans, mFragmentName, MONEY_IN_LIST_TYPE +"",null);
                }else if(sort == 0){
                    writeIntoDataBase(beans, mFragmentName, MONEY_OUT_LIST_TYPE +"",null);
                }
                callBack.successCallBack(beans);
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
            }
        },mapper, ListCacheBean.class));
    }

    /**
     * 换手率列表
     * @param sort 排序字段，8:换手率
     * @param order 0：降序1：升序
     * @param curPage 当前页
     * @param rowOfPage 每页显示数
     * @param callBack 回调函数
     */
    private void turnoverTateList(final int sort, final int order, final int curPage,
                                  final int rowOfPage, final ICallBack callBack){
        //设置json串和实体类之间的对应关系
        final Map<String,Integer> mapper = new HashMap<String,Integer>() ;
        mapper.put("name",0);
        mapper.put("code",1);
        mapper.put("market",2);
        mapper.put("type",3);
        mapper.put("cacheCol1",4);
        mapper.put("cacheCol2",5);
        mapper.put("cacheCol3",6);
        Parameter parameter = new Parameter();
        parameter.addParameter("type", "0:2:9:18");
        // Ends with 8 where the other stock lists end with 1, the same number getDataList(int)
        // sends as sort for this list.
        parameter.addParameter("field", "22:24:23:21:2:3:8");
        parameter.addParameter("sort",sort+"") ;
        parameter.addParameter("order",order+"") ;
        parameter.addParameter("curPage",curPage+"") ;
        parameter.addParameter("rowOfPage",rowOfPage+"") ;
        mTkFragmentActivity.startTask(new Request21000(parameter, new ResponseAction() {
            @Override
            protected void onServerError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onOK(Context context, Bundle bundle) {
                ArrayList<ListCacheBean> beans=bundle.getParcelableArrayList("Request21000");
                //将数据写入数据库缓存中
                writeIntoDataBase(beans, mFragmentName, TURNOVER_TATE_LIST_TYPE +"",null);
                callBack.successCallBack(beans);
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
            }
        },mapper, ListCacheBean.class));
    }


    /**
     * 刷新所有模块数据
     * @param uiCallBack 刷新完数据之后的回调函数，不包含网络获取数据后的回调函数
     */
    @Override
    public void refreshData(final ICallBack uiCallBack) throws ParamterWrongException {
        // Needs the two-argument constructor with a non-null list; an empty list passes the check
        // and starts no request.
        if(mModules == null){
            throw new ParamterWrongException("modules is null can not call this method.please call refreshData(type,uiCallBack)") ;
        }
        for (int i = 0;i < mModules.size(); i++){
            // Declared final so both anonymous callbacks below can use it.
            final Integer type = (Integer) getFieldValue(mModules.get(i));
            // Each module starts its own request, so uiCallBack can be called once per module;
            // three modules give up to three success or fail calls, in the order their responses
            // are handled.
            getDataList(type, new ICallBack() {
                @Override
                public void successCallBack(Object object) {
                    // Observers registered for this type get the list before the UI callback; the
                    // cast relies on every fetch here passing an ArrayList<ListCacheBean> to
                    // successCallBack.
                    notifyDataObserver(type,(ArrayList<ListCacheBean>)object);
                    uiCallBack.successCallBack(object);
                }
                @Override
                public void failCallBack(String errorCode, String errorMessage) {
                    uiCallBack.failCallBack(errorCode,errorMessage);
                }
            });
        }
    }

    /**
     * 刷新type对应的模块数据
     * @param type 类型
     * @param uiCallBack 刷新完数据之后的回调函数,不包含网络获取数据之后的回调函数
     */
    @Override
    public void refreshData(int type, final ICallBack uiCallBack){
        // Unlike the no-argument refreshData(), this only relays the result and never calls
        // notifyDataObserver; it works with or without mModules.
        getDataList(type, new ICallBack() {
            @Override
            public void successCallBack(Object object) {
                uiCallBack.successCallBack(object);
            }
            @Override
            public void failCallBack(String errorCode, String errorMessage) {
                uiCallBack.failCallBack(errorCode,errorMessage);
            }
        });
    }

    @Override
    public void onResume() {
        // Does nothing when built without modules.
        if(mModules != null) {
            for (int i = 0; i < mModules.size(); i++) {
                final Integer type = (Integer) getFieldValue(mModules.get(i));
                // One TimerTask per module type, keyed by that type so onStop can stop it with
                // stopTimer(type).
                startTimer(type, new TimerTask() {
                    @Override
                    public void run() {
                        // Each tick refetches through getDataList(int), so timed refreshes use its
                        // fixed default pages and rows; only observers are told, and failures are
                        // dropped by the empty failCallBack.
                        getDataList(type,new ICallBack() {
                            @Override
                            public void successCallBack(Object object) {
                                notifyDataObserver(type, (ArrayList<ListCacheBean>) object);
                            }

                            @Override
                            public void failCallBack(String errorCode, String errorMessage) {

                            }
                        });
                    }
                },1000L);
            }
        }
    }

    @Override
    public void onStop() {
        // Resolves each module to its type again and stops the timer onResume started under it;
        // does nothing without modules.
        if(mModules != null) {
            for (int i = 0; i < mModules.size(); i++) {
                final Integer type = (Integer) getFieldValue(mModules.get(i));
                stopTimer(type);
            }
        }
    }
}
