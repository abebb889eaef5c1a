/*
 * Stand-in for the version-query server (system.URL_QUERY_UPDATE, path /update): answers the
 * update query from stubs/data/update.json by comparing the versions it holds for the package
 * (soft_no) with the ones the app sends (versionsnNative, versionsnH5), and serves the download
 * files under /update/file/: a file of stubs/data/update, or a folder of it zipped on the fly
 * when the name asked for is <folder>.zip.
 */
package com.jalvirex.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UpdateService implements StubServer.Service {

    static final String FILE_PATH = "/update/file/";
    private static final File FILES = new File("stubs/data/update");

    @Override
    public byte[] answer(String path, Map<String, String> form) throws Exception {
        if (path.startsWith(FILE_PATH)) {
            return file(path.substring(FILE_PATH.length()));
        }
        JSONObject reply = new JSONObject();
        JSONObject soft = new JSONObject(StubServer.data("update.json")).optJSONObject(String.valueOf(form.get("soft_no")));
        if (soft == null) {
            reply.put("error_no", -1);
            reply.put("error_info", "未知的软件编号: " + form.get("soft_no"));
            return reply.toString().getBytes(StandardCharsets.UTF_8);
        }
        reply.put("error_no", 0);
        reply.put("error_info", "");
        reply.put("Native", newest(soft.optJSONArray("Native"), number(form.get("versionsnNative"))));
        reply.put("H5", newest(soft.optJSONArray("H5"), number(form.get("versionsnH5"))));
        return reply.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The newest version above the app's one, as a one-element list, or an empty list. */
    private static JSONArray newest(JSONArray versions, int current) throws Exception {
        JSONObject newest = null;
        for (int i = 0; versions != null && i < versions.length(); i++) {
            JSONObject version = versions.getJSONObject(i);
            if (version.getInt("version_code") > current
                    && (newest == null || version.getInt("version_code") > newest.getInt("version_code"))) {
                newest = version;
            }
        }
        JSONArray result = new JSONArray();
        if (newest != null) {
            JSONObject item = new JSONObject();
            item.put("version_code", newest.getInt("version_code"));
            item.put("version_name", newest.getString("version_name"));
            item.put("update_flag", newest.optInt("update_flag"));
            item.put("description", newest.optString("description"));
            item.put("download_url", "http://127.0.0.1:" + StubServer.PORT + FILE_PATH + newest.getString("file"));
            result.put(item);
        }
        return result;
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    private static byte[] file(String name) throws IOException {
        File file = new File(FILES, name);
        if (name.contains("..")) {
            throw new FileNotFoundException(name);
        }
        if (file.isFile()) {
            return Files.readAllBytes(file.toPath());
        }
        File folder = new File(FILES, name.replaceAll("\\.zip$", ""));
        if (!name.endsWith(".zip") || !folder.isDirectory()) {
            throw new FileNotFoundException(name);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            addToZip(zip, folder, "");
        }
        return bytes.toByteArray();
    }

    private static void addToZip(ZipOutputStream zip, File folder, String prefix) throws IOException {
        File[] children = folder.listFiles();
        java.util.Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                zip.putNextEntry(new ZipEntry(prefix + child.getName() + "/"));
                zip.closeEntry();
                addToZip(zip, child, prefix + child.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + child.getName()));
                zip.write(Files.readAllBytes(child.toPath()));
                zip.closeEntry();
            }
        }
    }
}
