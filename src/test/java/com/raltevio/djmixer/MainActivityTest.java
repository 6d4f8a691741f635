package com.raltevio.djmixer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startListsSampleTracks() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertEquals(2, activity.playlist.getAdapter().getCount());
		assertEquals("tone_a.ogg", activity.musiclist.get(0).name);
	}
}
