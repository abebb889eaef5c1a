/*
 * Stand-in for the account-opening photo upload (system.URL_UPLOAD, path /upload), part of the
 * stand-in server (see StubServer): takes the multipart upload the app sends (text fields and one
 * file part), checks the session (field jsessionid or ";jsessionid=" in the path) against the
 * customers of stubs/data/video.json and that the file is a JPEG or PNG image, and keeps it for
 * the session under the kind its funcNo names there (uploads), where the face comparison of
 * VideoService looks for it. For a kind marked "recognise" (the ID card's front) it answers with
 * the identity it holds for the uploading customer: it reads nothing from the photo.
 */
package com.jalvirex.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UploadService implements StubServer.Service {

    private static final String[] IDENTITY = {"idno", "custname", "native", "ethnicname", "birthday", "policeorg",
            "idbegindate", "idenddate", "usersex"};

    private final VideoService mVideo;

    public UploadService(VideoService video) {
        mVideo = video;
    }

    @Override
    public byte[] answer(String path, Map<String, String> form) throws Exception {
        Map<String, String> fields = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        String body = form.get("_multipart");
        if (body == null) {
            return VideoService.error(-1, "请以multipart/form-data上传文件");
        }
        parts(body, fields, files);
        String session = VideoService.session(path, fields);
        JSONObject user = mVideo.user(session);
        if (user == null) {
            return VideoService.error(-999, "会话已失效，请重新登录");
        }
        JSONObject upload = mVideo.data().getJSONObject("uploads").optJSONObject(String.valueOf(fields.get("funcNo")));
        if (upload == null) {
            return VideoService.error(-5, "不支持的功能号" + fields.get("funcNo"));
        }
        if (files.size() != 1) {
            return VideoService.error(-2, "请上传一张照片");
        }
        byte[] photo = files.values().iterator().next();
        if (!image(photo)) {
            return VideoService.error(-3, "照片须为JPEG或PNG图片");
        }
        mVideo.uploads(session).put(upload.getString("kind"), photo);
        JSONArray results = new JSONArray();
        if (upload.optBoolean("recognise")) {
            JSONObject identity = new JSONObject();
            for (String key : IDENTITY) {
                identity.put(key, user.getString(key));
            }
            results.put(identity);
        }
        return new JSONObject().put("error_no", "0").put("error_info", "上传成功").put("results", results).toString()
                .getBytes(StandardCharsets.UTF_8);
    }

    /** Splits a multipart body (ISO-8859-1 text) into its text fields (UTF-8) and file parts. */
    private static void parts(String body, Map<String, String> fields, Map<String, byte[]> files) {
        String delimiter = body.substring(0, body.indexOf("\r\n"));
        Pattern name = Pattern.compile(" name=\"([^\"]*)\"");
        for (String part : body.split(Pattern.quote(delimiter))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher matcher = name.matcher(headers);
            if (!matcher.find()) {
                continue;
            }
            if (headers.contains("filename=")) {
                files.put(matcher.group(1), content);
            } else {
                fields.put(matcher.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static boolean image(byte[] data) {
        boolean jpeg = data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8;
        boolean png = data.length > 4 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
        return jpeg || png;
    }
}
