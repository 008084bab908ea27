/*
 * Drives the chat screen against the stub server. Each test signs in a fresh account and seeds the
 * conversation through the same WebApi posts the app uses (setHello, robot). It then opens
 * ChatActivity with the other member's mid and nickname and checks both the rendered bubbles and
 * the conversation the server stores. The cases cover the robot's question with answer options,
 * sending text, voice download and playback, a download that breaks off, and the monthly writing
 * gate that hides the input bar.
 */
package com.brinerex.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinerex.mm.activity.ChatActivity;
import com.brinerex.mm.activity.UserInfoActivity;
import com.brinerex.mm.activity.WebViewActivity;
import com.brinerex.mm.base.BaseApplication;
import com.brinerex.mm.view.TitleBar;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.BackendServer;
import stubserver.Member;

/**
 * The chat screen.
 */
public class ChatTest extends AppTestCase {

    @Test
    public void historySendAndTheRobotsQuestion() {
        Member me = signIn("1", "28");
        Member robot = server.member("10001");
        // After setHello the conversation holds the hello at index 0 and the robot's question at
        // index 1, which the list shows as two rows.
        post("Chat/setHello", "PHPSESSID", session(), "mid", robot.mid);
        ChatActivity chat = open(robot);
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(robot.nickname, ((TitleBar) chat.findViewById(R.id.titleBar)).getCenterTx().getText());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_send).getVisibility());
        assertEquals("你好", text(list, 0));

        BackendServer.Message question = server.conversation(me.mid, robot.mid).get(1);
        // The second option's full text; the option labeled "2" at position 1 is the one tapped
        // below.
        String full = question.answer_full.get(1);
        RecyclerView options = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recyclerView);
        View second = options.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("2", ((TextView) second.findViewById(R.id.item_tv_pos)).getText());
        click(second);
        // The server marks the question as an answer once the choice arrives and replaces its
        // content with the full text, which the bubble at position 1 must then show.
        waitFor(() -> "answer".equals(question.kind));
        assertEquals(full, question.content);
        assertEquals(full, text(list, 1));

        EditText content = chat.findViewById(R.id.edit_content);
        // The message count before the blank send; a text of only spaces is refused with a toast
        // and must not reach the server.
        int held = server.conversation(me.mid, robot.mid).size();
        content.setText("   ");
        click(chat.findViewById(R.id.btn_send));
        assertEquals("发送内容不能为空...", toast());
        assertEquals(held, server.conversation(me.mid, robot.mid).size());
        content.setText("在吗");
        idle();
        // Clicked without idling, so the send is still pending while the key below is typed.
        chat.findViewById(R.id.btn_send).performClick();
        // typing while the send is pending changes neither the bubble nor the box
        content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        // The box is cleared only when the send completes, which is what this waits for.
        waitFor(() -> content.length() == 0);
        assertEquals("在吗", text(list, 2));
        assertTrue(content.isEnabled());
        assertTrue(server.conversation(me.mid, robot.mid).stream().anyMatch(m -> "在吗".equals(m.content) && me.mid.equals(m.from)));
    }

    @Test
    public void voiceIsDownloadedThenPlayedAndTheAvatarOpensTheProfile() {
        Member me = signIn("1", "32");
        Member robot = server.member("10001");
        post("Chat/setHello", "PHPSESSID", session(), "mid", robot.mid);
        // Answers the robot's question with the select value, after which the history has four
        // rows, the fourth a voice message.
        post("Chat/robot", "PHPSESSID", session(), "mid", robot.mid, "id", String.valueOf(server.conversation(me.mid, robot.mid).get(1).id), "select", "1");
        ChatActivity chat = open(robot);
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 4);
        View voice = list.findViewHolderForAdapterPosition(3).itemView;
        // The download is cached in the app's cache directory under the sound URL's last path
        // segment.
        File cached = new File(BaseApplication.getApplication().getCacheDir(), "silence.wav");
        click(voice);
        // The first tap only downloads, so this waits until the file has bytes.
        waitFor(() -> cached.length() > 0);
        // Gives ShadowMediaPlayer a 200 ms duration and no preparation delay for the cached path,
        // so a player on it can prepare and start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getPath()), new ShadowMediaPlayer.MediaInfo(200, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects each MediaPlayer in creation order so the first and second taps can be checked
        // apart.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        voice.performClick();
        assertTrue(((AnimationDrawable) ((ImageView) voice.findViewById(R.id.image_wave)).getDrawable()).isRunning());
        // a second tap while the first plays: the first ends and is released, the second plays on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        voice.performClick();
        // At 250 ms the first player, tapped at 0, has been released (END), while the second,
        // tapped at 100 ms with a 200 ms sound, is still STARTED.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(1)).getState());

        // The avatar of the robot's row at position 2 opens the profile with the robot's mid as
        // "data".
        click(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image_icon));
        assertEquals(robot.mid, next(chat, UserInfoActivity.class).getStringExtra("data"));
    }

    @Test
    public void aBrokenVoiceDownloadLeavesNothingCached() throws Exception {
        Member me = signIn("1", "33");
        Member robot = server.member("10001");
        post("Chat/setHello", "PHPSESSID", session(), "mid", robot.mid);
        post("Chat/robot", "PHPSESSID", session(), "mid", robot.mid, "id", String.valueOf(server.conversation(me.mid, robot.mid).get(1).id), "select", "1");
        // Port 0 takes any free port; the 10 s accept timeout makes the test fail rather than hang
        // if the app never connects.
        try (ServerSocket broken = new ServerSocket(0)) {
            broken.setSoTimeout(10000);
            // the sound breaks off after its first bytes
            server.conversation(me.mid, robot.mid).get(3).content = "http://localhost:" + broken.getLocalPort() + "/broken.wav";
            ChatActivity chat = open(robot);
            RecyclerView list = chat.findViewById(R.id.recyclerView);
            waitFor(() -> list.getChildCount() == 4);
            click(list.findViewHolderForAdapterPosition(3).itemView);
            try (Socket socket = broken.accept()) {
                // The chunk header announces more bytes than the four that follow, and closing the
                // socket cuts the body short.
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\nRIFF".getBytes(StandardCharsets.US_ASCII));
            }
        }
        // A real sleep, since the failing download runs off the main looper; it gives the app time
        // to fail and remove the partial file.
        Thread.sleep(500);
        assertFalse(new File(BaseApplication.getApplication().getCacheDir(), "broken.wav").exists());
    }

    @Test
    public void theTappedQuestionIsTheOneAnswered() {
        Member me = signIn("2", "25");
        Member robot = server.member("10101");
        post("Chat/setHello", "PHPSESSID", session(), "mid", robot.mid);
        // an older question of the robot above its first one; the list binds it last
        BackendServer.Message older = server.conversation(me.mid, robot.mid).get(0);
        older.from = robot.mid;
        older.to = me.mid;
        older.kind = "question";
        // Giving the older message answers and full answers makes its row render options as well.
        older.answer = Arrays.asList("是", "不是");
        older.answer_full = Arrays.asList("是的呀", "不是的");
        BackendServer.Message newer = server.conversation(me.mid, robot.mid).get(1);
        ChatActivity chat = open(robot);
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 2);
        RecyclerView options = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recyclerView);
        // Taps the first option on the row at position 1, which holds the newer question; the
        // server must mark that question, not the older one, as answered.
        click(options.findViewHolderForAdapterPosition(0).itemView);
        waitFor(() -> "answer".equals(newer.kind));
        idle();
        assertEquals(newer.content, text(list, 1));
        // The older row still shows its option list, so it was left unanswered.
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerView) != null);
    }

    @Test
    public void writingIsBoughtUntilTheyWrite() {
        Member me = signIn("2", "23");
        Member other = server.member("10103");
        ChatActivity chat = open(other);
        // Without monthly writing, the buy button shows and the send bar stays GONE.
        waitFor(() -> chat.findViewById(R.id.btn_want).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, chat.findViewById(R.id.ll_send).getVisibility());
        click(chat.findViewById(R.id.btn_want));
        // The buy button opens the monthly writing page in WebViewActivity, with its title and
        // address as extras.
        Intent web = next(chat, WebViewActivity.class);
        assertEquals("写信包月", web.getStringExtra("title"));
        assertEquals("http://m.chatsite.example/index.php/WebApi/Buy2/write.html", web.getStringExtra("data"));

        // Setting the flag on the server's member record takes effect on the next open, which then
        // shows the send bar.
        me.flag_write_monthly = "1";
        ChatActivity paid = open(other);
        waitFor(() -> paid.findViewById(R.id.ll_send).getVisibility() == View.VISIBLE);
    }

    private static ChatActivity open(Member member) {
        return start(ChatActivity.class, new Intent(BaseApplication.getApplication(), ChatActivity.class)
                .putExtra("mid", member.mid).putExtra("nickname", member.nickname));
    }

    private static String text(RecyclerView list, int position) {
        // Reads the tv_content text of the row at that adapter position; the row must be laid out.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_content)).getText().toString();
    }
}
