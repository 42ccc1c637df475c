/*
 * Drives MainActivity. The three header blocks open their settings screens, grid items open help,
 * about and share, and leaving takes two back presses. Remote config, served as a one-row JSON
 * array, changes the first grid item between share and praise. It offers an update only for a
 * newer version code, and it adds notice items, with a badge, for a limited number of launches.
 * The last test checks how the banner and interstitial ad flags choose what gets shown. home()
 * waits for the config before returning, so menus and dialogs already reflect it.
 */
package com.normelix.whattime;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.TimePowerPrefs;
import com.qq.e.ads.banner.BannerView;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {

    /**
     * The %s sets the item's show flag. showTimes 2 limits how many launches list the item.
     */
    private static final String ITEM = "{\"id\":7,\"show\":%s,\"showTimes\":2,\"title\":\"技巧\",\"showN\":true,"
            + "\"content\":\"长按拖动\",\"url\":\"http://example.com/tip\"}";

    private static String homeConfig(boolean share, int updateCode, boolean itemShown) {
        return "[" + row(15, "{\"show_tShare_fGood\":" + share + ",\"app_update_code\":" + updateCode
                + ",\"app_update_url\":\"http://example.com/new.apk\",\"app_update_desc\":\"新功能\","
                + "\"items\":[" + String.format(ITEM, itemShown) + "]}") + "]";
    }

    /**
     * Builds a new activity each time, so flags set on App and counters saved by an earlier launch
     * apply to the next call.
     */
    private static MainActivity home() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitConfig(main);
        return main;
    }

    private static void clickItem(MainActivity main, int position) {
        GridView grid = (GridView) main.findViewById(R.id.toolMainGridView);
        // Clicks with a null view, using the position as the id. idle(0) then runs the work the
        // click posted.
        grid.performItemClick(null, position, position);
        idle(0);
    }

    private static String next(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Gives the class name for explicit intents, and otherwise the data URI, such as an APK
        // link or a market link.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void homeScreenOpensEachScreenAndExitsOnSecondBack() throws Exception {
        MainActivity main = home();
        assertEquals("悬浮窗大师", ((TextView) main.findViewById(R.id.topFlowTextViewTtile)).getText().toString());

        click(main.getWindow().getDecorView(), R.id.layoutClock);
        assertEquals(TimePowerSettingActivity.class.getName(), next(main));
        click(main.getWindow().getDecorView(), R.id.layoutFlow);
        assertEquals(FlowSettingActivity.class.getName(), next(main));
        click(main.getWindow().getDecorView(), R.id.layoutDiy);
        assertEquals(DiySettingActivity.class.getName(), next(main));
        clickItem(main, 1);
        assertEquals(HelpActivity.class.getName(), next(main));
        clickItem(main, 2);
        assertEquals(AboutActivity.class.getName(), next(main));

        // The share button opens a dialog with this title. With no config served, grid item 0 also
        // opens a dialog.
        click(main.getWindow().getDecorView(), R.id.topFlowTextViewShareButton);
        assertEquals("分享到", text(latestDialog(), R.id.message_dialog_title_text));
        latestDialog().dismiss();
        clickItem(main, 0);
        assertTrue(latestDialog().isShowing());

        // The first back press is handled, shows a hint toast and doesn't finish the activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Thread.sleep moves real time forward, not Robolectric's clock. A press 2.6 s later only
        // hints again, so the exit window is shorter than 2.6 s and the next press right away
        // finishes the activity.
        Thread.sleep(2600);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse("a press 2.6 s after the hint only hints again", main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void remoteConfigSwitchesGridOffersUpdateAndAddsItems() throws Exception {
        // Share is turned off, the update code is 5 and the notice item is shown.
        serveConfig(homeConfig(false, 5, true));
        MainActivity main = home();

        assertEquals("赏好评", main.menuItems.get(0).getTitle());
        assertEquals(R.drawable.menu_icon_praise, main.menuItems.get(0).getIconRes());
        // The update dialog shows app_update_desc, and its neutral button opens app_update_url.
        Dialog update = latestDialog();
        assertEquals("新功能", text(update, R.id.message_dialog_content_text));
        click(update.getWindow().getDecorView(), R.id.message_dialog_neutral_button);
        assertFalse(update.isShowing());
        assertEquals("http://example.com/new.apk", next(main));

        // With share off, item 0 becomes praise and opens the store page for the app's own
        // package.
        clickItem(main, 0);
        assertEquals("market://details?id=com.normelix.whattime", next(main));

        // Three built-in items plus one remote item make four. Only the remote item shows a badge.
        assertEquals(4, ((GridView) main.findViewById(R.id.toolMainGridView)).getAdapter().getCount());
        assertEquals("技巧", main.menuItems.get(3).getTitle());
        GridView grid = (GridView) main.findViewById(R.id.toolMainGridView);
        assertEquals(View.VISIBLE, grid.getAdapter().getView(3, null, grid).findViewById(R.id.badge).getVisibility());
        assertEquals(View.GONE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.badge).getVisibility());
        // A remote item opens a notice with its content, and the neutral button opens its url.
        clickItem(main, 3);
        Dialog notice = latestDialog();
        assertEquals("长按拖动", text(notice, R.id.message_dialog_content_text));
        click(notice.getWindow().getDecorView(), R.id.message_dialog_neutral_button);
        assertEquals("http://example.com/tip", next(main));
        assertFalse(notice.isShowing());
    }

    @Test
    public void updateOnlyWhenNewerAndItemsOnlyUntilShowTimes() throws Exception {
        serveConfig(homeConfig(true, 1, true));
        MainActivity main = home();
        assertNull("app_update_code equal to versionCode asks nothing", latestDialog());
        assertEquals("分享", main.menuItems.get(0).getTitle());
        assertEquals(R.drawable.menu_icon_share, main.menuItems.get(0).getIconRes());
        // Two launches list the item, and the third doesn't, because showTimes is 2.
        assertEquals(4, main.menuItems.size());
        assertEquals(4, home().menuItems.size());
        assertEquals("shown twice already", 3, home().menuItems.size());

        serveConfig(homeConfig(true, 1, false));
        // Resetting the launch counter stored under "id7" doesn't bring the item back while its
        // show flag is false.
        com.normelix.whattime.prefs.FlowFloatPrefs.writeInt("id7", 0);
        assertEquals(3, home().menuItems.size());
    }

    @Test
    public void bannersFollowTheFlagsAndInterstitialShowsOnReturnOnceADay() throws Exception {
        // By default the banner added last to the title bar is an AdView. bannerAdTencent switches
        // it to a BannerView, and turning bannerAdEnabled off leaves no BannerView there.
        RelativeLayout bar = (RelativeLayout) home().findViewById(R.id.topFlowRelativeLayoutTitle);
        assertTrue(bar.getChildAt(bar.getChildCount() - 1) instanceof AdView);
        App.bannerAdTencent = true;
        bar = (RelativeLayout) home().findViewById(R.id.topFlowRelativeLayoutTitle);
        assertTrue(bar.getChildAt(bar.getChildCount() - 1) instanceof BannerView);
        App.bannerAdEnabled = false;
        bar = (RelativeLayout) home().findViewById(R.id.topFlowRelativeLayoutTitle);
        assertFalse(bar.getChildAt(bar.getChildCount() - 1) instanceof BannerView);

        App.interstitialAdEnabled = true;
        App.interstitialAdTencent = true;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        awaitConfig(controller.get());
        // The interstitial is ready once the config arrives. The day marker stays 0 until the
        // activity is resumed.
        assertTrue(controller.get().interstitialReady);
        assertEquals(0, TimePowerPrefs.getNowDayChapingAd());
        // Resuming shows the interstitial and saves today's day of the month. A second resume on
        // the same day adds no TencentInterstitialAD log line.
        controller.pause().resume();
        idle(0);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        assertEquals(today, TimePowerPrefs.getNowDayChapingAd());
        int shown = ShadowLog.getLogsForTag("TencentInterstitialAD").size();
        controller.pause().resume();
        idle(0);
        assertEquals(shown, ShadowLog.getLogsForTag("TencentInterstitialAD").size());

        // After the marker is reset, the non-Tencent interstitial also saves today's day on
        // resume.
        App.interstitialAdTencent = false;
        TimePowerPrefs.setNowDayChapingAd(0);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        awaitConfig(controller.get());
        controller.pause().resume();
        idle(0);
        assertEquals(today, TimePowerPrefs.getNowDayChapingAd());
    }
}
