package com.lorvovan.together;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.res.Resources;
import android.view.LayoutInflater;

/** The resources that aapt builds load, by R and by the numbers the code uses as literals. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	@Test
	public void layoutsAndPinnedNumbersLoad() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		assertNotNull(LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.app_start, null));
		assertEquals("icon_male_sm", res.getResourceEntryName(2130837735));
		assertEquals("btn_bg_light", res.getResourceEntryName(2130837526));
		assertEquals("info_head1", res.getResourceEntryName(2131493030));
		assertNotNull(res.getDrawable(2130837714));
	}
}
