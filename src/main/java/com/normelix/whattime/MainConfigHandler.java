/*
 * Parses the first AppConfig result, whose value field is itself a JSON string, and uses it in
 * three steps: the first menu entry is switched between share and rate, an update dialog is shown
 * when the remote code is above the installed version, and notice items are appended to
 * activity.menuItems. The display count for each notice is kept in FlowFloatPrefs under "id" plus
 * its id. A JSONException ends the parse at that point, and the changes made before it remain.
 */
package com.normelix.whattime;

import android.os.Handler;
import android.os.Message;

import com.normelix.whattime.app.App;
import com.normelix.whattime.model.ItemData;
import com.normelix.whattime.prefs.FlowFloatPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies, on the handler's thread, the config that MainConfigFetchThread stored in
 * activity.configResult.
 */
final class MainConfigHandler extends Handler {

    private final MainActivity activity;

    MainConfigHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // MainConfigFetchThread sends 111 only after a non-null fetch.
            case 111:
                try {
                    JSONArray jsonArray = (new JSONObject(activity.configResult.getBody())).getJSONArray("results");
                    if (jsonArray.length() > 0) {
                        // Only the first result is used, and its value string is parsed a second
                        // time as a JSON object.
                        JSONObject jsonObject = new JSONObject(jsonArray.getJSONObject(0).getString("value"));
                        // getBoolean throws when the key is absent, which jumps to the catch
                        // before any menu or update change is made.
                        App.showShare = jsonObject.getBoolean("show_tShare_fGood");
                        // The title and icon swap is skipped when menuItems is null or empty; the
                        // update check and the items loop below still run.
                        if (null != activity.menuItems && activity.menuItems.size() > 0) {
                            if (App.showShare) {
                                activity.menuItems.get(0).setIcon(R.drawable.menu_icon_share);
                                activity.menuItems.get(0).setTitle("分享");
                            } else {
                                activity.menuItems.get(0).setIcon(R.drawable.menu_icon_praise);
                                activity.menuItems.get(0).setTitle("赏好评");
                            }
                            activity.menuAdapter.notifyDataSetChanged();
                        }
                        int appUpdateCode = jsonObject.getInt("app_update_code");
                        // Example: a remote code of 12 with installed version 11 shows the dialog;
                        // 11 or lower shows nothing.
                        if (appUpdateCode > activity.getVersionCode()) {
                            MainActivity.showUpdateDialog(activity, jsonObject.getString("app_update_url"),
                                    jsonObject.getString("app_update_desc"));
                        }
                        JSONArray items = jsonObject.getJSONArray("items");
                        // Each remote item is added until it has been shown its allowed number of times
                        for (int i = 0; i < items.length(); i++) {
                            if (items.getJSONObject(i).getBoolean("show")) {
                                // jsonObject now points at the item, so the outer config object is
                                // no longer used after the first shown item.
                                jsonObject = items.getJSONObject(i);
                                // Example: an item with id 7 is counted under the key id7.
                                String prefKey = "id" + jsonObject.getInt("id");
                                // Example: showTimes 3 lets the item be added on three handled
                                // configs; on the fourth the stored count is 3 and the item is
                                // skipped.
                                if (FlowFloatPrefs.readInt(prefKey)
                                        < jsonObject.getInt("showTimes")) {
                                    ItemData itemData = new ItemData(R.drawable.menu_icon_notice, jsonObject.getString("title"),
                                            jsonObject.getBoolean("showN"));
                                    itemData.setContent(jsonObject.getString("content"));
                                    itemData.setUrl(jsonObject.getString("url"));
                                    activity.menuItems.add(itemData);
                                    // The count rises each time the item is added to the list, not
                                    // when the user opens it.
                                    FlowFloatPrefs.writeInt(prefKey, FlowFloatPrefs.readInt(prefKey) + 1);
                                }
                            }
                        }
                        // The list is refreshed after the loop even when the loop added nothing.
                        activity.menuAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
