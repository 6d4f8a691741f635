/*
 * Drives MainActivity under Robolectric through the same entry points a user has: drops onto
 * decks, clicks, seek bar changes, touches and dialog buttons. Shared helpers let PlaylistTest
 * reuse the same steps. drop builds the drag events, addTracks fills the database playlist, and
 * idle runs the main looper's queued work. Every player is built from the one-second media info
 * set in setUp, so timings such as a track ending after 1100 ms depend on it.
 */
package com.raltevio.djmixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import android.os.Environment;
import android.os.Looper;
import android.view.DragEvent;
import android.view.SurfaceControl;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.android.internal.view.IDragAndDropPermissions;
import com.facebook.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.ShadowVisualizer.VisualizerSource;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	MainActivity activity;

	@Before
	public void setUp() {
		// Every track, pad and scratch is one second long to the shadow player.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
		// setupActivity runs create, start and resume, so the views, players and effects the tests
		// reach into already exist.
		activity = Robolectric.setupActivity(MainActivity.class);
		idle(0);
	}

	/** Drags a path onto a view and drops it there, as a drag from the playlist does. */
	static void drop(View target, String path) {
		ClipData clip = ClipData.newPlainText("item", path);
		// The started event goes first, then the drop, which is the order the framework delivers
		// them to a view during a real drag.
		for (int action : new int[] { DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP }) {
			// DragEvent.obtain is hidden API, so it is called by reflection, and the
			// ClassParameter list has to match its parameter types exactly or the lookup fails.
			target.dispatchDragEvent(ReflectionHelpers.callStaticMethod(DragEvent.class, "obtain",
					ClassParameter.from(int.class, action),
					ClassParameter.from(float.class, 0f), ClassParameter.from(float.class, 0f),
					ClassParameter.from(float.class, 0f), ClassParameter.from(float.class, 0f),
					ClassParameter.from(int.class, 0), ClassParameter.from(Object.class, null),
					ClassParameter.from(ClipDescription.class, clip.getDescription()),
					ClassParameter.from(ClipData.class, clip),
					ClassParameter.from(SurfaceControl.class, null),
					ClassParameter.from(IDragAndDropPermissions.class, null),
					ClassParameter.from(boolean.class, false)));
		}
	}

	/** Adds two tracks to the database playlist, as the file browser does. */
	static void addTracks(MainActivity activity) {
		for (String path : new String[] { "/music/one.ogg", "/music/two.ogg" }) {
			Musicmodel track = new Musicmodel();
			track.name = new File(path).getName();
			track.path = path;
			activity.dbHandler.Add_music(track);
		}
	}

	/**
	 * Advances the paused main looper's clock and runs every task due by then. idle(0) runs only
	 * what is already due, such as a dialog button's handler.
	 */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void startListsSampleTracks() {
		// With the database playlist empty, the list shows the two bundled samples.
		assertEquals(2, activity.playlist.getCount());
		assertEquals("tone_a.ogg", activity.musiclist.get(0).name);
	}

	@Test
	public void sampleDroppedOnDeckPlaysAndPlayPressPausesIt() {
		drop(activity.findViewById(R.id.rightlayer), "tone_e.ogg");
		assertEquals("tone_e.ogg", activity.rightdjname.getText().toString());
		assertTrue(activity.mpright.isPlaying());
		activity.rightplaypause.performClick();
		assertFalse(activity.mpright.isPlaying());
		assertEquals(R.drawable.play, shadowOf(activity.rightplaypause.getDrawable()).getCreatedFromResId());
		activity.rightplaypause.performClick();
		// Resuming playback goes through queued looper work, so the looper is run briefly before
		// isPlaying is checked.
		idle(10);
		assertTrue(activity.mpright.isPlaying());
		assertEquals(R.drawable.puse, shadowOf(activity.rightplaypause.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void trackEndEmptiesDeck() {
		drop(activity.findViewById(R.id.leftlayer), "tone_a.ogg");
		assertTrue(activity.isLeftPlaying);
		// 1100 ms is past the 1000 ms length every source gets in setUp, so completion fires and
		// the deck is expected to reset to its empty label, flag and animation.
		idle(1100);
		assertEquals("Drag Here", activity.leftdjname.getText().toString());
		assertFalse(activity.isLeftPlaying);
		assertNull(activity.leftdjround.getAnimation());
	}

	@Test
	public void playOnEmptyDeckAsksForDrop() {
		activity.leftplaypause.performClick();
		assertEquals("Darg-and-drop a track onto the turntable ,then press play",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void droppedTrackPlaysAndDropOnPlayingDeckAsksFirst() {
		addTracks(activity);
		// The playlist itself loads the left deck.
		drop(activity.playlist, "/music/one.ogg");
		assertEquals("one.ogg", activity.leftdjname.getText().toString());
		assertTrue(activity.mpleft.isPlaying());

		View left = activity.findViewById(R.id.leftlayer);
		drop(left, "/music/two.ogg");
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to stop current track?", shadowOf(ask).getTitle());
		// Declining must leave both the label and the player's data source on the first track.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertEquals("one.ogg", activity.leftdjname.getText().toString());
		assertEquals(DataSource.toDataSource("/music/one.ogg"), shadowOf(activity.mpleft).getDataSource());

		drop(left, "/music/two.ogg");
		// Accepting swaps the source to two.ogg and starts it playing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals("two.ogg", activity.leftdjname.getText().toString());
		assertEquals(DataSource.toDataSource("/music/two.ogg"), shadowOf(activity.mpleft).getDataSource());
		assertTrue(activity.mpleft.isPlaying());
	}

	@Test
	public void positionBarSeeksEvenNearTheStart() {
		drop(activity.findViewById(R.id.leftlayer), "tone_a.ogg");
		drop(activity.findViewById(R.id.rightlayer), "tone_e.ogg");
		idle(10);
		SeekBar[] bars = { activity.leftmpvol, activity.rightmpvol };
		MediaPlayer[] players = { activity.mpleft, activity.mpright };
		for (int deck = 0; deck < 2; deck++) {
			// A max of 1000 matches the one-second track, so progress 50 should seek to 50 ms.
			assertEquals(1000, bars[deck].getMax());
			// setProgressInternal with fromUser true makes the listener see a user drag, which a
			// plain setProgress would not report.
			ReflectionHelpers.callInstanceMethod(bars[deck], "setProgressInternal",
					ClassParameter.from(int.class, 50), ClassParameter.from(boolean.class, true),
					ClassParameter.from(boolean.class, false));
			idle(0);
			assertEquals(50, players[deck].getCurrentPosition());
		}
	}

	@Test
	public void volumeBarsAndCrossfaderSetDeckVolumes() {
		VerticalSeekBar bar = activity.lvolseekbar;
		// The touch is 60% of the way down, so the bar computes max - 0.6 * max, which is 40% of
		// max, and the left deck's volume should become 0.4.
		bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 0.6f, 0));
		assertEquals(0.4f, shadowOf(activity.mpleft).getLeftVolume(), 0.01f);
		// setProgress(80) on a bar with a max of 100 gives 0.8.
		activity.rvolseekbar.setProgress(80);
		assertEquals(0.8f, shadowOf(activity.mpright).getRightVolume(), 0.01f);

		// The asserts show the crossfader sets both volumes outright, not scaled by the deck bars:
		// 30 gives left 1 - 0.30 = 0.7 and right 0.3.
		activity.mixvolseek.setProgress(30);
		assertEquals(0.7f, shadowOf(activity.mpleft).getLeftVolume(), 0.01f);
		assertEquals(0.3f, shadowOf(activity.mpright).getLeftVolume(), 0.01f);
	}

	@Test
	public void equalizerBarsSetThreeBandsOfTheirDeck() {
		SeekBar[][] bars = { { activity.lefteqlow, activity.lefteqmedium, activity.lefteqhigh },
				{ activity.righteqlow, activity.righteqmedium, activity.righteqhigh } };
		String[] equalizers = { "mEqualizer1", "mEqualizer2" };
		for (int deck = 0; deck < 2; deck++) {
			Equalizer equalizer = ReflectionHelpers.getField(activity, equalizers[deck]);
			for (short band = 0; band < 3; band++) {
				assertEquals(3000, bars[deck][band].getMax());
				// Each bar covers 0 to 3000 and maps to a level of progress - 1500, so for deck 0
				// band 0, progress 500 gives -1000. Adding deck makes the two decks' values differ
				// by 1, so an equalizer wired to the wrong deck would fail.
				bars[deck][band].setProgress(500 * (band + 1) + deck);
			}
			for (short band = 0; band < 3; band++) {
				assertEquals(500 * (band + 1) + deck - 1500, equalizer.getBandLevel(band));
			}
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void waveformCaptureIsDrawnOnItsDeck() {
		String[] visualizers = { "mVisualizer", "mVisualizer1" };
		int[] views = { R.id.l1, R.id.l2 };
		for (int deck = 0; deck < 2; deck++) {
			// The effects are private fields, read by name, and their shadows then supply the
			// captured waveform.
			ShadowVisualizer visualizer = Shadow.extract(ReflectionHelpers.getField(activity, visualizers[deck]));
			// Raw 0xFF samples are the loudest, drawn along the bottom edge.
			visualizer.setSource(new VisualizerSource() {
				@Override
				public int getWaveForm(byte[] waveform) {
					Arrays.fill(waveform, (byte) 0xFF);
					return Visualizer.SUCCESS;
				}
			});
			visualizer.triggerDataCapture();
			View view = ((ViewGroup) activity.findViewById(views[deck])).getChildAt(0);
			// The view is laid out by hand at 100 by 50 so it can be drawn into a bitmap of the
			// same size.
			view.layout(0, 0, 100, 50);
			Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
			// Row 48 lies near the bottom edge, where full-scale samples are drawn in the line
			// colour, while mid-height row 25 stays transparent.
			assertEquals(Color.rgb(252, 193, 91), bitmap.getPixel(50, 48));
			assertEquals(0, bitmap.getPixel(50, 25));
		}
	}

	@Test
	public void padsAndTurntablesPlayTheirOwnSounds() throws IOException {
		ImageView[] buttons = { activity.lbutton1, activity.lbutton2, activity.lbutton3,
				activity.lbutton4, activity.lbutton5, activity.lbutton6, activity.rbutton1,
				activity.rbutton2, activity.rbutton3, activity.rbutton4, activity.rbutton5,
				activity.rbutton6, activity.leftdjround, activity.rightdjround };
		MediaPlayer[] players = { activity.mplbutton1, activity.mplbutton2, activity.mplbutton3,
				activity.mplbutton4, activity.mplbutton5, activity.mplbutton6, activity.mprbutton1,
				activity.mprbutton2, activity.mprbutton3, activity.mprbutton4, activity.mprbutton5,
				activity.mprbutton6, activity.leftdjst, activity.rightdjst };
		for (int i = 0; i < buttons.length; i++) {
			// Indices 0 to 5 map to leftpad1 to leftpad6, 6 to 11 map to rightpad1 to rightpad6,
			// since i - 5 for i = 8 is 3, and 12 and 13 are the two scratch sounds.
			String asset = i < 6 ? "leftpad" + (i + 1) + ".ogg"
					: i < 12 ? "rightpad" + (i - 5) + ".ogg"
					: i == 12 ? "Scratch_Left.ogg" : "Scratch_Right.ogg";
			// A second tap restarts the sound.
			buttons[i].performClick();
			buttons[i].performClick();
			idle(10);
			assertTrue(players[i].isPlaying());
			// The shadow names an asset's source by its descriptor and its offset in the package.
			String source = ReflectionHelpers.getField(shadowOf(players[i]).getDataSource(), "dataSource");
			// Checking for the asset's start offset shows each button's player was opened on its
			// own file.
			assertTrue(source.endsWith("" + activity.getAssets().openFd("music/" + asset).getStartOffset()));
		}
	}

	@Test
	public void recordStartsOnceAndPauseSavesIt() {
		// Recording only starts once the device reports a microphone; without one, the next test
		// expects nothing to happen.
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
		View start = activity.findViewById(R.id.start);
		start.performClick();
		assertEquals("recording stated", ShadowToast.getTextOfLatestToast());
		ShadowMediaRecorder recorder = shadowOf(activity.mediaRecorder);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
		assertTrue(folder.isDirectory());
		// The output goes into a folder named after the app on external storage, with a 14-digit
		// name and a .3gp extension.
		assertTrue(recorder.getOutputPath().matches(Pattern.quote(folder.getPath()) + "/\\d{14}\\.3gp"));

		start.performClick();
		// A second start must not create another recorder while one is recording.
		assertEquals("recording  is already stated", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.pause).performClick();
		assertEquals("music file saved in SD card  ", ShadowToast.getTextOfLatestToast());
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
	}

	@Test
	public void withoutMicrophoneNothingRecords() {
		activity.findViewById(R.id.start).performClick();
		activity.findViewById(R.id.pause).performClick();
		// Without the microphone feature, neither button creates a recorder or sets the flag.
		assertNull(activity.mediaRecorder);
		assertFalse(activity.isRecording);
	}

	@Test
	public void themePanelChangesBackgroundAndTurntables() {
		View panel = activity.findViewById(R.id.preferlay);
		assertEquals(View.GONE, panel.getVisibility());
		activity.btnpref.performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		// Each theme button changes its own view's drawable, checked by the resource it was
		// created from.
		activity.setbag3.performClick();
		assertEquals(R.drawable.back3, shadowOf(activity.themebg.getBackground()).getCreatedFromResId());
		activity.setdjl2.performClick();
		assertEquals(R.drawable.dj2, shadowOf(activity.leftdjround.getDrawable()).getCreatedFromResId());
		activity.setdjr4.performClick();
		assertEquals(R.drawable.dj4, shadowOf(activity.rightdjround.getDrawable()).getCreatedFromResId());
		activity.btnOk.performClick();
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void backAsksBeforeStoppingTheMixer() {
		activity.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Stop dj mixer?", shadowOf(ask).getTitle());
		// Declining must leave the activity running.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(activity.isFinishing());

		// Leaving while recording saves the recording and releases every player and effect.
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
		activity.findViewById(R.id.start).performClick();
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(activity.isFinishing());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mpleft).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.rightdjst).getState());
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(activity.mediaRecorder).getState());
		// The four effects are private fields, read by reflection, and after release each one is
		// expected to be uninitialized.
		for (String effect : new String[] { "mVisualizer", "mVisualizer1", "mEqualizer1", "mEqualizer2" }) {
			assertEquals(effect, AudioEffect.STATE_UNINITIALIZED, (int) ReflectionHelpers.getField(ReflectionHelpers.getField(activity, effect), "mState"));
		}
	}

	@Test
	public void bannerSitsInItsContainer() {
		ViewGroup container = activity.findViewById(R.id.banner_container);
		// The banner is expected to be the container's first child.
		assertTrue(container.getChildAt(0) instanceof AdView);
	}
}
