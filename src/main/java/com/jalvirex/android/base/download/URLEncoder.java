package com.jalvirex.android.base.download;

import com.jalvirex.android.app_engine.utils.StringUtils;

import java.io.UnsupportedEncodingException;

public class URLEncoder {

    /**
     * Encodes each path segment after "//" separately and keeps the slashes; without "//", indexOf
     * gives -1, so the first character becomes the prefix. Empty or null input is returned as
     * given.
     */
    public static String encode(String srcEncodeStr, String encode) {
        String resultStr = srcEncodeStr;

        if (!StringUtils.isEmpty(srcEncodeStr)) {
            int indexProtocol = srcEncodeStr.indexOf("//") + 2;

            String httpProtocol = srcEncodeStr.substring(0, indexProtocol);
            String restring = srcEncodeStr.substring(indexProtocol, srcEncodeStr.length());
            String[] reArray = restring.split("/");
            StringBuffer buffer = new StringBuffer();
            buffer.append(httpProtocol);
            for(int i = 0  ; i < reArray.length ; i++){
                try {
                    // Query characters such as ? and = are encoded too, and spaces become "+".
                    reArray[i] = java.net.URLEncoder.encode(reArray[i], encode);
                    buffer.append(reArray[i]);
                    if (i < reArray.length - 1) {
                        buffer.append("/");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            resultStr = buffer.toString();
        }

        return resultStr;
    }
}
