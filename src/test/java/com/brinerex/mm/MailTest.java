/*
 * Drives the mail tab of MainActivity against the stub server. It covers letters from other
 * members, the unread mark and badge, and the recommend strip shown under a short list. It also
 * covers cached letters on a later start, the empty view, load-more paging, and a second account
 * answering a hello. Letters are seeded with the same WebApi posts the app uses, so each test
 * checks server state and the list together.
 */
package com.brinerex.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brinerex.mm.activity.ChatActivity;
import com.brinerex.mm.activity.InfoCenterActivity;
import com.brinerex.mm.activity.MainActivity;
import com.brinerex.mm.activity.UserInfoActivity;
import com.brinerex.mm.base.BaseApplication;
import com.brinerex.mm.fragment.MailFragment;
import com.brinerex.mm.utils.SharedPreferencesUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;

import stubserver.BackendServer;
import stubserver.Member;

/**
 * The mail tab.
 */
public class MailTest extends AppTestCase {

    @Test
    public void lettersRecommendStripAndCache() {
        Member me = signIn("1", "27");
        Member robot = server.member("10001");
        post("Chat/setHello", "PHPSESSID", session(), "mid", robot.mid);
        MainActivity main = start(MainActivity.class);
        View view = tab(main, R.id.tx_mail, MailFragment.class).getView();
        XRecyclerView list = view.findViewById(R.id.recyclerView);
        // The one letter shows at adapter position 1; position 0 is the refresh header row, so the
        // count covers more rows than letters.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals(robot.nickname, ((TextView) row.itemView.findViewById(R.id.tv_nickname)).getText());
        View unread = row.itemView.findViewById(R.id.image_look);
        assertEquals(View.VISIBLE, unread.getVisibility());
        // The tab badge counts the one unread letter.
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_msg_count)).getText());
        click(row.itemView);
        Intent chat = next(main, ChatActivity.class);
        assertEquals(robot.mid, chat.getStringExtra("mid"));
        assertEquals(robot.nickname, chat.getStringExtra("nickname"));
        // Opening the chat clears the row's unread mark.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_look).getVisibility());

        // fewer than three letters: the recommend strip with hello buttons
        assertEquals(View.VISIBLE, view.findViewById(R.id.mail_foot_view).getVisibility());
        RecyclerView strip = view.findViewById(R.id.footRecyclerView);
        waitFor(() -> strip.getAdapter() != null && strip.getChildCount() > 0);
        assertEquals(6, strip.getAdapter().getItemCount());
        View first = strip.findViewHolderForAdapterPosition(0).itemView;
        click(first.findViewById(R.id.image_hello));
        waitFor(() -> "打招呼成功".equals(toast()));
        // Two hellos from this member: the setHello above and the tap on the strip.
        waitFor(() -> hellosFrom(me) == 2);
        // A hello button is disabled after a successful hello.
        assertTrue(!strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_hello).isEnabled());
        click(first);
        assertNotNull(next(main, UserInfoActivity.class).getStringExtra("data"));
        click(view.findViewById(R.id.tv_recommend));
        next(main, InfoCenterActivity.class);

        // a second start shows the cached letters before the network answers; a refresh that the
        // server answers without data (the session is gone) still ends
        SharedPreferencesUtils.setParam(BaseApplication.getApplication(), "PHPSESSID", "gone");
        MainActivity again = start(MainActivity.class);
        // Clicked without idling, so the count below is read before any network answer and must
        // come from the cache.
        again.findViewById(R.id.tx_mail).performClick();
        XRecyclerView cached = again.findViewById(R.id.recyclerView);
        assertEquals(3, cached.getAdapter().getItemCount());
        waitFor(() -> refreshEnded(cached));
    }

    @Test
    public void emptyViewRefreshesOnTapAndTheListLoadsMore() {
        Member me = signIn("2", "26");
        MainActivity main = start(MainActivity.class);
        View view = tab(main, R.id.tx_mail, MailFragment.class).getView();
        View empty = view.findViewById(R.id.view_empty);
        XRecyclerView list = view.findViewById(R.id.recyclerView);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        for (int i = 0; i < 9; i++) {
            // Nine fresh accounts each send this member a letter.
            post("Chat/setChat", "PHPSESSID", newAccount("1", "30"), "amid", me.mid, "content", "你好" + i);
        }
        // Tapping the empty view refreshes the list.
        click(empty);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 10);
        // Scrolling to the end triggers load more, which adds one row.
        list.scrollBy(0, 10000);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void aSecondAccountSeesTheHelloAndChatsBack() {
        // The sender's account is made without signing in, so the app stays free for the receiving
        // account.
        String first = newAccount("1", "31");
        post("Mine/setInfo", "PHPSESSID", first, "nickname", "阿强");
        Member sender = server.sessionMember(first);
        Member me = signIn("2", "27");
        post("Chat/setHello", "PHPSESSID", first, "mid", me.mid);
        MainActivity main = start(MainActivity.class);
        XRecyclerView list = tab(main, R.id.tx_mail, MailFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("阿强", ((TextView) row.findViewById(R.id.tv_nickname)).getText());
        click(row);
        ChatActivity chat = start(ChatActivity.class, next(main, ChatActivity.class));
        RecyclerView messages = chat.findViewById(R.id.recyclerView);
        // The conversation opens with just the sender's hello.
        waitFor(() -> messages.getChildCount() == 1);
        assertEquals("你好", ((TextView) messages.getChildAt(0).findViewById(R.id.tv_content)).getText());
        ((TextView) chat.findViewById(R.id.edit_content)).setText("你好呀");
        click(chat.findViewById(R.id.btn_send));
        // The reply must be stored on the server as sent by this member.
        waitFor(() -> server.conversation(me.mid, sender.mid).stream().anyMatch(m -> "你好呀".equals(m.content) && me.mid.equals(m.from)));
    }

    /**
     * Counts the server's recorded hellos whose sender is the given member.
     */
    private static int hellosFrom(Member me) {
        int count = 0;
        for (BackendServer.Hello hello : server.hellos) {
            count += me.mid.equals(hello.from()) ? 1 : 0;
        }
        return count;
    }
}
