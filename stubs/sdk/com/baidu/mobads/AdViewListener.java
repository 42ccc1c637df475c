// Stand-in for the Baidu mobads SDK banner listener interface (the SDK is not available here).
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {

    void onAdClick(JSONObject info);

    void onAdClose(JSONObject info);

    void onAdFailed(String reason);

    void onAdReady(AdView view);

    void onAdShow(JSONObject info);

    void onAdSwitch();
}
