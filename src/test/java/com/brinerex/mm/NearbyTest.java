/*
 * Checks the nearby tab's list of members around the location saved in preferences. The first test
 * covers the first page of ten, the distance label, saying hello (toast, disabled button, server
 * record), opening a member's profile, the EventBus event that disables hello on the opened row,
 * loading more up to 18 and refreshing back to 10. The second test starts from the cached list
 * while the session is invalid, loads more once the session is back, and matches each row's height
 * field against the server member.
 */
package com.brinerex.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brinerex.mm.activity.MainActivity;
import com.brinerex.mm.activity.UserInfoActivity;
import com.brinerex.mm.base.BaseApplication;
import com.brinerex.mm.fragment.NearbyFragment;
import com.brinerex.mm.other.AnyEvent;
import com.brinerex.mm.utils.SharedPreferencesUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import stubserver.Member;

/**
 * The nearby tab.
 */
public class NearbyTest extends AppTestCase {

    @Test
    public void membersNearTheSavedLocationWithHelloAndLoadMore() {
        Member me = signIn("1", "29");
        BaseApplication app = BaseApplication.getApplication();
        // Province and city are saved before the start because the list is requested for that
        // location.
        SharedPreferencesUtils.setParam(app, "province", "广东");
        SharedPreferencesUtils.setParam(app, "city", "广州");
        MainActivity main = start(MainActivity.class);
        View view = tab(main, R.id.tx_nearby, NearbyFragment.class).getView();
        XRecyclerView list = view.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10 && list.getChildCount() > 1);
        // The list response is cached in preferences under its request URL, so that entry must not
        // be empty.
        assertFalse(((String) SharedPreferencesUtils.getParam(app, "http://m.app.example/index.php/WebApi/Nearby/getList.html", "")).isEmpty());
        // Rows are read from adapter position 1 onward, after the wait has made sure more than one
        // child is laid out.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(((TextView) row.findViewById(R.id.tv_location)).getText().toString().endsWith("km"));
        String name = ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString();

        // A successful hello shows a toast, disables that row's button and records a hello from
        // the signed-in member to the member with the row's nickname.
        click(row.findViewById(R.id.image_hello));
        waitFor(() -> "打招呼成功".equals(toast()));
        assertFalse(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_hello).isEnabled());
        waitFor(() -> server.hellos.stream().anyMatch(h -> h.from().equals(me.mid) && server.member(h.to()).nickname.equals(name)));

        View second = list.findViewHolderForAdapterPosition(2).itemView;
        click(second);
        // Opening a row passes "nearby" as the source and the member id as "data". The id is
        // checked by comparing the nickname shown in the row with the server's.
        Intent info = next(main, UserInfoActivity.class);
        assertEquals("nearby", info.getStringExtra("from"));
        assertEquals(((TextView) second.findViewById(R.id.tv_nickname)).getText(), server.member(info.getStringExtra("data")).nickname);
        // The "checkHi" event disables hello on the row that was opened last, here position 2.
        EventBus.getDefault().post(new AnyEvent("checkHi"));
        idle();
        assertFalse(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image_hello).isEnabled());

        // Scrolling far past the end triggers load more, which adds eight rows (10 to 18). A
        // refresh then goes back to the first page of 10.
        list.scrollBy(0, 10000);
        waitFor(() -> list.getAdapter().getItemCount() == 18);
        list.setRefreshing(true);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void theCacheLoadsMoreAfterARefreshWithoutDataAndRowsShowTheirOwnValues() {
        // four members near me without height, hobby or character come first
        for (int i = 0; i < 4; i++) {
            post("Mine/setInfo", "PHPSESSID", newAccount("2", "25"), "province", "广东");
        }
        signIn("1", "31");
        BaseApplication app = BaseApplication.getApplication();
        SharedPreferencesUtils.setParam(app, "province", "广东");
        SharedPreferencesUtils.setParam(app, "city", "广州");
        MainActivity main = start(MainActivity.class);
        XRecyclerView list = tab(main, R.id.tx_nearby, NearbyFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);

        // the next start shows the cache; its refresh is answered without data (the session is gone)
        String session = session();
        SharedPreferencesUtils.setParam(app, "PHPSESSID", "gone");
        MainActivity again = start(MainActivity.class);
        XRecyclerView cached = tab(again, R.id.tx_nearby, NearbyFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor(() -> refreshEnded(cached));
        SharedPreferencesUtils.setParam(app, "PHPSESSID", session);
        cached.scrollBy(0, 10000);
        waitFor(() -> cached.getAdapter().getItemCount() == 18);
        idle();
        int checked = 0;
        for (int i = 0; i < cached.getChildCount(); i++) {
            TextView name = cached.getChildAt(i).findViewById(R.id.tv_nickname);
            if (name != null) {
                // Each laid-out row with a nickname is matched to the server member of that name.
                // The height field is GONE when that member's height is empty and VISIBLE
                // otherwise, and the nickname is the assert message.
                Member member = server.members.stream().filter(m -> m.nickname.equals(name.getText().toString())).findFirst().get();
                View height = cached.getChildAt(i).findViewById(R.id.tv_height);
                assertEquals(name.getText().toString(), member.height.isEmpty() ? View.GONE : View.VISIBLE, height.getVisibility());
                checked++;
            }
        }
        // At least one row has to have been compared, or the loop proves nothing.
        assertTrue(checked > 0);
    }
}
