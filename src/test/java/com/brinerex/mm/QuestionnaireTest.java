/*
 * Runs the five-step questionnaire and the daily recommendation of five pairs of members. Each
 * answer or choice is a tap on a row or a button. The tests check the screen title, the move to
 * the next screen at the end, and the fields or follows the stub server holds afterwards. mid maps
 * a shown nickname back to a seed member's id so follows can be compared.
 */
package com.brinerex.mm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brinerex.mm.activity.MainActivity;
import com.brinerex.mm.activity.RecommendDailyActivity;
import com.brinerex.mm.activity.RegisterRequestActivity;
import com.brinerex.mm.view.TitleBar;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import stubserver.Member;

/**
 * The questionnaire and the daily recommendation.
 */
public class QuestionnaireTest extends AppTestCase {

    @Test
    public void fiveAnswersAreSentAndTheServerHoldsThem() {
        Member me = signIn("1", "25");
        RegisterRequestActivity question = start(RegisterRequestActivity.class);
        RecyclerView list = question.findViewById(R.id.recyclerView);
        TextView title = ((TitleBar) question.findViewById(R.id.titleBar)).getCenterTx();
        // One row is picked per question. Rows are labelled from 1, so row 1 shows "2". The title
        // moves to step+2 of 5 after each of the first four answers, and the fifth answer leads on
        // to the daily recommendation.
        int[] picks = {1, 2, 0, 3, 4};
        for (int step = 0; step < picks.length; step++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(picks[step]);
            assertEquals(String.valueOf(picks[step] + 1), ((TextView) row.itemView.findViewById(R.id.item_tv_pos)).getText());
            click(row.itemView);
            if (step < 4) {
                assertEquals("回答问题(" + (step + 2) + "/5)", title.getText());
            }
        }
        waitFor(() -> shadowOf(question).peekNextStartedActivity() != null);
        next(question, RecommendDailyActivity.class);
        // The answers show up in the member's marriage, education, character, job and hobby fields
        // on the server.
        assertEquals("2", me.marriage);
        assertEquals("3", me.education);
        assertEquals(Arrays.asList("幽默"), me.character);
        assertEquals("企业职工", me.job);
        assertEquals(Arrays.asList("跳舞"), me.hobby);
    }

    @Test
    public void lovedMembersOfTheFivePairsAreFollowed() {
        Member me = signIn("2", "24");
        RecommendDailyActivity daily = start(RecommendDailyActivity.class);
        TextView left = daily.findViewById(R.id.tv_left_username);
        TextView right = daily.findViewById(R.id.tv_right_username);
        waitFor(() -> left.getText().length() > 0);
        Set<String> loved = new HashSet<>();
        // The id is taken before the tap because the tap moves on to the next pair and changes the
        // names.
        loved.add(mid(left));
        click(daily.findViewById(R.id.tv_left_love));
        assertEquals("每日精选推荐(2/5)", ((TitleBar) daily.findViewById(R.id.titleBar)).getCenterTx().getText());
        // The title bar's right text skips the second pair without loving anyone, so it adds
        // nothing to the set.
        click(daily.findViewById(R.id.custom_title_righTx));
        loved.add(mid(right));
        click(daily.findViewById(R.id.tv_right_love));
        loved.add(mid(left));
        click(daily.findViewById(R.id.tv_left_love));
        loved.add(mid(right));
        click(daily.findViewById(R.id.tv_right_love));
        // After the fifth pair the screen moves on to the main activity, and the server follows
        // must be exactly the loved members.
        waitFor(() -> shadowOf(daily).peekNextStartedActivity() != null);
        next(daily, MainActivity.class);
        assertEquals(loved, me.follows);
    }

    @Test
    public void fewerMembersEndTheRecommendationAtTheLastFullPair() {
        Member me = signIn("2", "25");
        // five men are left once the others are blacklisted
        server.members.stream().filter(m -> "1".equals(m.sex)).skip(5).forEach(m -> me.blacklist.add(m.mid));
        RecommendDailyActivity daily = start(RecommendDailyActivity.class);
        TextView left = daily.findViewById(R.id.tv_left_username);
        TextView right = daily.findViewById(R.id.tv_right_username);
        waitFor(() -> left.getText().length() > 0);
        Set<String> loved = new HashSet<>();
        loved.add(mid(left));
        click(daily.findViewById(R.id.tv_left_love));
        loved.add(mid(right));
        click(daily.findViewById(R.id.tv_right_love));
        waitFor(() -> shadowOf(daily).peekNextStartedActivity() != null);
        next(daily, MainActivity.class);
        assertEquals(loved, me.follows);
    }

    /** The seed member of the other sex shown under this name. */
    private static String mid(TextView name) {
        for (Member member : server.members) {
            if ("1".equals(member.sex) && name.getText().toString().equals(member.nickname)) {
                return member.mid;
            }
        }
        throw new AssertionError("no member " + name.getText());
    }
}
