/*
 * Stand-in for the account-opening video service (system.URL_VIDEO, path /video), part of the
 * stand-in server (see StubServer). From stubs/data/video.json it knows the customers by their
 * session (jsessionid, in the path as ";jsessionid=" or as a field), the customers already
 * waiting for a witness and the function numbers of the uploads. It keeps the video state per
 * session: 502501 gives the session a practice serial number (the next free one, the same until
 * logout), 501990 puts the session in the witness queue and tells its place (upload_flag 1 when
 * first), 501596 logs out of the video service (leaves the queue, drops the serial number), and
 * the face comparison (face_compare.funcNo) checks the customer's user_id and id_no against the
 * identity it holds and that the photos the compare kind needs were uploaded (see UploadService).
 * It compares no faces: identity recognition from a photo is beyond it.
 */
package com.jalvirex.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoService implements StubServer.Service {

    private JSONObject mData;
    private final List<String> mQueue = new ArrayList<>();
    private final Map<String, Integer> mSerials = new HashMap<>();
    private int mNextSerial;
    /** Per session: the photos uploaded, by kind. */
    private final Map<String, Map<String, byte[]>> mUploads = new HashMap<>();

    @Override
    public synchronized byte[] answer(String path, Map<String, String> form) throws Exception {
        data();
        String session = session(path, form);
        JSONObject user = user(session);
        if (user == null) {
            return error(-999, "会话已失效，请重新登录");
        }
        String funcNo = String.valueOf(form.get("funcNo"));
        JSONArray results = new JSONArray();
        String info = "";
        if ("502501".equals(funcNo)) {
            if (!mSerials.containsKey(session)) {
                mSerials.put(session, mNextSerial++);
            }
            results.put(new JSONObject().put("practice_number", String.valueOf(mSerials.get(session))));
        } else if ("501990".equals(funcNo)) {
            if (!mQueue.contains(session)) {
                mQueue.add(session);
            }
            int place = mQueue.indexOf(session) + 1;
            info = place == 1 ? "轮到您了，请上传视频" : "您前面还有" + (place - 1) + "人排队";
            results.put(new JSONObject().put("queue_index", String.valueOf(place)).put("upload_flag", place == 1 ? "1" : "0"));
        } else if ("501596".equals(funcNo)) {
            mQueue.remove(session);
            mSerials.remove(session);
            info = "已退出视频服务";
        } else if (mData.getJSONObject("face_compare").getString("funcNo").equals(funcNo)) {
            if (!user.getString("user_id").equals(form.get("user_id"))) {
                return error(-1, "客户号与会话不符");
            }
            if (!user.getString("idno").equals(form.get("id_no"))) {
                return error(-2, "证件号码与身份证不符");
            }
            JSONArray needs = mData.getJSONObject("face_compare").getJSONObject("kinds").optJSONArray(String.valueOf(form.get("compare_kind")));
            if (needs == null) {
                return error(-3, "不支持的比对方式" + form.get("compare_kind"));
            }
            for (int i = 0; i < needs.length(); i++) {
                if (uploads(session).get(needs.getString(i)) == null) {
                    return error(-4, "请先上传照片:" + needs.getString(i));
                }
            }
            info = "人脸比对通过";
            results.put(new JSONObject().put("user_id", user.getString("user_id")).put("compare_kind", form.get("compare_kind")));
        } else {
            return error(-5, "不支持的功能号" + funcNo);
        }
        return new JSONObject().put("error_no", 0).put("error_info", info).put("results", results).toString()
                .getBytes(StandardCharsets.UTF_8);
    }

    /** The data file, read on first use, with the customers already waiting put in the queue. */
    synchronized JSONObject data() throws Exception {
        if (mData == null) {
            mData = new JSONObject(StubServer.data("video.json"));
            JSONArray waiting = mData.getJSONArray("waiting");
            for (int i = 0; i < waiting.length(); i++) {
                mQueue.add(waiting.getString(i));
            }
            mNextSerial = mData.getInt("first_practice_number");
        }
        return mData;
    }

    /** The customer of a session, or null. */
    synchronized JSONObject user(String session) throws Exception {
        JSONArray users = data().getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("jsessionid").equals(session)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    synchronized Map<String, byte[]> uploads(String session) {
        if (!mUploads.containsKey(session)) {
            mUploads.put(session, new HashMap<String, byte[]>());
        }
        return mUploads.get(session);
    }

    /** The session id from ";jsessionid=" in the path, else from the field jsessionid. */
    static String session(String path, Map<String, String> form) {
        int at = path.indexOf(";jsessionid=");
        String session = at >= 0 ? path.substring(at + ";jsessionid=".length()) : form.get("jsessionid");
        return session == null ? "" : session.trim();
    }

    static byte[] error(int errorNo, String errorInfo) throws Exception {
        return new JSONObject().put("error_no", errorNo).put("error_info", errorInfo).put("results", new JSONArray()).toString()
                .getBytes(StandardCharsets.UTF_8);
    }
}
