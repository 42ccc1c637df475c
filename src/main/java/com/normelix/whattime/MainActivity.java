/*
 * Acts as the home screen. Three rows open the time-power, traffic and custom window settings, and
 * a grid offers share, help and contact items. onCreate starts MainConfigFetchThread, which works
 * alongside MainConfigHandler, and the static dialog helpers take the activity so code outside it
 * can show update and notice prompts. An interstitial ad may be loaded in onCreate and shown from
 * onResume. Leaving with the back key takes two presses within 2.5 s.
 */
package com.normelix.whattime;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.InterstitialAd;
import com.normelix.whattime.adapter.ItemAdapter;
import com.normelix.whattime.app.App;
import com.normelix.whattime.base.BaseActivity;
import com.normelix.whattime.dialog.CheckDialog;
import com.normelix.whattime.http.HttpResult;
import com.normelix.whattime.model.ItemData;
import com.normelix.whattime.prefs.TimePowerPrefs;
import com.normelix.whattime.util.ShareHelper;
import com.normelix.whattime.util.ToastUtil;
import com.qq.e.ads.interstitial.InterstitialAD;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends BaseActivity implements OnClickListener {

    private RelativeLayout titleBar;

    private TextView titleText;

    private Button shareButton;

    private RelativeLayout timePowerItem;
    private RelativeLayout flowItem;
    private RelativeLayout diyItem;

    /**
     * The grid's entries, passed to ItemAdapter in onCreate in this order: share, help, contact.
     */
    List<ItemData> menuItems;
    ItemAdapter menuAdapter;

    private GridView toolGrid;

    /**
     * Counts onResume calls. The first one, right after onCreate, never shows an ad.
     */
    private int resumeCount;

    private InterstitialAD interstitialAd;
    /**
     * Set only through markInterstitialReady. It gates showing the InterstitialAD; the other ad
     * class is checked with its own isAdReady.
     */
    boolean interstitialReady;

    private InterstitialAd baiduInterstitialAd;

    /**
     * Starts at 0, so the first back press is always more than 2500 ms after it and shows the
     * toast.
     */
    private long lastBackPressTime;

    HttpResult configResult = null;
    /**
     * Built together with the activity, before onCreate runs.
     */
    Handler handler = new MainConfigHandler(this);

    /**
     * Returns the current day of the month, 1–31, in the device's default time zone.
     */
    static int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The dialog is non-cancelable, so it closes only through its buttons. The positive button is
     * labelled "cancel" and the negative one opens url.
     */
    static void showUpdateDialog(MainActivity activity, String url, String message) {
        CheckDialog dialog = new CheckDialog(activity);
        dialog.setTitle("新版本更新");
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setPositiveButton("取消", new MainDialogCancelListener(activity, dialog));
        dialog.setNegativeButton("更新", new MainDialogOpenUrlListener(activity, dialog, url));
        dialog.show();
    }

    /**
     * Unlike the update dialog, this one can be dismissed with back. Its "view" button opens url.
     */
    static void showNoticeDialog(MainActivity activity, String title, String message, String url) {
        CheckDialog dialog = new CheckDialog(activity);
        dialog.setPositiveButton("取消", new MainDialogDismissListener(activity, dialog));
        dialog.setNegativeButton("查看", new MainOpenUrlListener(activity, url, dialog));
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Returns 0 if this app's own package info cannot be found.
     */
    final int getVersionCode() {
        int versionCode = 0;
        // 要想获取一个包的版本，首先要知道这个包的包名
        // 包管理者：packagemanager
        // 拿到包管理者
        PackageManager pm = getPackageManager();
        // 拿到包的基本信息
        PackageInfo info;
        try {
            info = pm.getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    static void markInterstitialReady(MainActivity activity) {
        activity.interstitialReady = true;
    }

    @Override
    public void onClick(View v) {
        // intent is declared in the first case and reassigned in the later ones, because all cases
        // share one switch scope.
        switch (v.getId()) {
            case R.id.layoutClock:
                Intent intent = new Intent(this, TimePowerSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.layoutFlow:
                intent = new Intent(this, FlowSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.layoutDiy:
                intent = new Intent(this, DiySettingActivity.class);
                startActivity(intent);
                break;
            case R.id.topFlowTextViewShareButton:
                ShareHelper.show(MainActivity.this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        titleBar = (RelativeLayout) findViewById(R.id.topFlowRelativeLayoutTitle);

        titleText = (TextView) findViewById(R.id.topFlowTextViewTtile);
        titleText.setText("悬浮窗大师");

        shareButton = (Button) findViewById(R.id.topFlowTextViewShareButton);
        shareButton.setText("分享");
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(this);
        
        timePowerItem = (RelativeLayout) findViewById(R.id.layoutClock);
        ((ImageView) timePowerItem.findViewById(R.id.commonItemImage))
                .setBackgroundResource(R.drawable.content_icon_clock);
        ((TextView) timePowerItem.findViewById(R.id.commonItemTitle)).setText("时间电量悬浮窗");
        ((TextView) timePowerItem.findViewById(R.id.commonItemDesc)).setText("智能识别游戏电影并显示");
        timePowerItem.setOnClickListener(this);

        flowItem = (RelativeLayout) findViewById(R.id.layoutFlow);
        ((ImageView) flowItem.findViewById(R.id.commonItemImage))
                .setBackgroundResource(R.drawable.content_icon_flow);
        ((TextView) flowItem.findViewById(R.id.commonItemTitle)).setText("流量悬浮窗");
        ((TextView) flowItem.findViewById(R.id.commonItemDesc)).setText("极致轻巧的网速显示插件");
        flowItem.setOnClickListener(this);

        diyItem = (RelativeLayout) findViewById(R.id.layoutDiy);
        ((ImageView) diyItem.findViewById(R.id.commonItemImage))
                .setBackgroundResource(R.drawable.content_icon_text);
        ((TextView) diyItem.findViewById(R.id.commonItemTitle)).setText("自定义悬浮窗");
        ((TextView) diyItem.findViewById(R.id.commonItemDesc)).setText("备忘、座右铭、便签，无所不能");
        diyItem.setOnClickListener(this);

        toolGrid = (GridView) findViewById(R.id.toolMainGridView);

        // A transparent selector stops grid items from showing the default press highlight.
        toolGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // The contact entry uses a different drawable family (content_…) from the other two
        // (menu_…).
        menuItems = new ArrayList<>();
        menuItems.add(new ItemData(R.drawable.menu_icon_share, "分享", false));
        menuItems.add(new ItemData(R.drawable.menu_icon_help, "帮助", false));
        menuItems.add(new ItemData(R.drawable.content_icon_me, "联系我们", false));
        menuAdapter = new ItemAdapter(MainActivity.this, menuItems);
        toolGrid.setAdapter(menuAdapter);
        toolGrid.setOnItemClickListener(new MainItemClickListener(this));

        addAd(titleBar);

        // Runs after the views are set up, so the config fetch starts once the screen is built.
        new MainConfigFetchThread(this).start();

        // Both fields are reset here, so every new instance starts counting resumes from zero and
        // waits again for a new ad to load.
        resumeCount = 0;
        interstitialReady = false;

        // An ad is loaded only when App.interstitialAdEnabled is set. App.interstitialAdTencent,
        // set from prefs in SplashActivity, picks the network, so at most one of the two ad
        // fields is non-null.
        if (App.interstitialAdEnabled) {
            if (App.interstitialAdTencent) {
                interstitialAd = new InterstitialAD(MainActivity.this, "YOUR_GDT_APP_ID",
                        "YOUR_GDT_INTERSTITIAL_POS_ID");
                interstitialAd.setADListener(new MainInterstitialAdListener(this));
                interstitialAd.loadAD();
            } else {
                baiduInterstitialAd = new InterstitialAd(MainActivity.this,
                        "YOUR_BAIDU_INTERSTITIAL_AD_ID");
                baiduInterstitialAd.setListener(new MainBaiduInterstitialListener(this));
                baiduInterstitialAd.loadAd();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // 点击Back键时的操作
            case KeyEvent.KEYCODE_BACK:
                // For example, a press at t=10000 ms with a stored time of 0 shows the toast and
                // stores 10000. A second press at 11500 is 1500 ms later, which is within 2500, so
                // it finishes.
                if ((System.currentTimeMillis() - lastBackPressTime) > 2500) {
                    ToastUtil.show(this, "再按一次退出");
                    lastBackPressTime = System.currentTimeMillis();
                    return true;
                }
                // finish is called first. Then the back key is still passed to the default
                // handling.
                finish();
                return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeCount++;
        // With resumeCount 2, interstitials enabled and a stored day of 14 when today is the 15th,
        // an ad is shown if one is ready. On the 14th nothing is shown.
        int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if (resumeCount > 1 && App.interstitialAdEnabled 
        		&& TimePowerPrefs.getNowDayChapingAd() != dayOfMonth) {
            // The flag picks the same ad type that onCreate loaded, so only the non-null field is
            // used.
            if (App.interstitialAdTencent) {
                if (interstitialAd != null && interstitialReady) {
                    interstitialAd.show();
                }
            } else {
                if (baiduInterstitialAd != null && baiduInterstitialAd.isAdReady()) {
                    baiduInterstitialAd.showAd(MainActivity.this);
                }
            }
        }
    }

}
