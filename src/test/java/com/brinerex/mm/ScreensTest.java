package com.brinerex.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.brinerex.mm.activity.MainActivity1;
import com.brinerex.mm.activity.PayDetailActivity;
import com.brinerex.mm.activity.SettingActivity;
import com.brinerex.mm.activity.TestActivity;
import com.brinerex.mm.activity.WebViewActivity;
import com.brinerex.mm.base.BaseApplication;
import com.brinerex.mm.view.TitleBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The version check, the web page and the spare screens.
 */
public class ScreensTest extends AppTestCase {

    @Test
    public void versionCheckSaysUpToDateOrOffersTheNewOne() {
        signIn("1", "30");
        SettingActivity setting = start(SettingActivity.class);
        click(setting.findViewById(R.id.rl_check));
        waitFor(() -> "当前已是最新版本...".equals(toast()));
        server.latestVersion = "1.1";
        try {
            click(setting.findViewById(R.id.rl_check));
            waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title) != null);
            assertEquals("有新版本1.1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText());
        } finally {
            server.latestVersion = "1.0";
        }
    }

    @Test
    public void webPageShowsItsTitleAndLoadsItsAddress() {
        Intent intent = new Intent(BaseApplication.getApplication(), WebViewActivity.class)
                .putExtra("title", "客服中心").putExtra("data", "http://help.example/im_client");
        WebViewActivity web = start(WebViewActivity.class, intent);
        assertEquals("客服中心", ((TitleBar) web.findViewById(R.id.titleBar)).getCenterTx().getText());
        assertEquals("http://help.example/im_client", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        click(((ViewGroup) web.findViewById(R.id.titleBar)).getChildAt(0));
        assertTrue(web.isFinishing());
    }

    @Test
    public void spareScreensOpen() {
        TestActivity test = start(TestActivity.class);
        assertNotNull(test.findViewById(R.id.btn_want));
        assertEquals(0, ((ViewGroup) start(MainActivity1.class).findViewById(android.R.id.content)).getChildCount());
        assertEquals(0, ((ViewGroup) start(PayDetailActivity.class).findViewById(android.R.id.content)).getChildCount());
    }
}
