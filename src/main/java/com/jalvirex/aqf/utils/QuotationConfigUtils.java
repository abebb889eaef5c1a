/*
 * Holds process-wide quotation settings in static fields and reads the fragment layout from the
 * XML resource named quotation_configuration. The first lookup call parses that file into two
 * cached lists. One holds fragments declared by moduleFragment tags, each with its module names.
 * The other holds fragments declared by fragment tags. The public lookups then search or copy
 * those lists. restartQuotationTimer sets the refresh interval and cycles the active services in
 * sServiceArrayList; initThemePlan fills sThemePlans, from which sCurThemeIndex selects the
 * current theme.
 */
package com.jalvirex.aqf.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.aqf.bean.FragmentConfig;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.services.BasicQuntationService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QuotationConfigUtils {

    /**
     * All tag names below are compared with equalsIgnoreCase, so "ModuleFragment" also matches.
     */
    private static final String FRAGMENTS_TAG_NAME = "fragments";
    private static final String MODULES_FRAGMENT_TAG_NAME = "moduleFragment";
    private static final String MODULES_TAG_NAME = "modules";
    private static final String MODULE_TAG_NAME = "module";
    private static final String FRAGMENT_TAG_NAME = "fragment";

    /**
     * Set only during a load; the finally block closes it and sets it back to null.
     */
    private static XmlResourceParser xmlParser = null;

    /**
     * These two lists are the parse cache. Both being empty is what triggers a new parse, so a
     * file that declares no fragments is parsed again on every call.
     */
    private static List<FragmentConfig> mModuleFragmentsList = new ArrayList<FragmentConfig>();
    private static List<FragmentConfig> mFragmentsList = new ArrayList<FragmentConfig>();

    /**
     * restartQuotationTimer walks this list and cycles only the services that report isActive.
     */
    public static ArrayList<BasicQuntationService> sServiceArrayList = new ArrayList<BasicQuntationService>();
    /**
     * In milliseconds.
     */
    public static int sPriceRefreshInterval = 10 * 1000;
    public static String sPriceUpColor = "#f13e00";
    public static String sPriceDownColor = "#33cc00";
    /**
     * Index into sThemePlans; getCurrentTheme returns null when it is not below the list size.
     */
    public static int sCurThemeIndex = 0;
    public static ArrayList<ThemePlan> sThemePlans = new ArrayList<ThemePlan>();

    /**
     * 加载模块配置文件信息
     *
     * @param context
     * @throws ClassNotFoundException
     */
    private static void loadFragmentConfigList(Context context)
            throws ClassNotFoundException {
        if (mModuleFragmentsList.size() + mFragmentsList.size() == 0) {
            if (xmlParser == null) {
                // The resource ID is resolved by name at runtime through getResourceID.
                xmlParser = context.getResources().getXml(
                        getResourceID(context, "xml", "quotation_configuration"));
            }
            try {
                String tagName = "";
                List<String> modules = null;
                FragmentConfig fc = null;
                // Each pass pulls one event. For text events getName returns null, so they match
                // no tag and are skipped.
                while (true) {
                    xmlParser.next();
                    tagName = xmlParser.getName();

                    switch (xmlParser.getEventType()) {
                        case XmlPullParser.START_TAG:
                            // The root fragments tag needs no action; it only wraps the entries.
                            if (FRAGMENTS_TAG_NAME.equalsIgnoreCase(tagName)) {

                            } else if (MODULES_FRAGMENT_TAG_NAME
                                    .equalsIgnoreCase(tagName)
                                    || FRAGMENT_TAG_NAME.equalsIgnoreCase(tagName)) {
                                // Both entry tags build a FragmentConfig from the class named by
                                // classPath. If Class.forName cannot find it,
                                // ClassNotFoundException leaves this method after the finally
                                // block closes the parser. Entries already added stay cached, and
                                // because the lists are then non-empty, later calls do not parse
                                // again.
                                fc = new FragmentConfig();
                                String classPath = xmlParser.getAttributeValue(
                                        null, "classPath");
                                Class clz = Class.forName(classPath);
                                fc.setFragmentClz(clz);
                            } else if (MODULES_TAG_NAME
                                    .equalsIgnoreCase(tagName)) {
                                // A fresh list is made for each modules tag. Every module tag
                                // after it appends its value attribute to that list, so module
                                // tags must sit inside a modules tag.
                                modules = new ArrayList<String>();
                            } else if (MODULE_TAG_NAME.equalsIgnoreCase(tagName)) {
                                String md = xmlParser.getAttributeValue(null,
                                        "value");
                                modules.add(md);
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            if (MODULES_TAG_NAME.equalsIgnoreCase(tagName)) {
                                // The module list is attached to whichever entry was opened most
                                // recently, so a modules block belongs inside its moduleFragment
                                // or fragment element.
                                fc.setModulesList(modules);
                            } else if (MODULES_FRAGMENT_TAG_NAME.equalsIgnoreCase(tagName)) {
                                // Entries are added at their end tag, so each list keeps the order
                                // the file declares them in.
                                mModuleFragmentsList.add(fc);
                            } else if (FRAGMENT_TAG_NAME.equalsIgnoreCase(tagName)) {
                                mFragmentsList.add(fc);
                            }
                            break;
                    }
                    // Checked after the switch, so the END_DOCUMENT event ends the loop.
                    if (xmlParser.getEventType() == XmlPullParser.END_DOCUMENT) {
                        break;
                    }
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing and clearing the parser means a later load, such as one after an empty
                // parse, fetches a fresh parser from the resources.
                if (xmlParser != null) {
                    xmlParser.close();
                    xmlParser = null;
                }
            }
        }
    }

    /**
     * 获取模块内fragment的配置信息
     *
     * @param context
     * @param clz
     * @return
     */
    public static FragmentConfig getFragmentConfig(Context context, Class clz) {
        // Module fragments are searched before plain ones, comparing canonical class names without
        // regard to case, and the first match wins. A class listed in both lists therefore returns
        // its module entry. The result is null when nothing matches or when loading or comparing
        // throws.
        try {
            loadFragmentConfigList(context);
            FragmentConfig fc = null;
            for (int i = 0; i < mModuleFragmentsList.size(); i++) {
                fc = mModuleFragmentsList.get(i);
                if (fc.getFragmentClz().getCanonicalName()
                        .equalsIgnoreCase(clz.getCanonicalName())) {
                    return fc;
                }
            }
            for (int i = 0; i < mFragmentsList.size(); i++) {
                fc = mFragmentsList.get(i);
                if (fc.getFragmentClz().getCanonicalName()
                        .equalsIgnoreCase(clz.getCanonicalName())) {
                    return fc;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取模块列表内指定fragment列表配置信息
     *
     * @param context
     * @param clz
     * @return
     */
    public static List<String> getModuleList(Context context, Class clz) {
        try {
            loadFragmentConfigList(context);
            FragmentConfig fc = null;
            // Only module fragments are searched. Null is returned when no entry matches or when
            // loading throws ClassNotFoundException.
            if (mModuleFragmentsList != null) {
                for (int i = 0; i < mModuleFragmentsList.size(); i++) {
                    fc = mModuleFragmentsList.get(i);
                    if (fc.getFragmentClz().getCanonicalName()
                            .equalsIgnoreCase(clz.getCanonicalName())) {
                        return fc.getModulesList();
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取非模块fragment的列表
     *
     * @param context
     * @return
     */
    public static List<Class> getFragmentList(Context context) {
        // A new list is built on each call, so callers can change it without touching the cache.
        // If loading throws, the list comes back empty.
        List<Class> fglist = new ArrayList<Class>();
        try {
            loadFragmentConfigList(context);

            // 非模块与子类的fragment
            for (int i = 0; i < mFragmentsList.size(); i++) {
                fglist.add(mFragmentsList.get(i).getFragmentClz());
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return fglist;
    }

    /**
     * 获取模块fragment列表
     *
     * @param context
     * @return
     */
    public static List<Class> getModuleFragmentList(Context context) {
        // Same approach as getFragmentList, but over the module fragments.
        List<Class> fglist = new ArrayList<Class>();
        try {
            loadFragmentConfigList(context);

            for (int i = 0; i < mModuleFragmentsList.size(); i++) {
                fglist.add(mModuleFragmentsList.get(i).getFragmentClz());
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return fglist;
    }


    /**
     * 根据资源名称获取资源ID
     *
     * @param context
     * @param type
     * @param name
     * @return
     */
    private static int getResourceID(Context context, String type, String name) {
        Resources resource = context.getResources();
        String pkgName = context.getPackageName();
        // getIdentifier returns 0 when no resource of that name and type exists in the app's
        // package.
        return resource.getIdentifier(name, type, pkgName);
    }

    public static void restartQuotationTimer(int periodSecond) {
        // The period is converted from seconds to milliseconds, the unit of this field. The
        // initial value is 10 * 1000.
        sPriceRefreshInterval = periodSecond * 1000;
        // Only active services are cycled, by onStop and then onResume; inactive ones are not
        // touched. The multiplication is in int, so a periodSecond above 2147483 overflows.
        for (BasicQuntationService service : sServiceArrayList) {
            if (service.isActive()) {
                service.onStop();
                service.onResume();
            }
        }
    }

    /**
     * Appends two plans: blue at index 0 and red at index 1. The default sCurThemeIndex of 0
     * selects blue. Nothing clears the list first, so a second call appends two more plans and
     * leaves four entries.
     */
    public static void initThemePlan(Context context) {
        // Each drawable ID is looked up by name through Utilities.getResourceID, using the
        // theme_blue_ prefix for this plan.
        ThemePlan themePlan = new ThemePlan();
        themePlan.setThemePlanName("blue_theme");
        themePlan.setThemeColor("#009be7");
        themePlan.setArrowUpImgResourcesId(Utilities.getResourceID(context, "drawable", "theme_blue_common_functionbar_arrow_up"));
        themePlan.setArrowDownImgResourcesId(Utilities.getResourceID(context, "drawable", "theme_blue_common_functionbar_arrow_down"));
        themePlan.setAddOptionalBigImgResourcesId(Utilities.getResourceID(context, "drawable", "theme_blue_add_zxg_big"));
        themePlan.setAddOptionalSmallImgResourcesId(Utilities.getResourceID(context, "drawable", "theme_blue_add_zxg"));
        themePlan.setDeleteOptionalSmallImgResourcesId(Utilities.getResourceID(context, "drawable", "theme_blue_unadd_zxg"));
        themePlan.setRadioBgResourcesId(Utilities.getResourceID(context, "drawable", "theme_blue_selector_radiobutton_threeline_bg"));
        themePlan.setRadioTextResourcesId(Utilities.getResourceID(context, "drawable", "theme_blue_selector_radiobutton_textcolor"));
        themePlan.setRefreshResourcesId(Utilities.getResourceID(context, "drawable", "theme_blue_price_refresh_progressbar_drawable"));
        themePlan.setCornnerBorderLineResourcesId(Utilities.getResourceID(context, "drawable", "theme_blue_cornner_borderline"));
        themePlan.setCornnerBorderLineSolidResourcesId(Utilities.getResourceID(context, "drawable", "theme_blue_cornner_borderline_solid"));
        themePlan.setCornnerSolidResourcesId(Utilities.getResourceID(context, "drawable", "theme_blue_cornner_solid"));
        themePlan.setNoCornnerBorderLineResourcesId(Utilities.getResourceID(context, "drawable", "theme_blue_no_cornner_borderline"));
        themePlan.setCancelImgResourcesId(Utilities.getResourceID(context, "drawable", "theme_blue_cancel"));
        themePlan.setSelectImgResourcesId(Utilities.getResourceID(context, "drawable", "theme_blue_select"));
        themePlan.setSelectLvBgResourcesId(Utilities.getResourceID(context, "drawable", "theme_blue_selector_ndo_target_contract_lv_item_bg"));
        themePlan.setSelectLvTcResourcesId(Utilities.getResourceID(context, "drawable", "theme_blue_selector_ndo_target_contract_lv_item_tc"));
        sThemePlans.add(themePlan);

        // The red plan sets the same fields in the same order, with the theme_red_ prefix on each
        // drawable name.
        ThemePlan themePlan1 = new ThemePlan();
        themePlan1.setThemePlanName("red_theme");
        themePlan1.setThemeColor("#d70b17");
        themePlan1.setArrowUpImgResourcesId(Utilities.getResourceID(context, "drawable", "theme_red_common_functionbar_arrow_up"));
        themePlan1.setArrowDownImgResourcesId(Utilities.getResourceID(context, "drawable", "theme_red_common_functionbar_arrow_down"));
        themePlan1.setAddOptionalBigImgResourcesId(Utilities.getResourceID(context, "drawable", "theme_red_add_zxg_big"));
        themePlan1.setAddOptionalSmallImgResourcesId(Utilities.getResourceID(context, "drawable", "theme_red_add_zxg"));
        themePlan1.setDeleteOptionalSmallImgResourcesId(Utilities.getResourceID(context, "drawable", "theme_red_unadd_zxg"));
        themePlan1.setRadioBgResourcesId(Utilities.getResourceID(context, "drawable", "theme_red_selector_radiobutton_threeline_bg"));
        themePlan1.setRadioTextResourcesId(Utilities.getResourceID(context, "drawable", "theme_red_selector_radiobutton_textcolor"));
        themePlan1.setRefreshResourcesId(Utilities.getResourceID(context, "drawable", "theme_red_price_refresh_progressbar_drawable"));
        themePlan1.setCornnerBorderLineResourcesId(Utilities.getResourceID(context, "drawable", "theme_red_cornner_borderline"));
        themePlan1.setCornnerBorderLineSolidResourcesId(Utilities.getResourceID(context, "drawable", "theme_red_cornner_borderline_solid"));
        themePlan1.setCornnerSolidResourcesId(Utilities.getResourceID(context, "drawable", "theme_red_cornner_solid"));
        themePlan1.setNoCornnerBorderLineResourcesId(Utilities.getResourceID(context, "drawable", "theme_red_no_cornner_borderline"));
        themePlan1.setCancelImgResourcesId(Utilities.getResourceID(context, "drawable", "theme_red_cancel"));
        themePlan1.setSelectImgResourcesId(Utilities.getResourceID(context, "drawable", "theme_red_select"));
        themePlan1.setSelectLvBgResourcesId(Utilities.getResourceID(context, "drawable", "theme_red_selector_ndo_target_contract_lv_item_bg"));
        themePlan1.setSelectLvTcResourcesId(Utilities.getResourceID(context, "drawable", "theme_red_selector_ndo_target_contract_lv_item_tc"));
        sThemePlans.add(themePlan1);
    }

    public static ThemePlan getCurrentTheme() {
        // Returns null when initThemePlan has not filled enough entries for the current index.
        return sThemePlans.size() > sCurThemeIndex ? sThemePlans.get(sCurThemeIndex) : null;
    }
}
