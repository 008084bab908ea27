/*
 * Edits the member's base info in the info center and the partner conditions in the search screen
 * through their wheel dialogs. Both screens send the values to the stub server on save, and both
 * show a toast when saved again without a change. The dialogs are confirmed mostly at their
 * default wheel positions, so the expected values are those defaults.
 */
package com.brinerex.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.brinerex.mm.activity.InfoCenterActivity;
import com.brinerex.mm.activity.SearchActivity;
import com.brinerex.mm.view.wheelview.MyWheelView;

import java.time.Year;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Member;

/**
 * The info center and the search conditions.
 */
public class ProfileEditTest extends AppTestCase {

    @Test
    public void infoCenterEditsAndSavesTheBaseInfo() {
        Member me = signIn("1", "30");
        InfoCenterActivity info = start(InfoCenterActivity.class);
        TextView age = info.findViewById(R.id.tv_age);
        // The age shown comes from the signed-in member's data, so the wait also makes sure
        // loading has finished.
        waitFor(() -> "30岁".equals(age.getText().toString()));

        click(info.findViewById(R.id.rl_nickname));
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        EditText name = nameDialog.findViewById(R.id.edit_name);
        // One character and eight characters are both refused with the 2~7 hint, and the dialog
        // stays open.
        for (String wrong : new String[]{"a", "十二三四五六七八"}) {
            name.setText(wrong);
            click(nameDialog.findViewById(R.id.tv_sure));
            assertEquals("昵称需2~7个字符...", toast());
            assertTrue(nameDialog.isShowing());
        }
        // Surrounding spaces are trimmed before the length check and before display.
        name.setText(" 阿明 ");
        click(nameDialog.findViewById(R.id.tv_sure));
        assertEquals("阿明", ((TextView) info.findViewById(R.id.tv_nickname)).getText());

        click(info.findViewById(R.id.rl_birthday));
        // Confirming without moving the wheel takes its default, 1990 and January. The age is the
        // current year minus 1990.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertEquals("1990年1月", ((TextView) info.findViewById(R.id.tv_birthday)).getText());
        assertEquals((Year.now().getValue() - 1990) + "岁", age.getText());
        click(info.findViewById(R.id.rl_address));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertEquals("河南", ((TextView) info.findViewById(R.id.tv_address)).getText());
        click(info.findViewById(R.id.rl_height));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        click(info.findViewById(R.id.rl_weight));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        click(info.findViewById(R.id.rl_blood));
        Dialog blood = ShadowDialog.getLatestDialog();
        ((MyWheelView) blood.findViewById(R.id.dialog_wheel)).setCurrentItem(2);
        click(blood.findViewById(R.id.tv_sure));
        assertEquals("AB型", ((TextView) info.findViewById(R.id.tv_blood)).getText());

        // Saving finishes the activity. Height 170 and weight 100 are the defaults taken above
        // without moving their wheels.
        click(info.findViewById(R.id.btn_save));
        waitFor(info::isFinishing);
        assertEquals("阿明", me.nickname);
        assertEquals("1990", me.birthday_year);
        assertEquals("河南", me.province);
        assertEquals("170", me.height);
        assertEquals("100", me.weight);
        assertEquals("3", me.blood);

        // Reopening loads the saved values, and saving them unchanged only brings the unchanged
        // toast.
        InfoCenterActivity again = start(InfoCenterActivity.class);
        waitFor(() -> "阿明".equals(((TextView) again.findViewById(R.id.tv_nickname)).getText().toString()));
        click(again.findViewById(R.id.btn_save));
        waitFor(() -> "您未更改资料...".equals(toast()));
    }

    @Test
    public void searchConditionsAreEditedAndSaved() {
        Member me = signIn("2", "26");
        SearchActivity search = start(SearchActivity.class);
        TextView ageTv = search.findViewById(R.id.tv_age);
        waitFor(() -> ageTv.getText().toString().contains("~"));
        // Every condition starts unrestricted, and age and height show it on both ends.
        assertEquals("不限", ((TextView) search.findViewById(R.id.tv_address)).getText());
        assertEquals("不限~不限", ageTv.getText());
        assertEquals("不限~不限", ((TextView) search.findViewById(R.id.tv_height)).getText());

        click(search.findViewById(R.id.rl_address));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        click(search.findViewById(R.id.rl_age));
        Dialog ages = ShadowDialog.getLatestDialog();
        ((MyWheelView) ages.findViewById(R.id.small_wheel)).setCurrentItem(8);
        assertEquals(8, ((MyWheelView) ages.findViewById(R.id.big_wheel)).getCurrentItem());
        ((MyWheelView) ages.findViewById(R.id.big_wheel)).setCurrentItem(13);
        click(ages.findViewById(R.id.tv_sure));
        assertEquals("25 岁 ~ 30 岁", ageTv.getText());
        click(search.findViewById(R.id.rl_height));
        Dialog heights = ShadowDialog.getLatestDialog();
        ((MyWheelView) heights.findViewById(R.id.small_wheel)).setCurrentItem(11);
        click(heights.findViewById(R.id.tv_sure));
        assertEquals("160 cm~160 cm", ((TextView) search.findViewById(R.id.tv_height)).getText());

        click(search.findViewById(R.id.btn_save));
        waitFor(search::isFinishing);
        assertEquals("河南", me.partner_area);
        assertEquals("25", me.partner_minage);
        assertEquals("30", me.partner_maxage);
        assertEquals("160", me.partner_minheight);
        assertEquals("160", me.partner_maxheight);

        // Once reloaded, the age range is shown without the spaces used right after picking.
        SearchActivity again = start(SearchActivity.class);
        waitFor(() -> "河南".equals(((TextView) again.findViewById(R.id.tv_address)).getText().toString()));
        assertEquals("25岁~30岁", ((TextView) again.findViewById(R.id.tv_age)).getText());
        click(again.findViewById(R.id.btn_save));
        waitFor(() -> "您未更改资料...".equals(toast()));
    }
}
