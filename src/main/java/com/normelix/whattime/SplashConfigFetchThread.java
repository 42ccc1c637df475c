/*
 * Background thread that requests the AppConfig record with aid 16, stores the response in
 * SplashActivity.configResult and then posts message 222 to the activity's handler.
 * SplashConfigHandler uses that message to choose between a splash ad and the main screen.
 */
package com.normelix.whattime;

import com.normelix.whattime.http.HttpFetcher;
import com.normelix.whattime.http.HttpHeader;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

final class SplashConfigFetchThread extends Thread {

    private final SplashActivity activity;

    SplashConfigFetchThread(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // If building or encoding the filter throws, where stays empty.
        String where = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("aid", 16);
            where = URLEncoder.encode(obj.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<HttpHeader> httpHeaders = new ArrayList<>();
        httpHeaders.add(new HttpHeader("X-Bmob-Application-Id", "YOUR_BMOB_APPLICATION_ID"));
        httpHeaders.add(new HttpHeader("X-Bmob-REST-API-Key", "YOUR_BMOB_REST_API_KEY"));
        // The 3000 values are shorter than the 10000 used by MainConfigFetchThread, and the base
        // URL follows the whattime.config.server property when it is set.
        activity.configResult = HttpFetcher.fetch(System.getProperty("whattime.config.server", "https://api.bmob.cn") + "/1/classes/AppConfig?keys=aid,title,value&where=" + where, httpHeaders, 3000, 3000);
        // Sent even when configResult is null; the handler treats null as a failed fetch.
        activity.handler.sendEmptyMessage(222);
    }
}
