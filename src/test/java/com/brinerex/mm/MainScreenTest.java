/*
 * Drives the main screen end to end against the stub server. The tests cover the unread-message
 * badge, tab switching with its colours and icons, the creation of both nearby fragments, the
 * newer-version dialog and its download link, and saving the location as province, city and area.
 * They also cover the back-key exit dialog and the intent extra that opens the mail tab. Each test
 * signs in first and then starts the activity, so everything it loads comes from the server state
 * set up just before.
 */
package com.brinerex.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brinerex.mm.activity.MainActivity;
import com.brinerex.mm.base.BaseApplication;
import com.brinerex.mm.fragment.nearby.PeopleNearByFragment;
import com.brinerex.mm.fragment.nearby.ThingNearByFragment;
import com.brinerex.mm.utils.SharedPreferencesUtils;
import com.brinerex.mm.view.NoScrollViewPager;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Member;

/**
 * The main screen with its tabs, badge, version check and location.
 */
public class MainScreenTest extends AppTestCase {

    @Test
    public void tabsBadgeAndTheFirstTwoTabs() {
        Member me = signIn("1", "26");
        // A freshly created account sends one chat message to the signed-in member, so the badge
        // is expected to read exactly 1.
        post("Chat/setChat", "PHPSESSID", newAccount("2", "22"), "amid", me.mid, "content", "你好");
        MainActivity main = start(MainActivity.class);
        TextView badge = main.findViewById(R.id.tv_msg_count);
        // The badge only turns visible once the unread count has arrived, so the test waits for
        // that before it reads the text.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText());

        NoScrollViewPager pager = main.findViewById(R.id.viewpager);
        TextView mail = main.findViewById(R.id.tx_mail);
        TextView lot = main.findViewById(R.id.tx_lot);
        // The pager page follows the tapped tab: mail is page 2, me is page 4 and lot is page 0.
        click(mail);
        assertEquals(2, pager.getCurrentItem());
        int red = main.getResources().getColor(R.color.theme_red);
        assertEquals(red, mail.getCurrentTextColor());
        // Index 1 of a TextView's compound drawables is the top drawable, which is the tab icon.
        // The selected tab shows its focused icon and the others show their default icon.
        assertEquals(R.mipmap.tab_icon_3_focused, shadowOf(mail.getCompoundDrawables()[1]).getCreatedFromResId());
        assertEquals(R.mipmap.tab_icon_1_default, shadowOf(lot.getCompoundDrawables()[1]).getCreatedFromResId());
        click(main.findViewById(R.id.tx_me));
        assertEquals(4, pager.getCurrentItem());
        // Leaving the mail tab sets its text back from the theme red to dark gray.
        assertEquals(main.getResources().getColor(R.color.gray_dark), mail.getCurrentTextColor());
        click(lot);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(red, lot.getCurrentTextColor());

        // Both flags accumulate over every fragment, and a fragment only counts once its view
        // exists. After lot has been visited, both nearby fragments must have been created.
        boolean people = false;
        boolean thing = false;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            people |= fragment instanceof PeopleNearByFragment && fragment.getView() != null;
            thing |= fragment instanceof ThingNearByFragment && fragment.getView() != null;
        }
        assertTrue(people && thing);
    }

    @Test
    public void newerVersionOffersTheDownload() {
        signIn("2", "27");
        // A version above the installed one makes the app offer the update. The shared stub server
        // is set back to 1.0 in finally, so later tests do not get the dialog.
        server.latestVersion = "9.0";
        try {
            MainActivity main = start(MainActivity.class);
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("有新版本9.0", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText());
            click(dialog.findViewById(R.id.tv_sure));
            // Confirming the dialog starts an ACTION_VIEW intent whose data is the server's
            // download URL.
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(server.downUrl, view.getDataString());
        } finally {
            server.latestVersion = "1.0";
        }
    }

    @Test
    public void locationIsSavedAsProvinceCityArea() throws Exception {
        signIn("1", "31");
        MainActivity main = start(MainActivity.class);
        // The activity asks for the location permission on start with request code 127. The same
        // code is handed back further down to simulate the user's answer.
        assertEquals(127, shadowOf(main).getLastRequestedPermission().requestCode);
        BaseApplication app = BaseApplication.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(23.13);
        location.setLongitude(113.26);
        // The network provider's last known location is faked so the location client has a fix to
        // resolve.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("广东省");
        address.setLocality("广州市");
        address.setSubLocality("天河区");
        // The geocoder sits in a private field of the location client, so reflection is the only
        // way to reach its shadow and set the address it returns.
        Field geocoder = main.mLocationClient.getClass().getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        shadowOf((Geocoder) geocoder.get(main.mLocationClient)).setFromLocation(Collections.singletonList(address));

        // The grant is delivered straight to the callback, and idle lets the location lookup and
        // the saving of preferences finish.
        main.onRequestPermissionsResult(127, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        // The last character of province and city is dropped ("广东省" becomes "广东"), while the area
        // is stored as it came.
        assertEquals("广东", SharedPreferencesUtils.getParam(app, "province", ""));
        assertEquals("广州", SharedPreferencesUtils.getParam(app, "city", ""));
        assertEquals("天河区", SharedPreferencesUtils.getParam(app, "area", ""));
    }

    @Test
    public void backAsksToExitAndDataOpensTheMailTab() {
        signIn("2", "29");
        // The activity is built through a controller because a second intent can only be delivered
        // through it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The boolean extra "data" on a new intent switches the pager to the mail page, index 2.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("data", true));
        assertEquals(2, ((NoScrollViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());

        // Back is consumed (true is returned) and opens a confirm dialog instead of closing the
        // activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.dialog_des), ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText());
        // Cancelling closes the dialog and leaves the activity running.
        click(dialog.findViewById(R.id.tv_cancel));
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }
}
