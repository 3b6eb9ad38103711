package com.quavidex.baselibrary.http.bean;

import java.util.List;

/**
 * Gson bean of the update server's JSON:
 * {@code {"updates":[{"project":"...","versionCode":"2","file":"http://host/app.apk"}]}}.
 */
public class QuaviDexUpdateApkMessage {

    private List<UpdatesBean> updates;

    public List<UpdatesBean> getUpdates() {
        return updates;
    }

    public static class UpdatesBean {
        /** The app the entry is for (compared with AppConstants.UPDATE_KEY). */
        private String project;
        /** The offered version code; a string in the JSON (a number is read as well). */
        private String versionCode;
        /** The APK: a URL, or a path relative to the update server's base URL. */
        private String file;

        public String getProject() {
            return project;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public String getFile() {
            return file;
        }
    }
}
