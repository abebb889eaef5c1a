package com.jalvirex.android.base.download;

import com.jalvirex.android.app_engine.utils.StringUtils;

import java.io.UnsupportedEncodingException;

public class URLEncoder {

    /**
     * Encodes each path segment after the host separately and keeps the slashes, the host and any
     * query string; without "//", indexOf gives -1, so the first character becomes the prefix.
     * Empty or null input is returned as given.
     */
    public static String encode(String srcEncodeStr, String encode) {
        String resultStr = srcEncodeStr;

        if (!StringUtils.isEmpty(srcEncodeStr)) {
            int indexProtocol = srcEncodeStr.indexOf("//") + 2;

            String httpProtocol = srcEncodeStr.substring(0, indexProtocol);
            String restring = srcEncodeStr.substring(indexProtocol, srcEncodeStr.length());
            String query = "";
            int indexQuery = restring.indexOf('?');
            if (indexQuery >= 0) {
                query = restring.substring(indexQuery);
                restring = restring.substring(0, indexQuery);
            }
            String[] reArray = restring.split("/");
            StringBuffer buffer = new StringBuffer();
            buffer.append(httpProtocol);
            for(int i = 0  ; i < reArray.length ; i++){
                try {
                    // The host and the query string are kept as given, and spaces become "%20".
                    if (i > 0 || indexProtocol < 2) {
                        reArray[i] = java.net.URLEncoder.encode(reArray[i], encode).replace("+", "%20");
                    }
                    buffer.append(reArray[i]);
                    if (i < reArray.length - 1) {
                        buffer.append("/");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            buffer.append(query);
            resultStr = buffer.toString();
        }

        return resultStr;
    }
}
