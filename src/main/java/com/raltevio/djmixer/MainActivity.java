/*
 * Runs a two-deck mixer screen. Two MediaPlayers, mpleft and mpright, play tracks dropped from a
 * playlist, and each deck has its own Visualizer waveform view, Equalizer bands, volume bar and
 * position bar, while fourteen more players fire short asset clips from pad and turntable taps.
 * Initialise wires every view and listener once from onCreate, before onResume fills musiclist
 * from DatabaseHandler or, when the database is empty, from the bundled sample assets. A long
 * press on a playlist row starts a drag carrying the row's path; the deck drop listeners load it
 * through playleftmusic or playrightmusic, and the play/pause buttons then toggle the deck, with
 * isLeftPlaying and isRightPlaying shared by all of these paths. A separate MediaRecorder writes a
 * timestamped 3gp file, and setrelease frees every player and effect before the activity finishes
 * on back.
 */
package com.raltevio.djmixer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipData.Item;
import android.content.ClipDescription;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaRecorder;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every view given setOnClickListener(this) routes through onClick below; the recording buttons,
 * seek bars, drag targets and dialogs have their own listeners instead.
 */
public class MainActivity extends FbAds implements OnClickListener {

	/**
	 * mpleft and mpright are the decks; mplbutton1 to 6 and mprbutton1 to 6 each play one pad clip
	 * and are reset before every reload; leftdjst and rightdjst play the scratch clips for taps on
	 * the turntable images.
	 */
	MediaPlayer mpleft, mpright, mplbutton1, mplbutton2, mplbutton3,
			mplbutton4, mplbutton5, mplbutton6, mprbutton1, mprbutton2,

			mprbutton3, mprbutton4, mprbutton5, mprbutton6, leftdjst, rightdjst;
	ImageView lbutton1, lbutton2, lbutton3, lbutton4, lbutton5, lbutton6,
			rbutton1, rbutton2, rbutton3, rbutton4, rbutton5, rbutton6,
			leftdjround, rightdjround, addnew, newmenu, btnpref, setbag1,
			setbag2, setbag3, setbag4, setdjl1, setdjl2, setdjl3, setdjl4,
			setdjr1, setdjr2, setdjr3, setdjr4;
	Animation animSlideUp, animSlideDown;
	ImageView btnOk;
	ImageView leftplaypause, rightplaypause;
	View themebg;
	private LinearLayout mLinearLayout, mLinearLayout1;
	private AdView adView;

	SeekBar lefteqlow, lefteqmedium, lefteqhigh, righteqlow, righteqmedium,
			righteqhigh, mixvolseek;
	/**
	 * Built anew on each start of recording and released on stop, so a released recorder is never
	 * started again; the next start makes a fresh one.
	 */
	MediaRecorder mediaRecorder;
	boolean isRecording = false;
	/**
	 * Band indexes for Equalizer.setBandLevel: the low, medium and high sliders use 0, 1 and 2 on
	 * both decks.
	 */
	final short band1 =0, band2 =1, band3 = 2, band4 =3;
	// ----------------------- for Visualizer
	// --------------------------//
	private Visualizer mVisualizer, mVisualizer1;
	private Equalizer mEqualizer1, mEqualizer2;
	private VisualizerView mVisualizerView, mVisualizerView2;
	private static final float VISUALIZER_HEIGHT_DIP = 50f;
	/**
	 * Static, so the path of the last recording outlives any single instance of this activity.
	 */
	private static String audioFilePath;

	ListView playlist;
	MusicAdapter musicadapter;

	/**
	 * Backing list of the playlist adapter; every refill clears it and calls notifyDataSetChanged,
	 * and each entry's path is the text a long press drags to a deck.
	 */
	ArrayList<Musicmodel> musiclist = new ArrayList<Musicmodel>();
	DatabaseHandler dbHandler = new DatabaseHandler(this);

	/**
	 * Per-deck volumes from the crossfader, each from 0 to 1, starting centred at 0.5.
	 */
	public float lvol = 0.5f, Rvol = 0.5f;;
	public int cvol = 50;
	TextView leftdjname, rightdjname;
	/**
	 * True between a successful start and a pause, completion or replacement; playleftmusic and
	 * playrightmusic do nothing while their flag is true, so callers clear it before forcing a
	 * reload.
	 */
	boolean isLeftPlaying = false, isRightPlaying = false;

	VerticalSeekBar lvolseekbar, rvolseekbar;
	SeekBar leftmpvol, rightmpvol;
	/**
	 * Set on every drop from the dragged path; with an empty database the play buttons reload a
	 * paused sample by this file's bare name.
	 */
	File leftfile, rightfile;
	/**
	 * Shared spin for both turntable images: 0 to 350 degrees about the centre every 700 ms,
	 * repeated until the view's animation is cleared.
	 */
	private RotateAnimation anim;
	ImageView menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView; what it prepares is defined in FbAds.
		super.initialize(this);
		setContentView(R.layout.main);

		Initialise();
	}

	/**
	 * Builds the screen in a fixed order: the visualizer containers must be found before
	 * setupVisualizerFxAndUI adds views to them, and mpleft and mpright must exist before the
	 * Visualizer and Equalizer objects read their audio session ids.
	 */
	private void Initialise() {
		mLinearLayout = (LinearLayout) findViewById(R.id.l1);
		mLinearLayout1 = (LinearLayout) findViewById(R.id.l2);
		adView = new AdView(this, getResources().getString(R.string.banner),
				AdSize.BANNER_HEIGHT_50);
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
		adContainer.addView(adView);
		adView.loadAd();

		mpleft = new MediaPlayer();
		mpright = new MediaPlayer();
		// The visualizers bind to the deck players' session ids, so they keep following whatever
		// each deck later plays without being rebuilt.
		setupVisualizerFxAndUI();
		mVisualizer.setEnabled(true);
		setupVisualizerFxAndUI2();
		mVisualizer1.setEnabled(true);

		ImageView startButton = (ImageView) findViewById(R.id.start);
		ImageView pauseButton = (ImageView) findViewById(R.id.pause);
		startButton.setOnClickListener(new OnClickListener() {
			@Override
			@SuppressLint("SimpleDateFormat")
			public void onClick(View v) {
				try {
					// The first tap starts a recording; a tap while isRecording is true only shows
					// a toast and the interstitial.
					if (!isRecording) {
						String root = Environment.getExternalStorageDirectory()
								.getAbsolutePath();
						File myDir = new File(root, getResources().getString(
								R.string.app_name));

						if (!myDir.exists()) {
							myDir.mkdir();
						}
						// Names the file by the time to the second, under a folder named after the
						// app on external storage; two starts within the same second would produce
						// the same path.
						String timeStamp = new SimpleDateFormat(
								"yyyyMMddHHmmss").format(new Date());
						audioFilePath = myDir.getAbsolutePath() + "/"
								+ timeStamp + ".3gp";

						// The toast appears before the microphone check, so on a device without
						// one nothing records and isRecording stays false, letting the next tap
						// try again.
						Toast.makeText(getcontext(), "recording stated",
								Toast.LENGTH_SHORT).show();
						if (getPackageManager().hasSystemFeature(
								PackageManager.FEATURE_MICROPHONE)) {

							// Source, output format, encoder and output file are set in that order
							// before prepare and start, as MediaRecorder requires; AMR_NB in a
							// THREE_GPP container matches the .3gp name.
							mediaRecorder = new MediaRecorder();
							mediaRecorder
									.setAudioSource(MediaRecorder.AudioSource.DEFAULT);

							mediaRecorder
									.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
							mediaRecorder
									.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
							mediaRecorder.setOutputFile(audioFilePath);
							mediaRecorder.prepare();
							mediaRecorder.start();
							isRecording = true;
						}
					} else {

						Toast.makeText(getcontext(),
								"recording  is already stated",
								Toast.LENGTH_SHORT).show();
						showFacebookInterstitial();
					}

				} catch (Exception e) {
					e.printStackTrace();
					// A recorder that failed to prepare or start is released, and the user told.
					if (mediaRecorder != null && !isRecording) {
						mediaRecorder.release();
						Toast.makeText(getcontext(), "recording failed",
								Toast.LENGTH_SHORT).show();
					}
				}

			}
		});
		// Acts only while recording: the recorder is stopped, reset to idle and released here, so
		// the next start builds a new one.
		pauseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showFacebookInterstitial();
				if (isRecording) {
					isRecording = false;
					Toast.makeText(getcontext(),
							"music file saved in SD card  ", Toast.LENGTH_SHORT)
							.show();
					mediaRecorder.stop();
					mediaRecorder.reset();
					mediaRecorder.release();

				}
			}
		});

		// Each pad and scratch player is created once and reused: onClick resets it before its
		// loader sets a new data source.
		mplbutton1 = new MediaPlayer();
		mplbutton2 = new MediaPlayer();
		mplbutton3 = new MediaPlayer();
		mplbutton4 = new MediaPlayer();
		mplbutton5 = new MediaPlayer();
		mplbutton6 = new MediaPlayer();

		mprbutton1 = new MediaPlayer();
		mprbutton2 = new MediaPlayer();
		mprbutton3 = new MediaPlayer();
		mprbutton4 = new MediaPlayer();
		mprbutton5 = new MediaPlayer();
		mprbutton6 = new MediaPlayer();

		leftdjst = new MediaPlayer();
		rightdjst = new MediaPlayer();

		themebg = findViewById(R.id.layout1);

		setbag1 = (ImageView) findViewById(R.id.setbag1);
		setbag2 = (ImageView) findViewById(R.id.setbag2);
		setbag3 = (ImageView) findViewById(R.id.setbag3);
		setbag4 = (ImageView) findViewById(R.id.setbag4);

		setdjl1 = (ImageView) findViewById(R.id.setdjl1);
		setdjl2 = (ImageView) findViewById(R.id.setdjl2);
		setdjl3 = (ImageView) findViewById(R.id.setdjl3);
		setdjl4 = (ImageView) findViewById(R.id.setdjl4);

		setdjr1 = (ImageView) findViewById(R.id.setdjr1);
		setdjr2 = (ImageView) findViewById(R.id.setdjr2);
		setdjr3 = (ImageView) findViewById(R.id.setdjr3);
		setdjr4 = (ImageView) findViewById(R.id.setdjr4);

		lbutton1 = (ImageView) findViewById(R.id.lbutton1);
		lbutton2 = (ImageView) findViewById(R.id.lbutton2);
		lbutton3 = (ImageView) findViewById(R.id.lbutton3);
		lbutton4 = (ImageView) findViewById(R.id.lbutton4);
		lbutton5 = (ImageView) findViewById(R.id.lbutton5);
		lbutton6 = (ImageView) findViewById(R.id.lbutton6);

		rbutton1 = (ImageView) findViewById(R.id.rbutton1);
		rbutton2 = (ImageView) findViewById(R.id.rbutton2);
		rbutton3 = (ImageView) findViewById(R.id.rbutton3);
		rbutton4 = (ImageView) findViewById(R.id.rbutton4);
		rbutton5 = (ImageView) findViewById(R.id.rbutton5);
		rbutton6 = (ImageView) findViewById(R.id.rbutton6);
		btnpref = (ImageView) findViewById(R.id.btnpref);

		leftdjround = (ImageView) findViewById(R.id.leftdjround);
		rightdjround = (ImageView) findViewById(R.id.righgtdjround);

		addnew = (ImageView) findViewById(R.id.addnew);
		newmenu = (ImageView) findViewById(R.id.newmenu);

		leftplaypause = (ImageView) findViewById(R.id.leftpalypause);
		rightplaypause = (ImageView) findViewById(R.id.rightpalypause);

		lvolseekbar = (VerticalSeekBar) findViewById(R.id.lvolseekbar);
		rvolseekbar = (VerticalSeekBar) findViewById(R.id.rvolseekbar);
		leftmpvol = (SeekBar) findViewById(R.id.leftmpvol);
		rightmpvol = (SeekBar) findViewById(R.id.rightmpvol);

		leftdjname = (TextView) findViewById(R.id.leftdjname);
		rightdjname = (TextView) findViewById(R.id.rightdjname);

		lefteqlow = (SeekBar) findViewById(R.id.lefteqlow);
		lefteqmedium = (SeekBar) findViewById(R.id.lefteqmedium);
		lefteqhigh = (SeekBar) findViewById(R.id.lefteqhigh);

		righteqlow = (SeekBar) findViewById(R.id.righteqlow);
		righteqmedium = (SeekBar) findViewById(R.id.righteqmedium);
		righteqhigh = (SeekBar) findViewById(R.id.righteqhigh);

		mixvolseek = (SeekBar) findViewById(R.id.mixvolseek);
		playlist = (ListView) findViewById(R.id.playlist);

		lbutton1.setOnClickListener(this);
		lbutton2.setOnClickListener(this);
		lbutton3.setOnClickListener(this);
		lbutton4.setOnClickListener(this);
		lbutton5.setOnClickListener(this);
		lbutton6.setOnClickListener(this);

		rbutton1.setOnClickListener(this);
		rbutton2.setOnClickListener(this);
		rbutton3.setOnClickListener(this);
		rbutton4.setOnClickListener(this);
		rbutton5.setOnClickListener(this);
		rbutton6.setOnClickListener(this);

		leftdjround.setOnClickListener(this);
		rightdjround.setOnClickListener(this);

		addnew.setOnClickListener(this);
		newmenu.setOnClickListener(this);

		leftplaypause.setOnClickListener(this);
		rightplaypause.setOnClickListener(this);

		btnpref.setOnClickListener(this);

		setbag1.setOnClickListener(this);
		setbag2.setOnClickListener(this);
		setbag3.setOnClickListener(this);
		setbag4.setOnClickListener(this);

		setdjl1.setOnClickListener(this);
		setdjl2.setOnClickListener(this);
		setdjl3.setOnClickListener(this);
		setdjl4.setOnClickListener(this);

		setdjr1.setOnClickListener(this);
		setdjr2.setOnClickListener(this);
		setdjr3.setOnClickListener(this);
		setdjr4.setOnClickListener(this);

		musicadapter = new MusicAdapter(getactivity(), R.layout.playlistitem,
				musiclist);
		playlist.setAdapter(musicadapter);
		playlist.setOnItemLongClickListener(new MyClickListener());

		// The playlist itself also accepts drops as the left deck, so a row dropped back onto the
		// list loads into the left deck.
		playlist.setOnDragListener(new LeftDragListener());
		findViewById(R.id.leftlayer).setOnDragListener(new LeftDragListener());
		findViewById(R.id.rightlayer).setOnDragListener(
				new RightDragListener());

		anim = new RotateAnimation(0, 350, RotateAnimation.RELATIVE_TO_SELF,
				.5f, RotateAnimation.RELATIVE_TO_SELF, .5f);
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(700);

		// When a deck track ends, the player returns to idle and its label goes back to "Drag
		// Here", the text the play/pause handlers check before showing the drag hint instead of
		// playing.
		mpleft.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				mpleft.stop();
				mpleft.reset();
				leftdjname.setText("Drag Here");
				leftdjround.setAnimation(null);
				leftplaypause.setImageResource(R.drawable.puse);
				isLeftPlaying = false;
			}
		});
		mpright.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				mpright.stop();
				mpright.reset();
				rightdjname.setText("Drag Here");
				rightdjround.setAnimation(null);
				rightplaypause.setImageResource(R.drawable.puse);
				isRightPlaying = false;
			}
		});

		 
		// The prepared listener in playleftmusic sets this bar's max to the track length in
		// milliseconds, so progress is a position in ms; only user moves made while playing seek,
		// so progress set by code never loops into seekTo.
		leftmpvol.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (isLeftPlaying && fromUser) {
					mpleft.seekTo(progress);
					updateLeftTime();
				}
			}
		});

		rightmpvol.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (isRightPlaying && fromUser) {
					mpright.seekTo(progress);
					updateRightTime();
				}
			}
		});
		// Sets the deck volume directly, so it overrides whatever the crossfader last set, and the
		// crossfader overrides it in turn.
		lvolseekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// the seekbar progress (0 to 100) is divided by 100 because
				// setVolume only takes values between 0 and 1.

				float volume = progress / 100f;

				mpleft.setVolume(volume, volume);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		rvolseekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				float volume = progress / 100f;

				mpright.setVolume(volume, volume);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		mixvolseek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (cvol == progress) {
					lvol = 0.5f;
					Rvol = 0.5f;
				}
				// The crossfader splits volume between decks: progress 30 gives lvol 0.7 and Rvol
				// 0.3, and progress 50 gives 0.5 to each.
				lvol = (100 - progress) / 100f;
				Rvol = progress / 100f;
				mpleft.setVolume(lvol, lvol);
				mpright.setVolume(Rvol, Rvol);
			}
		});
		// Priority 0 on mpleft's session; the device's band level range is read once and shared by
		// the three left sliders.
		mEqualizer1 = new Equalizer(0, mpleft.getAudioSessionId());
		mEqualizer1.setEnabled(true);

		final short minEQLevel = mEqualizer1.getBandLevelRange()[0];
		final short maxEQLevel = mEqualizer1.getBandLevelRange()[1];

		// Seek bars cannot go negative, so the range is shifted: max is the span, and progress
		// plus minEQLevel gives millibels; with a range of -1500 to 1500, max is 3000 and progress
		// 1500 sets level 0.
		lefteqlow.setMax(maxEQLevel - minEQLevel);
		lefteqlow.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				mEqualizer1.setBandLevel(band1,
						(short) (progress + minEQLevel));
			}
		});
		lefteqmedium.setMax(maxEQLevel - minEQLevel);
		lefteqmedium.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				mEqualizer1.setBandLevel(band2,
						(short) (progress + minEQLevel));
			}
		});
		lefteqhigh.setMax(maxEQLevel - minEQLevel);
		lefteqhigh.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				mEqualizer1.setBandLevel(band3,
						(short) (progress + minEQLevel));
			}
		});

		// ------EqualizerForRight-------//

		mEqualizer2 = new Equalizer(0, mpright.getAudioSessionId());
		mEqualizer2.setEnabled(true);

		// The right deck has its own Equalizer and range, read the same way, so each deck's bands
		// are set independently.
		final short minEQLevel2 = mEqualizer2.getBandLevelRange()[0];
		final short maxEQLevel2 = mEqualizer2.getBandLevelRange()[1];

		righteqlow.setMax(maxEQLevel2 - minEQLevel2);
		righteqlow.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				mEqualizer2.setBandLevel(band1,
						(short) (progress + minEQLevel2));
			}
		});
		righteqmedium.setMax(maxEQLevel2 - minEQLevel2);
		righteqmedium.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				mEqualizer2.setBandLevel(band2,
						(short) (progress + minEQLevel2));
			}
		});
		righteqhigh.setMax(maxEQLevel2 - minEQLevel2);
		righteqhigh.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				mEqualizer2.setBandLevel(band3,
						(short) (progress + minEQLevel2));
			}
		});
	}

	// ========================================================================================
	// -------------------------visualizer code-----------------------//

	private void setupVisualizerFxAndUI() {

		// Create a VisualizerView to display the audio waveform for the current
		// settings
		mVisualizerView = new VisualizerView(this);
		mVisualizerView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mLinearLayout.addView(mVisualizerView);
		Log.e("mpleft", "seesion id " + mpleft.getAudioSessionId());
		// Create the Visualizer object and attach it to our media player.
		mVisualizer = new Visualizer(mpleft.getAudioSessionId());
		// Uses the largest capture size the device allows, so each waveform callback carries the
		// most samples for VisualizerView to draw.
		mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
		// Waveform capture only (true, false) at half the maximum capture rate; each capture
		// replaces the view's bytes and triggers a redraw.
		mVisualizer.setDataCaptureListener(
				new Visualizer.OnDataCaptureListener() {
					public void onWaveFormDataCapture(Visualizer visualizer,
							byte[] bytes, int samplingRate) {
						mVisualizerView.updateVisualizer(bytes);
					}

					public void onFftDataCapture(Visualizer visualizer,
							byte[] bytes, int samplingRate) {
						Log.e("", "fftc hange");
					}
				}, Visualizer.getMaxCaptureRate() / 2, true, false);
	}

	/**
	 * Right-deck copy of setupVisualizerFxAndUI, drawing mpright's waveform into mLinearLayout1.
	 */
	private void setupVisualizerFxAndUI2() {
		// Create a VisualizerView (defined below), which will render the simple
		// audio
		// waveform to the screen.
		mVisualizerView2 = new VisualizerView(this);
		mVisualizerView2.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mLinearLayout1.addView(mVisualizerView2);
		Log.e("mpleft", "seesion id " + mpleft.getAudioSessionId());
		// Create the Visualizer object and attach it to our media player.
		mVisualizer1 = new Visualizer(mpright.getAudioSessionId());
		mVisualizer1.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
		mVisualizer1.setDataCaptureListener(
				new Visualizer.OnDataCaptureListener() {
					public void onWaveFormDataCapture(Visualizer visualizer,
							byte[] bytes, int samplingRate) {
						mVisualizerView2.updateVisualizer(bytes);
					}

					public void onFftDataCapture(Visualizer visualizer,
							byte[] bytes, int samplingRate) {
						Log.e("", "fftc hange");
					}
				}, Visualizer.getMaxCaptureRate() / 2, true, false);
	}

	/**
	 * Draws the latest waveform capture as joined line segments across its full width and height,
	 * and draws nothing until the first capture arrives.
	 */
	class VisualizerView extends View {
		private byte[] mBytes;
		private float[] mPoints;
		private Rect mRect = new Rect();
		private Paint mForePaint = new Paint();

		public VisualizerView(Context context) {
			super(context);
			init();
		}

		private void init() {
			mBytes = null;

			mForePaint.setStrokeWidth(4f);
			mForePaint.setAntiAlias(true);
			mForePaint.setColor(Color.rgb(252, 193, 91));
		}

		/**
		 * Keeps the array reference as given and asks for a redraw; onDraw reads it later.
		 */
		public void updateVisualizer(byte[] bytes) {
			mBytes = bytes;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			if (mBytes == null) {
				return;
			}

			// Grows the point buffer only when it is too small, with four floats (x0, y0, x1, y1)
			// per byte, so later frames of the same size reuse it.
			if (mPoints == null || mPoints.length < mBytes.length * 4) {
				mPoints = new float[mBytes.length * 4];
			}

			mRect.set(0, 0, getWidth(), getHeight());
			// Each segment joins sample i to sample i+1, with x spread evenly in integer maths:
			// with a 1000-pixel width and 1024 bytes, sample 512 sits at 1000*512/1023 = 500.
			for (int i = 0; i < mBytes.length - 1; i++) {
				mPoints[i * 4] = mRect.width() * i / (mBytes.length - 1);
				// Adding 128 and casting back to byte recentres the sample: -128 becomes 0 and
				// sits at mid-height, 0 becomes -128 and reaches the top, and -1 becomes 127,
				// landing at 99 on a 100-pixel height.
				mPoints[i * 4 + 1] = mRect.height()
						/ 2
						+ ((byte) (mBytes[i] + 128)) * (mRect.height() / 2)
						/ 128;
				mPoints[i * 4 + 2] = mRect.width() * (i + 1)
						/ (mBytes.length - 1);
				mPoints[i * 4 + 3] = mRect.height()
						/ 2
						+ ((byte) (mBytes[i + 1] + 128)) * (mRect.height() / 2)
						/ 128;
			}

			// drawLines reads the array four floats at a time, drawing each group as a separate
			// segment.
			canvas.drawLines(mPoints, mForePaint);

		}
	}

	/**
	 * Releases every player and effect, and stops and saves a running recording. It is called only
	 * just before finish(), because none of them can be used after this.
	 */
	private void setrelease() {
		mpleft.release();
		mpright.release();
		mplbutton1.release();
		mplbutton2.release();
		mplbutton3.release();
		mplbutton4.release();
		mplbutton5.release();
		mplbutton6.release();

		mprbutton1.release();
		mprbutton2.release();
		mprbutton3.release();
		mprbutton4.release();
		mprbutton5.release();
		mprbutton6.release();
		leftdjst.release();
		rightdjst.release();
		mVisualizer.release();
		mVisualizer1.release();
		mEqualizer1.release();
		mEqualizer2.release();
		if (isRecording) {
			isRecording = false;
			mediaRecorder.stop();
			mediaRecorder.release();
		}

	}

	/**
	 * Back does not finish directly: it shows the interstitial, then asks, and only Yes releases
	 * everything and finishes.
	 */
	@Override
	public void onBackPressed() {
		showFacebookInterstitial();
		showclose();
		
	}

	private void showclose() {
		new AlertDialog.Builder(MainActivity.this)
				.setTitle("Stop dj mixer?")
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								setrelease();
								finish();
							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

	@Override
	public void onClick(View v) {
		// Read on every click, but only the play/pause cases use it, to tell bundled samples (an
		// empty database) from database tracks.
		List<Musicmodel> list = dbHandler.Get_playList(false);
		switch (v.getId()) {
		// Each pad or scratch tap resets its own player first, because setDataSource is accepted
		// only on an idle player; a second tap during playback restarts the clip.
		case R.id.lbutton1:
			mplbutton1.reset();
			leftbutton1("leftpad1.ogg");

			break;
		case R.id.lbutton2:
			mplbutton2.reset();
			leftbutton2("leftpad2.ogg");
			break;
		case R.id.lbutton3:
			mplbutton3.reset();
			leftbutton3("leftpad3.ogg");
			break;
		case R.id.lbutton4:
			mplbutton4.reset();
			leftbutton4("leftpad4.ogg");
			break;
		case R.id.lbutton5:
			mplbutton5.reset();
			leftbutton5("leftpad5.ogg");
			break;
		case R.id.lbutton6:
			mplbutton6.reset();
			leftbutton6("leftpad6.ogg");
			break;
		case R.id.rbutton1:
			mprbutton1.reset();
			rightbutton1("rightpad1.ogg");
			break;
		case R.id.rbutton2:
			mprbutton2.reset();
			rightbutton2("rightpad2.ogg");
			break;
		case R.id.rbutton3:
			mprbutton3.reset();
			rightbutton3("rightpad3.ogg");
			break;
		case R.id.rbutton4:
			mprbutton4.reset();
			rightbutton4("rightpad4.ogg");
			break;
		case R.id.rbutton5:
			mprbutton5.reset();
			rightbutton5("rightpad5.ogg");
			break;
		case R.id.rbutton6:
			mprbutton6.reset();
			rightbutton6("rightpad6.ogg");
			break;
		case R.id.leftdjround:
			leftdjst.reset();
			leftdjst("Scratch_Left.ogg");
			break;
		case R.id.righgtdjround:
			rightdjst.reset();
			rightdjst("Scratch_Right.ogg");
			break;
		// When the browser returns, onResume reloads musiclist from the database, which is how
		// added tracks appear.
		case R.id.addnew:
			Intent intent = new Intent(getactivity(),
					FileBrowserActivity.class);
			startActivity(intent);

			showFacebookInterstitial();

			break;
		case R.id.btnpref:
			// ImageView.setAlpha(int) takes 0 to 255, so 140 draws the button at about 55 percent
			// opacity.
			btnpref.setAlpha(140);
			animSlideDown = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.slide_down);

			final LinearLayout preferlay = (LinearLayout) findViewById(R.id.preferlay);
			preferlay.setVisibility(View.VISIBLE);
			preferlay.bringToFront();

			preferlay.startAnimation(animSlideDown);

			// The OK listener is set again on every open; it slides the panel up and hides it.
			btnOk = (ImageView) findViewById(R.id.btnOk);
			btnOk.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					animSlideUp = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.slide_up);
					preferlay.startAnimation(animSlideUp);
					preferlay.setVisibility(View.GONE);
					preferlay.clearAnimation();
				}
			});

			break;
		case R.id.newmenu:
			// Menu entries are matched by position in the setting_Option array: 0 clears, 1
			// reloads, 2 saves, 3 opens a saved list.
			String[] lists = getResources().getStringArray(R.array.setting_Option);
			new AlertDialog.Builder(getactivity())
					.setItems(lists, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							// Deletes every database track; with the database now empty, the view
							// is refilled with the sample asset names, which playleftmusic will
							// then read from assets.
							case 0: // clear all.....
								dbHandler.Delete_All();
								musiclist.clear();
								musicadapter.notifyDataSetChanged();
								if (dbHandler.Get_playList(false).size() == 0) {
									AssetManager assetManager = getApplicationContext()
											.getAssets();
									try {
										String[] files = assetManager
												.list("sample");
										for (int i = 0; i < files.length; i++) {
											Musicmodel model = new Musicmodel();
											model.name = files[i];
											model.path = files[i];
											musiclist.add(model);
										}
										musicadapter.notifyDataSetChanged();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
								break;
							// Reloads musiclist from the database, passing true to Get_playList
							// where onResume passes false.
							case 1: // reset from db...
								musiclist.clear();
								musicadapter.notifyDataSetChanged();
								List<Musicmodel> list = dbHandler
										.Get_playList(true);
								for (Musicmodel m : list) {
									musiclist.add(m);
								}
								musicadapter.notifyDataSetChanged();
								break;
							case 2: // save as to the playlist
								showalert();
								break;
							case 3:
								openplaylist();
								break;
							default:
								break;
							}
						}
					}).create().show();
			break;
		// The label "Drag Here" means no track is loaded, either at start or after a track
		// completes, so the hint dialog is shown instead.
		case R.id.leftpalypause:
			if (leftdjname.getText().toString()
					.equalsIgnoreCase("Drag Here")) {
				displayalert();
			} else {
				try {
					// With an empty database the deck plays samples: pause keeps the player, but
					// play resets it and reopens leftfile's bare name from sample assets, so the
					// track starts again from the beginning.
					if (list.size() == 0) {
						if (isLeftPlaying) {
							isLeftPlaying = false;
							mpleft.pause();
							leftdjround.setAnimation(null);
							leftplaypause.setImageResource(R.drawable.play);
						} else {
							mpleft.reset();
							playleftmusic(leftfile.getName());

						}

					} else {
						// With database tracks, pause and start reuse the prepared player, so
						// playback resumes from the paused position.
						Log.e("isleft", " playing " + isLeftPlaying);
						if (isLeftPlaying) {
							isLeftPlaying = false;
							mpleft.pause();
							leftdjround.setAnimation(null);
							leftplaypause.setImageResource(R.drawable.play);
						} else {
							mpleft.start();
							leftplaypause.setImageResource(R.drawable.puse);
							leftdjround.startAnimation(anim);
							isLeftPlaying = true;
						}

					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.rightpalypause:

			if (rightdjname.getText().toString()
					.equalsIgnoreCase("Drag Here")) {
				displayalert();
			} else {
				// Same toggle as the left deck; playrightmusic catches its own exceptions, so no
				// try block wraps it here.
				if (list.size() == 0) {
					if (isRightPlaying) {
						isRightPlaying = false;
						mpright.pause();
						rightdjround.setAnimation(null);
						rightplaypause.setImageResource(R.drawable.play);
					} else {
						mpright.reset();
						playrightmusic(rightfile.getName()); // if you haven't
																// add at your
																// playlist
					}

				} else {
					if (isRightPlaying) {
						isRightPlaying = false;
						mpright.pause();
						rightdjround.setAnimation(null);
						rightplaypause.setImageResource(R.drawable.play);
					} else {
						mpright.start();
						rightplaypause.setImageResource(R.drawable.puse);
						rightdjround.startAnimation(anim);
						isRightPlaying = true;
					}

				}
			}
			break;
		// Each background choice resets all four thumbnails, then swaps the background of themebg.
		case R.id.setbag1:
			setthemebgdefault();
			setbag1.setImageResource(R.drawable.a);
			themebg.setBackground(getResources().getDrawable(R.drawable.back1));
			break;
		case R.id.setbag2:
			setthemebgdefault();
			setbag2.setImageResource(R.drawable.b);
			themebg.setBackground(getResources().getDrawable(R.drawable.back2));
			break;
		case R.id.setbag3:
			setthemebgdefault();
			setbag3.setImageResource(R.drawable.c);
			themebg.setBackground(getResources().getDrawable(R.drawable.back3));
			break;
		case R.id.setbag4:
			setthemebgdefault();
			setbag4.setImageResource(R.drawable.d);
			themebg.setBackground(getResources().getDrawable(R.drawable.back4));
			break;
		// Turntable skins: setthemedjLdefault returns the four left selectors to their icons, then
		// the left turntable image changes.
		case R.id.setdjl1:
			setthemedjLdefault();
			leftdjround.setImageResource(R.drawable.dj1);
			break;
		case R.id.setdjl2:
			setthemedjLdefault();
			leftdjround.setImageResource(R.drawable.dj2);
			break;
		case R.id.setdjl3:
			setthemedjLdefault();
			leftdjround.setImageResource(R.drawable.dj3);
			break;
		case R.id.setdjl4:
			setthemedjLdefault();
			leftdjround.setImageResource(R.drawable.dj4);
			break;
		case R.id.setdjr1:
			setthemedjRdefault();
			rightdjround.setImageResource(R.drawable.dj1);
			break;
		case R.id.setdjr2:
			setthemedjRdefault();
			rightdjround.setImageResource(R.drawable.dj2);
			break;
		case R.id.setdjr3:
			setthemedjRdefault();
			rightdjround.setImageResource(R.drawable.dj3);
			break;
		case R.id.setdjr4:
			setthemedjRdefault();
			rightdjround.setImageResource(R.drawable.dj4);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the four background thumbnails to their default images.
	 */
	private void setthemebgdefault() {
		setbag1.setImageResource(R.drawable.a);
		setbag2.setImageResource(R.drawable.b);
		setbag3.setImageResource(R.drawable.c);
		setbag4.setImageResource(R.drawable.d);
	}

	/**
	 * Returns the four right-turntable selectors to their icon images.
	 */
	private void setthemedjRdefault() {
		setdjr1.setImageResource(R.drawable.dj1_icon);
		setdjr2.setImageResource(R.drawable.dj2_icon);
		setdjr3.setImageResource(R.drawable.dj3_icon);
		setdjr4.setImageResource(R.drawable.dj4_icon);
	}

	private void setthemedjLdefault() {
		setdjl1.setImageResource(R.drawable.dj1_icon);
		setdjl2.setImageResource(R.drawable.dj2_icon);
		setdjl3.setImageResource(R.drawable.dj3_icon);
		setdjl4.setImageResource(R.drawable.dj4_icon);
	}

	/**
	 * Lists saved playlist names from openlist and replaces musiclist with the tracks stored under
	 * the chosen name, trimmed; the array is final so the click handler can index it.
	 */
	private void openplaylist() {
		final String[] list = dbHandler.openlist();

		new AlertDialog.Builder(getactivity())
				.setItems(list, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						Log.e("list", list[which]);
						musiclist.clear();
						musicadapter.notifyDataSetChanged();
						List<Musicmodel> tracks = dbHandler.Get_saveplayList(
								false, list[which].trim());
						for (Musicmodel m : tracks) {
							musiclist.add(m);
						}
						musicadapter.notifyDataSetChanged();
					}
				}).create().show();
	}

	/**
	 * Hint shown when play is pressed on a deck whose label still reads "Drag Here".
	 */
	private void displayalert() {
		new AlertDialog.Builder(MainActivity.this)
				.setTitle(
						"Darg-and-drop a track onto the turntable ,then press play")
				.setPositiveButton("ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * Both return this; the listeners use them because inside an anonymous class this refers to
	 * the listener.
	 */
	private MainActivity getactivity() {

		return this;
	}

	private Activity getcontext() {
		return this;
	}

	/**
	 * Saves the current musiclist as a named playlist: an empty name saves nothing; otherwise the
	 * trimmed name is added once, and each entry's name and path is copied under it for
	 * openplaylist to load later.
	 */
	private void showalert() {

		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Save PlayList");
		final EditText input = new EditText(this);
		alert.setView(input);
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				String value = input.getText().toString();
				if (!value.equals("")) {
					dbHandler.Add_play(value.trim());

					for (int i = 0; i < musiclist.size(); i++) {
						Musicmodel m = new Musicmodel();
						m.name = musiclist.get(i).name;
						m.path = musiclist.get(i).path;
						Log.e("value", value);
						dbHandler.Add_Saveplaylist(m, value.trim());

					}
				}
			}
		});

		alert.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Canceled.
					}
				});
		alert.show();
	}

	/**
	 * Asks before replacing a playing deck; deck 0 means left and any other value means right. On
	 * Yes the player is stopped and reset, the label is set, and the flag is cleared so the play
	 * method's guard lets the new track load.
	 */
	private void showmusicchange(final int deck, final File file) {
		new AlertDialog.Builder(MainActivity.this)
				.setTitle("Do you want to stop current track?")
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (deck == 0) {
									Log.e("mpleft", "mpleft reset");
									mpleft.stop();
									mpleft.reset();
									leftdjname.setText(file.getName());
									leftplaypause
											.setImageResource(R.drawable.play);
									try {
										isLeftPlaying = false;
										// The dropped entry's path is passed as it was stored: a
										// bare sample name, or the path the playlist branch parses.
										playleftmusic(file.getPath());
									} catch (IllegalStateException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									}
								} else {
									mpright.stop();
									mpright.reset();
									rightdjname.setText(file.getName());
									rightplaypause
											.setImageResource(R.drawable.play);
									isRightPlaying = false;
									playrightmusic(file.getPath());
								}
							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

	// starts dragging the playlist entry's path on long click

	private final class MyClickListener implements OnItemLongClickListener {
		/**
		 * Drags the row's path as plain text under the label "item", with the row view as local
		 * state; returning true consumes the long press.
		 */
		public boolean onItemLongClick(final AdapterView<?> parent,
				final View view, int position, long id) {
			String data = musiclist.get(position).path;
			ClipData.Item item = new ClipData.Item(data);
			String[] clipDescription = { ClipDescription.MIMETYPE_TEXT_PLAIN };
			ClipData dragData = new ClipData("item", clipDescription, item);
			view.startDrag(dragData, new View.DragShadowBuilder(view), view, 0);
			return true;
		}
	}

	// drop target for the left deck
	@SuppressLint("NewApi")
	class LeftDragListener implements OnDragListener {

		/**
		 * Only ACTION_DROP is handled; returning true for every event, including
		 * ACTION_DRAG_STARTED, is what keeps this view receiving the later drag events.
		 */
		@SuppressLint("NewApi")
		@Override
		public boolean onDrag(View v, DragEvent event) {

			final int action = event.getAction();
			switch (action) {

			case DragEvent.ACTION_DROP:
				// Takes the text of the first clip item, the path MyClickListener put there, and
				// keeps it in leftfile for the play button.
				Item item = event.getClipData().getItemAt(0);
				String filePath = item.getText().toString();
				String name = new File(filePath).getName();
				Log.e("name : ", name);
				leftfile = new File(filePath);

				// While a track is playing, the swap waits for the dialog's answer; otherwise the
				// dropped track's name is shown and playback starts at once.
				if (isLeftPlaying) {
					showmusicchange(0, leftfile); // a track is playing, ask
													// before replacing it

				} else {

					leftdjname.setText(name);
					leftplaypause.setImageResource(R.drawable.play);
					try {
						playleftmusic(leftfile.getPath());
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				break;
			}
			return true;
		}
	}

	// -------------create-for-the-right-side--------

	class RightDragListener implements OnDragListener {

		/**
		 * Right-deck copy of LeftDragListener; playrightmusic catches IOException itself, so only
		 * IllegalStateException is caught here.
		 */
		@Override
		public boolean onDrag(View v, DragEvent event) {

			final int action = event.getAction();
			switch (action) {

			case DragEvent.ACTION_DROP:

				Item item = event.getClipData().getItemAt(0);
				String filePath = item.getText().toString();
				String name = new File(filePath).getName();
				Log.e("name : ", name);

				rightfile = new File(filePath);
				if (isRightPlaying) {
					showmusicchange(1, rightfile);
				} else {

					rightdjname.setText(name);
					rightplaypause.setImageResource(R.drawable.play);
					try {
						playrightmusic(rightfile.getPath());
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}

				}
				break;

			}
			return true;
		}
	}

	// ---------------Time-left------------//
	private int currentLeft = 0, currentRight = 0;
	private boolean runningLeft = true, runningRight = true;

	private int durationLeft = 0;

	/**
	 * Runs once per user seek: reads the new position and logs it as a percentage of durationLeft,
	 * so 30000 of 120000 ms logs 25. While durationLeft is still 0, the division throws
	 * ArithmeticException, which the empty catch swallows.
	 */
	private void updateLeftTime() {
		do {
			currentLeft = mpleft.getCurrentPosition();
			System.out.println("duration - " + durationLeft + " current- "
					+ currentLeft);
			try {
				Log.d("Value: ", String.valueOf((currentLeft * 100)
						/ durationLeft));
				if (leftmpvol.getProgress() >= 100) {
					break;
				}
			} catch (Exception ignored) {
			}
		} while (false); // one pass per seek
	}

	private int durationRight = 0;

	/**
	 * Right-deck counterpart that only stores the position in currentRight.
	 */
	private void updateRightTime() {
		do {
			currentRight = mpright.getCurrentPosition();

			try {
				if (rightmpvol.getProgress() >= 100) {
					break;
				}
			} catch (Exception ignored) {
			}
		} while (false); // one pass per seek
	}

	/**
	 * Loads a scratch clip from the music/ assets: the descriptor gives an offset and length into
	 * the packed asset and is closed right after setDataSource, which MediaPlayer allows. The only
	 * start() for this player is in the prepared listener registered after the synchronous
	 * prepare().
	 */
	private void leftdjst(String filename) {
		AssetFileDescriptor descriptor;
		try {
			descriptor = this.getAssets().openFd("music/" + filename);
			leftdjst.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			leftdjst.prepare();
			leftdjst.setOnPreparedListener(new OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					leftdjst.start();
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void rightdjst(String filename) {
		AssetFileDescriptor descriptor;
		try {
			descriptor = this.getAssets().openFd("music/" + filename);
			rightdjst.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			rightdjst.prepare();
			rightdjst.setOnPreparedListener(new OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					rightdjst.start();
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pad loader built like leftdjst; onClick must reset mplbutton1 first, and a missing asset
	 * ends in the IOException catch, leaving the pad silent.
	 */
	private void leftbutton1(String filename) {
		AssetFileDescriptor descriptor;
		try {
			descriptor = this.getAssets().openFd("music/" + filename);
			mplbutton1.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			mplbutton1.prepare();
			mplbutton1.setOnPreparedListener(new OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					mplbutton1.start();

				}
			});

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same loader as leftbutton1, for mplbutton2.
	 */
	private void leftbutton2(String filename) {
		AssetFileDescriptor descriptor;
		try {
			descriptor = this.getAssets().openFd("music/" + filename);
			mplbutton2.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			mplbutton2.prepare();
			mplbutton2.setOnPreparedListener(new OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					mplbutton2.start();

				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void leftbutton3(String filename) {
		AssetFileDescriptor descriptor;
		try {
			descriptor = this.getAssets().openFd("music/" + filename);
			mplbutton3.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			mplbutton3.prepare();
			mplbutton3.setOnPreparedListener(new OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					mplbutton3.start();

				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void leftbutton4(String filename) {
		AssetFileDescriptor descriptor;
		try {
			descriptor = this.getAssets().openFd("music/" + filename);
			mplbutton4.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			mplbutton4.prepare();
			mplbutton4.setOnPreparedListener(new OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					mplbutton4.start();

				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void leftbutton5(String filename) {
		AssetFileDescriptor descriptor;
		try {
			descriptor = this.getAssets().openFd("music/" + filename);
			mplbutton5.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			mplbutton5.prepare();
			mplbutton5.setOnPreparedListener(new OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					mplbutton5.start();

				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void leftbutton6(String filename) {
		AssetFileDescriptor descriptor;
		try {
			descriptor = this.getAssets().openFd("music/" + filename);
			mplbutton6.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			mplbutton6.prepare();
			mplbutton6.setOnPreparedListener(new OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					mplbutton6.start();

				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Right-side pad loaders follow the same pattern, each bound to its own mprbutton player.
	 */
	private void rightbutton1(String filename) {
		AssetFileDescriptor descriptor;
		try {
			descriptor = this.getAssets().openFd("music/" + filename);
			mprbutton1.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			mprbutton1.prepare();
			mprbutton1.setOnPreparedListener(new OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					mprbutton1.start();

				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void rightbutton2(String filename) {
		AssetFileDescriptor descriptor;
		try {
			descriptor = this.getAssets().openFd("music/" + filename);
			mprbutton2.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			mprbutton2.prepare();
			mprbutton2.setOnPreparedListener(new OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					mprbutton2.start();

				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void rightbutton3(String filename) {
		AssetFileDescriptor descriptor;
		try {
			descriptor = this.getAssets().openFd("music/" + filename);
			mprbutton3.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			mprbutton3.prepare();
			mprbutton3.setOnPreparedListener(new OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					mprbutton3.start();

				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void rightbutton4(String filename) {
		AssetFileDescriptor descriptor;
		try {
			descriptor = this.getAssets().openFd("music/" + filename);
			mprbutton4.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			mprbutton4.prepare();
			mprbutton4.setOnPreparedListener(new OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					mprbutton4.start();

				}
			});

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void rightbutton5(String filename) {
		AssetFileDescriptor descriptor;
		try {
			descriptor = this.getAssets().openFd("music/" + filename);
			mprbutton5.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			mprbutton5.prepare();
			mprbutton5.setOnPreparedListener(new OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					mprbutton5.start();

				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void rightbutton6(String filename) {
		AssetFileDescriptor descriptor;
		try {
			descriptor = this.getAssets().openFd("music/" + filename);
			mprbutton6.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			mprbutton6.prepare();
			mprbutton6.setOnPreparedListener(new OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					mprbutton6.start();

				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads and starts the left deck unless it is already playing. An empty database means the
	 * name is a bundled file under sample/; otherwise the string is parsed as a URI and read
	 * through the application context. The prepared listener registered after prepare() fills in
	 * the duration and the position bar's max, while playback, the icon, the spin and the flag are
	 * set right away.
	 */
	private void playleftmusic(String filename) throws IllegalStateException,
			IOException {
		if (!isLeftPlaying) {
			try {
				if (dbHandler.Get_playList(false).size() == 0) {
					AssetFileDescriptor descriptor;
					Log.e("leftpalying", "play " + filename);
					descriptor = this.getAssets().openFd("sample/" + filename);
					mpleft.setDataSource(descriptor.getFileDescriptor(),
							descriptor.getStartOffset(), descriptor.getLength());

					descriptor.close();
				} else {
					// The stored path string is passed unchanged to Uri.parse.
					mpleft.setDataSource(getApplicationContext(),
							Uri.parse(filename));
				}
				mpleft.prepare();

				mpleft.setOnPreparedListener(new OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer mp) {
						durationLeft = mpleft.getDuration();
						leftmpvol.setMax(durationLeft);

					}
				});
				mpleft.start();
				leftplaypause.setImageResource(R.drawable.puse);
				leftdjround.startAnimation(anim);
				isLeftPlaying = true;
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Right-deck twin of playleftmusic, using the same database test to choose between sample
	 * assets and a parsed URI.
	 */
	private void playrightmusic(String filename) {
		if (!isRightPlaying) {
			try {
				if (dbHandler.Get_playList(false).size() == 0) {
					Log.e("isRightPlaying", "play " + filename);
					AssetFileDescriptor descriptor;
					descriptor = this.getAssets().openFd("sample/" + filename);

					mpright.setDataSource(descriptor.getFileDescriptor(),
							descriptor.getStartOffset(), descriptor.getLength());

					descriptor.close();
				} else {
					mpright.setDataSource(getApplicationContext(),
							Uri.parse(filename));
				}
				mpright.prepare();
				mpright.setOnPreparedListener(new OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						durationRight = mpright.getDuration();
						rightmpvol.setMax(durationRight);
					}
				});
				mpright.start();
				rightplaypause.setImageResource(R.drawable.puse);
				isRightPlaying = true;
				rightdjround.startAnimation(anim);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Rebuilds musiclist from the database each time the activity comes to the front, such as
	 * after FileBrowserActivity. When the database is empty it lists the sample assets instead,
	 * storing each bare file name as both name and path, which playleftmusic and playrightmusic
	 * then open from sample/.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		musiclist.clear();
		musicadapter.notifyDataSetChanged();
		List<Musicmodel> list = dbHandler.Get_playList(false);
		for (Musicmodel m : list) {
			musiclist.add(m);
		}
		musicadapter.notifyDataSetChanged();
		if (list.size() == 0) {
			AssetManager assetManager = getApplicationContext().getAssets();
			try {
				String[] files = assetManager.list("sample");
				for (int i = 0; i < files.length; i++) {
					Musicmodel model = new Musicmodel();
					model.name = files[i];
					model.path = files[i];
					musiclist.add(model);
				}
				musicadapter.notifyDataSetChanged();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
