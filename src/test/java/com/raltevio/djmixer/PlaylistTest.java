/*
 * Drives MainActivity through an ActivityController, so pause and resume can be replayed; the
 * asserts show that resuming reloads the list from the database, or from the two samples when the
 * database is empty. Helpers tap rows in the file browser, pick entries from the playlist menu
 * dialog and read back what the list shows. From the asserts, menu item 0 resets to the samples
 * and clears the database playlist, item 1 loads it, item 2 saves it under a name and item 3 opens
 * a saved name.
 */
package com.raltevio.djmixer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {

	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Rows are matched by their label, so folders must be passed with their trailing slash, as in
	 * "Music/".
	 */
	private static void tap(FileBrowserActivity browser, String name) {
		ListView list = browser.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i).equals(name)) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		// Failing here makes a missing file show up as a clear error, not as a later wrong assert.
		fail(name + " is not listed");
	}

	private void menu(int item) {
		activity.newmenu.performClick();
		// The menu is a list dialog, and item is the index of the row to click.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	private void saveAs(String name) {
		menu(2);
		AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(save).getView()).setText(name);
		save.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		MainActivityTest.idle(0);
	}

	private String[] listed() {
		// As many names as the list view was told of.
		String[] names = new String[activity.playlist.getCount()];
		for (int i = 0; i < names.length; i++) {
			names[i] = activity.musicadapter.getItem(i).name;
		}
		return names;
	}

	@Test
	public void fileBrowserAddsPickedTrackToPlaylist() throws IOException {
		File song = new File(Environment.getExternalStorageDirectory(), "Music/song.ogg");
		song.getParentFile().mkdirs();
		song.createNewFile();
		// Coming back with nothing added lists the samples again.
		controller.pause().resume();
		assertArrayEquals(new String[] { "tone_a.ogg", "tone_e.ogg" }, listed());
		activity.addnew.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class, intent).setup().get();
		// Back from Music returns to the storage root, so the browser stays open; tapping a file
		// is what finishes it.
		tap(browser, "Music/");
		browser.onBackPressed();
		assertFalse(browser.isFinishing());
		tap(browser, "Music/");
		tap(browser, "song.ogg");
		assertTrue(browser.isFinishing());

		controller.pause().resume();
		// The picked track replaces the samples, and its absolute path is what the deck then
		// plays.
		assertArrayEquals(new String[] { "song.ogg" }, listed());
		MainActivityTest.drop(activity.findViewById(R.id.rightlayer), activity.musiclist.get(0).path);
		assertEquals(DataSource.toDataSource(song.getAbsolutePath()), shadowOf(activity.mpright).getDataSource());
		assertTrue(activity.mpright.isPlaying());
	}

	@Test
	public void playlistMenuResetsSavesClearsAndOpens() {
		MainActivityTest.addTracks(activity);
		menu(1);
		assertArrayEquals(new String[] { "one.ogg", "two.ogg" }, listed());
		// The surrounding spaces are dropped, so the open dialog later lists the name as "party".
		saveAs(" party ");
		menu(0);
		assertArrayEquals(new String[] { "tone_a.ogg", "tone_e.ogg" }, listed());
		// Resetting to the samples also empties the database playlist.
		assertEquals(0, activity.dbHandler.Get_playList(false).size());

		menu(3);
		AlertDialog open = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(new CharSequence[] { "party" }, shadowOf(open).getItems());
		shadowOf(open).clickOnItem(0);
		assertArrayEquals(new String[] { "one.ogg", "two.ogg" }, listed());
		assertEquals("/music/two.ogg", activity.musiclist.get(1).path);
	}

	@Test
	public void savingUnderEmptyNameSavesNothing() {
		saveAs("");
		// An empty name stores no saved playlist name at all.
		assertEquals(0, activity.dbHandler.openlist().length);
	}
}
