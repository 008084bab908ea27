/*
 * Exercises the me tab against the stub server. It checks the profile name and medals, uploading
 * an avatar and photos through the image picker, the compression of a photo over 1 MiB, the
 * cropping of the next avatar back to its output size, browsing photos and the ten-photo limit. It
 * also checks that each entry on the tab opens its screen. The picker steps run through pick,
 * which replays the picker activity and hands its result back to the main screen.
 */
package com.brinerex.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinerex.mm.activity.BrowsePhotoActivity;
import com.brinerex.mm.activity.InfoCenterActivity;
import com.brinerex.mm.activity.MainActivity;
import com.brinerex.mm.activity.SearchActivity;
import com.brinerex.mm.activity.SettingActivity;
import com.brinerex.mm.activity.VIPCenterActivity;
import com.brinerex.mm.activity.WebViewActivity;
import com.brinerex.mm.base.BaseApplication;
import com.brinerex.mm.fragment.MeFragment;
import com.brinerex.mm.utils.APPUtils;
import com.brinerex.mm.view.TitleBar;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Test;

import stubserver.Member;

/**
 * The me tab, its uploads and entries.
 */
public class MeTest extends AppTestCase {

    @Test
    public void profileBadgesAndUploads() throws Exception {
        Member me = signIn("2", "25");
        // The nickname is set and the VIP flag raised on the server before the activity starts, so
        // the tab loads both.
        post("Mine/setInfo", "PHPSESSID", session(), "nickname", "小美");
        me.flag_vip = "1";
        // Storage permission and a picture in the public Pictures folder give the picker something
        // to list.
        shadowOf(BaseApplication.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Files.copy(Paths.get("stubs/server/media/pink.png"), new File(pictures, "small.png").toPath());

        MainActivity main = start(MainActivity.class);
        View view = tab(main, R.id.tx_me, MeFragment.class).getView();
        waitFor(() -> "小美".equals(((TextView) view.findViewById(R.id.tv_name)).getText().toString()));
        // Medals are checked by the resource each image was created from: the write medal shows
        // its grey icon, and the VIP medal shows because flag_vip is "1".
        assertEquals(R.mipmap.medal_icons_mail_hui, resourceOf(view.findViewById(R.id.image_write)));
        assertEquals(R.mipmap.medal_icons_vip, resourceOf(view.findViewById(R.id.image_vip)));

        // avatar: picked, cropped and uploaded as type img
        click(view.findViewById(R.id.image_icon));
        // Only small.png exists at this point, so index 0 picks it. Its upload must show up as the
        // member's image with "/up" plus the member id in its URL.
        pick(main, 0);
        waitFor(() -> me.img != null && me.img.contains("/up" + me.mid));
        waitFor(() -> "上传成功...".equals(toast()));

        // a photo over 1 MiB is compressed before the upload
        BufferedImage noise = new BufferedImage(800, 800, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int x = 0; x < 800; x++) {
            for (int y = 0; y < 800; y++) {
                noise.setRGB(x, y, random.nextInt());
            }
        }
        File big = new File(pictures, "big.png");
        ImageIO.write(noise, "png", big);
        assertTrue(big.length() > 1048576);
        // The file is dated a minute ahead so that it is the newest picture. The pick at index 0
        // below relies on that order.
        big.setLastModified(System.currentTimeMillis() + 60000);
        click(view.findViewById(R.id.tv_camera));
        pick(main, 0);
        waitFor(() -> me.photos.size() == 1);
        String uploaded = me.photos.get(0);
        // The stored file name is the part of the URL after its last '/', so "…/x.png" is read
        // from uploadDir as x.png. Its size must be above 0 and below 1 MiB after the compression.
        File file = new File(server.uploadDir, uploaded.substring(uploaded.lastIndexOf('/') + 1));
        assertTrue(file.length() > 0 && file.length() < 1048576);

        // the next avatar, after the uncropped photo, is cropped to the output size again
        String avatar = me.img;
        click(view.findViewById(R.id.image_icon));
        pick(main, 0);
        waitFor(() -> !avatar.equals(me.img));
        BufferedImage cropped = ImageIO.read(new File(server.uploadDir, me.img.substring(me.img.lastIndexOf('/') + 1)));
        // The new avatar must be square at the crop output size, dip2px(200) pixels on each side,
        // even though the photo before it was not cropped.
        assertEquals(APPUtils.dip2px(200), cropped.getWidth());
        assertEquals(APPUtils.dip2px(200), cropped.getHeight());

        // The one row is the uploaded photo. Tapping it opens the photo browser with type "photo"
        // and the member's original photo list.
        waitFor(() -> ((android.support.v7.widget.RecyclerView) view.findViewById(R.id.recyclerView)).getChildCount() == 1);
        click(((ViewGroup) view.findViewById(R.id.recyclerView)).getChildAt(0));
        Intent browse = next(main, BrowsePhotoActivity.class);
        assertEquals("photo", browse.getStringExtra("type"));
        assertEquals(me.original_photos, browse.getStringArrayListExtra("data"));

        // The photo list is padded with copies of the uploaded URL up to 10. A fresh main screen
        // then sees the limit, and the camera entry only shows a toast.
        while (me.photos.size() < 10) {
            me.photos.add(uploaded);
        }
        MainActivity full = start(MainActivity.class);
        View fullView = tab(full, R.id.tx_me, MeFragment.class).getView();
        waitFor(() -> ((ViewGroup) fullView.findViewById(R.id.recyclerView)).getChildCount() > 0);
        click(fullView.findViewById(R.id.tv_camera));
        assertEquals("最多只能上传10张...", toast());
    }

    @Test
    public void entriesOpenTheirScreens() {
        signIn("1", "33");
        MainActivity main = start(MainActivity.class);
        View view = tab(main, R.id.tx_me, MeFragment.class).getView();
        click(view.findViewById(R.id.rl_help));
        Intent help = next(main, WebViewActivity.class);
        assertEquals("客服中心", help.getStringExtra("title"));
        assertEquals("http://help.example/im_client?channel=androidApp", help.getStringExtra("data"));
        click(view.findViewById(R.id.rl_setting));
        next(main, SettingActivity.class);
        click(view.findViewById(R.id.tv_recommend));
        next(main, InfoCenterActivity.class);
        click(view.findViewById(R.id.rl_info));
        next(main, InfoCenterActivity.class);
        click(view.findViewById(R.id.tv_question));
        next(main, SearchActivity.class);
        click(view.findViewById(R.id.rl_condition));
        next(main, SearchActivity.class);
        click(view.findViewById(R.id.tv_thing));
        assertEquals("该功能暂未实现,敬请期待...", toast());
        click(view.findViewById(R.id.rl_vip));
        // The VIP entry's intent is started for real so the title of the VIP screen can be
        // checked.
        VIPCenterActivity vip = start(VIPCenterActivity.class, next(main, VIPCenterActivity.class));
        assertEquals("VIP中心", ((TitleBar) vip.findViewById(R.id.titleBar)).getCenterTx().getText());
    }

    /** Taps the picture at index in the picker the screen opened and hands its answer back. */
    private static void pick(MainActivity main, int index) {
        Intent picker = next(main, ImageGridActivity.class);
        Activity grid = start(ImageGridActivity.class, picker);
        GridView pictures = (GridView) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
        pictures.performItemClick(null, index, index);
        assertEquals(ImagePicker.RESULT_CODE_ITEMS, shadowOf(grid).getResultCode());
        shadowOf(main).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, shadowOf(grid).getResultIntent());
        idle();
    }

    /**
     * Returns the drawable resource id that Robolectric recorded for the image's current drawable.
     */
    private static int resourceOf(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }
}
