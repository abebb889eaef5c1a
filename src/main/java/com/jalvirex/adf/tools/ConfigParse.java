/*
 * Reads a two-level XML configuration with a pull parser and loads it into ConfigStore. Each
 * element at depth 2 opens a named group, and each element at depth 3 inside it becomes one
 * ConfigurationTagBean. When the depth-2 element closes, the collected list is stored under the
 * group's upper-cased name. The root element and anything deeper than depth 3 are ignored.
 */
package com.jalvirex.adf.tools;

import android.util.Log;
import android.util.Xml;

import com.jalvirex.android.app_engine.beans.ConfigurationTagBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ConfigParse {
    private XmlPullParser xmlParse = null;
    public ConfigParse(InputStream in){
        xmlParse = Xml.newPullParser();
        try {
            // The stream is decoded as UTF-8; an XmlPullParserException from setInput is printed
            // and not rethrown.
            xmlParse.setInput(in, "utf-8");
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    public ConfigParse(XmlPullParser xml){
        this.xmlParse = xml;
    }

    /**
     * Walks events until END_DOCUMENT; a parse or I/O error ends the walk and is logged, and
     * groups closed before it stay in ConfigStore.
     */
    public void parseConfig(){
        String key = null;
        ArrayList<ConfigurationTagBean> list = null;
        try {
            // Element depth: raised on each START_TAG and lowered on each END_TAG, so the root
            // element is depth 1.
            int layer = 0;
            // Advances once before reading the type, so the loop starts with the event after the
            // parser's starting position.
            xmlParse.next();
            int type = xmlParse.getEventType();
            while(type != XmlPullParser.END_DOCUMENT){
                switch (type){
                    case XmlPullParser.START_DOCUMENT:
                        layer = 0;
                        break;
                    case XmlPullParser.START_TAG:
                        layer ++;
                        if(layer == 2){
                            // 第二层就是源内容
                            list = new ArrayList<>();
                            key = xmlParse.getName();
                        }else if(layer == 3){
                            // 第三层就是配置文件的内容
                            ConfigurationTagBean bean = new ConfigurationTagBean();
                            String name = xmlParse.getAttributeValue(null, "name");
                            String value = xmlParse.getAttributeValue(null, "value");
                            String route = xmlParse.getAttributeValue(null, "route");
                            // Example: <item k="timeout" v="30"/> has no name attribute but two
                            // attributes, so name becomes "timeout" and value becomes "30".
                            if((name == null || name.equals("")) && xmlParse.getAttributeCount() > 1){
                                // 兼容属性名不是name/value的配置文件，按位置取前两个属性
                                name = xmlParse.getAttributeValue(0);
                                value = xmlParse.getAttributeValue(1);
                            }

                            // A skipped element still raised layer, and its END_TAG lowers it
                            // again, so the depth count stays balanced.
                            if(name == null || name.equals("") || value == null){
                                // 跳过解析失败的内容
                                break;
                            }

                            bean.setName(name);
                            // A value like "a|b" becomes [a, b], and the first item becomes the
                            // priority value. A null value was skipped above.
                            String[] temps = value.split("\\|");
                            ArrayList<String> values = new ArrayList<>();
                            for (int i = 0; i < temps.length; i++) {
                                values.add(temps[i]);
                            }
                            // Route is false when absent or empty; otherwise only "true", in any
                            // letter case, gives true.
                            if(route == null || route.equals("")){
                                bean.setRoute(false);
                            }else{
                                bean.setRoute(Boolean.parseBoolean(route));
                            }
                            bean.setValue(values);
                            bean.setPriorityValue(values.get(0));

                            list.add(bean);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Checked before layer is lowered, so only the closing tag of a depth-2
                        // group stores its list.
                        if(layer == 2){
                            // 第二层减完就需要录入这个一个源了
                            ConfigStore.addConfig(key.toUpperCase(), list);
                            key = null;
                        }
                        layer --;
                        break;
                }
                type = xmlParse.next();
            }
        } catch (XmlPullParserException e) {
            Log.d("JALVIREX'LOGGER", "XmlPullParserException解析", e);
        } catch (IOException e) {
            Log.d("JALVIREX'LOGGER", "IOException", e);
        }
    }
}
