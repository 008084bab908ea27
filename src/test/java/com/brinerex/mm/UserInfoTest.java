package com.brinerex.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinerex.mm.activity.BrowsePhotoActivity;
import com.brinerex.mm.activity.MainActivity;
import com.brinerex.mm.activity.UserInfoActivity;
import com.brinerex.mm.base.BaseApplication;
import com.brinerex.mm.other.AnyEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Member;

/**
 * A member's profile and the photo browser.
 */
public class UserInfoTest extends AppTestCase {
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(AnyEvent event) {
        events.add(event.message);
    }

    @Test
    public void profileHelloFollowBlacklistAndReport() {
        Member me = signIn("1", "27");
        Member member = server.member("10002");
        UserInfoActivity info = open(member.mid);
        TextView name = info.findViewById(R.id.tv_name);
        waitFor(() -> member.nickname.equals(name.getText().toString()));
        assertEquals("1/" + member.photos.size(), ((TextView) info.findViewById(R.id.tv_indicate)).getText());
        assertEquals(member.hobby.size() + member.character.size(), ((ViewGroup) info.findViewById(R.id.autoLl)).getChildCount());
        assertTrue(((TextView) info.findViewById(R.id.tv_basic)).getText().length() > 0);
        ViewPager photos = info.findViewById(R.id.viewPager);
        photos.setCurrentItem(1);
        assertEquals("2/" + member.photos.size(), ((TextView) info.findViewById(R.id.tv_indicate)).getText());
        click(photos.getChildAt(0));
        Intent browse = next(info, BrowsePhotoActivity.class);
        assertEquals(member.original_photos, browse.getStringArrayListExtra("data"));
        assertEquals("0", browse.getStringExtra("hello"));

        click(info.findViewById(R.id.image_hi));
        waitFor(() -> !info.findViewById(R.id.image_hi).isEnabled());
        waitFor(() -> server.hellos.stream().anyMatch(h -> h.from().equals(me.mid) && h.to().equals(member.mid)));

        menu(info, R.id.tv_attention, "关注");
        waitFor(() -> "关注成功".equals(toast()));
        assertTrue(me.follows.contains(member.mid));
        menu(info, R.id.tv_attention, "取消关注");
        waitFor(() -> "已取消关注".equals(toast()));
        assertFalse(me.follows.contains(member.mid));
        menu(info, R.id.tv_black, "拉黑");
        waitFor(() -> "已拉黑".equals(toast()));
        assertTrue(me.blacklist.contains(member.mid));
        menu(info, R.id.tv_black, "移出黑名单");
        waitFor(() -> "已从黑名单移除".equals(toast()));
        assertFalse(me.blacklist.contains(member.mid));

        menu(info, R.id.tv_report, "举报");
        Dialog report = ShadowDialog.getLatestDialog();
        click(report.findViewById(R.id.tv_sure));
        assertEquals("请选择举报原因...", toast());
        RecyclerView reasons = report.findViewById(R.id.recyclerView);
        click(reasons.findViewHolderForAdapterPosition(2).itemView);
        click(report.findViewById(R.id.tv_sure));
        waitFor(() -> "举报成功...".equals(toast()));
        assertTrue(server.reports.stream().anyMatch(r -> r.from().equals(me.mid) && r.to().equals(member.mid) && "资料虚假".equals(r.content())));
    }

    @Test
    public void nextMemberUnreadBannerAndTheBrowser() {
        Member me = signIn("2", "24");
        post("Chat/setChat", "PHPSESSID", newAccount("1", "30"), "amid", me.mid, "content", "你好");
        Member member = server.member("10101");
        Member following = server.member(post("User/getInfoApp", "PHPSESSID", session(), "id", member.mid)
                .getAsJsonObject("data").get("next_mid").getAsString());
        UserInfoActivity info = open(member.mid);
        TextView name = info.findViewById(R.id.tv_name);
        waitFor(() -> member.nickname.equals(name.getText().toString()));
        View banner = info.findViewById(R.id.rl_count);
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("您有1条新私信", ((TextView) info.findViewById(R.id.tv_count)).getText());
        click(banner);
        assertTrue(next(info, MainActivity.class).getBooleanExtra("data", false));
        click(info.findViewById(R.id.image_close));
        assertEquals(View.GONE, banner.getVisibility());

        // the browser: page indicator, hello and the next member for the profile below
        EventBus.getDefault().register(this);
        try {
            Intent intent = new Intent(BaseApplication.getApplication(), BrowsePhotoActivity.class)
                    .putStringArrayListExtra("data", new ArrayList<>(member.original_photos))
                    .putExtra("position", 1).putExtra("hello", "0").putExtra("mid", member.mid);
            BrowsePhotoActivity browse = start(BrowsePhotoActivity.class, intent);
            assertEquals("2/" + member.original_photos.size(), ((TextView) browse.findViewById(R.id.tv_indicate)).getText());
            click(browse.findViewById(R.id.image_hi));
            waitFor(() -> events.contains("checkHi"));
            assertTrue(events.contains("hello"));
            assertFalse(browse.findViewById(R.id.image_hi).isEnabled());
            assertTrue(server.hellos.stream().anyMatch(h -> h.from().equals(me.mid) && h.to().equals(member.mid)));
            click(browse.findViewById(R.id.image_next));
            assertTrue(events.contains("nextMember"));
            assertTrue(browse.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        waitFor(() -> following.nickname.equals(name.getText().toString()));

        BrowsePhotoActivity empty = start(BrowsePhotoActivity.class);
        assertEquals("暂无数据...", toast());
        assertTrue(empty.findViewById(R.id.viewPager) != null);
    }

    @Test
    public void theLastMemberHasNoNext() {
        signIn("1", "40");
        String last = server.sessionMember(newAccount("2", "21")).mid;
        UserInfoActivity info = open(last);
        waitFor(() -> ((TextView) info.findViewById(R.id.tv_basic)).getText().length() > 0);
        click(info.findViewById(R.id.image_next));
        assertEquals("没有下一条数据了...", toast());

        // a member the server does not know: no profile, so no menu
        UserInfoActivity unknown = open("0");
        waitFor(() -> "数据出错...".equals(toast()));
        click(unknown.findViewById(R.id.image_share));
        assertEquals(null, shadowOf(BaseApplication.getApplication()).getLatestPopupWindow());
    }

    private static UserInfoActivity open(String mid) {
        return start(UserInfoActivity.class, new Intent(BaseApplication.getApplication(), UserInfoActivity.class).putExtra("data", mid));
    }

    /** Opens the menu and taps the entry, checking its label. */
    private static void menu(UserInfoActivity info, int entry, String label) {
        click(info.findViewById(R.id.image_share));
        TextView item = shadowOf(BaseApplication.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry);
        assertEquals(label, item.getText());
        click(item);
    }
}
