/*
 * Background thread that asks the remote AppConfig class for the record with aid 15 and showable
 * true, stores the response on MainActivity.configResult and then posts message 111 to
 * MainActivity's handler, so MainConfigHandler parses it on the handler's thread. A null response
 * posts nothing, so nothing is parsed for that launch.
 */
package com.normelix.whattime;

import com.normelix.whattime.http.HttpFetcher;
import com.normelix.whattime.http.HttpHeader;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

final class MainConfigFetchThread extends Thread {

    private final MainActivity activity;

    MainConfigFetchThread(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs off the UI thread; configResult is written before the message is sent, so the handler
     * sees it.
     */
    @Override
    public final void run() {
        // If building or encoding the filter throws, where stays empty and the query goes out with
        // an empty where value.
        String where = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("aid", 15);
            obj.put("showable", true);
            where = URLEncoder.encode(obj.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<HttpHeader> httpHeaders = new ArrayList<>();
        httpHeaders.add(new HttpHeader("X-Bmob-Application-Id", "YOUR_BMOB_APPLICATION_ID"));
        httpHeaders.add(new HttpHeader("X-Bmob-REST-API-Key", "YOUR_BMOB_REST_API_KEY"));
        // The base URL can be replaced through the whattime.config.server system property; the two
        // 10000 arguments are longer than the 3000 used by SplashConfigFetchThread.
        activity.configResult = HttpFetcher.fetch(System.getProperty("whattime.config.server", "https://api.bmob.cn") + "/1/classes/AppConfig?keys=aid,title,value&where=" + where, httpHeaders, 10000, 10000);
        if (null != activity.configResult) {
            activity.handler.sendEmptyMessage(111);
        }
    }
}
