package com.brinerex.mm;

import static org.junit.Assert.assertNotNull;

import android.widget.Button;

import com.brinerex.mm.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        IndexActivity a = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertNotNull(a.findViewById(R.id.btn_register));
        System.out.println("TEXT " + ((Button) a.findViewById(R.id.btn_register)).getText());
    }
}
