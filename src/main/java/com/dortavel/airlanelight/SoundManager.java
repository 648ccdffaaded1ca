/*
 * Plays short effects through one SoundPool, and music and looping ambient sound through two
 * MediaPlayers. An effect id indexes soundRefArray, which holds raw resource ids set in the
 * constructor, and soundArray, which holds pool sample ids with 0 meaning not loaded. Samples load
 * on demand, and channelArray records the stream playing on each of ten channels. initSounds must
 * supply a Context before any load or playback. setMute and setPause apply the mute and pause
 * flags to every current player and stream, and the flags are applied again when new music or
 * ambient sound starts.
 */
package com.dortavel.airlanelight;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.dratetec.utils.Debug;
import com.dortavel.airlanelight.airport.Airport;
import com.dortavel.airlanelight.screens.ScreenManager;

import java.io.File;

public class SoundManager {

	public static final int touchDown_light = 1;
	public static final int touchDown_heavy = 2;
	public static final int explosion = 3;
	public static final int warning = 4;
	public static final int danger = 5;
	public static final int reward = 6;
	public static final int lightning = 7;
	public static final int geese = 8;
	public static final int ekg = 9;
	public static final int flatline = 10;
	public static final int sound_button2 = 11;
	public static final int garyShield = 12;
	public static final int menu_button = 13;
	public static final int sound_button = 14;

	private SoundPool sounds;
	private MediaPlayer music;
	private MediaPlayer environment;
	/**
	 * Has 20 slots, indexed by the effect ids above.
	 */
	private int[] soundArray;
	private int[] soundRefArray;
	private int[] channelArray;
	private Context mContext;
	private int currentMusic;

	private static SoundManager instance;
	private boolean mute;
	private boolean pause;

	/**
	 * Stream started by the load listener. It is stopped before the next loaded sample plays and
	 * in clearALLSounds.
	 */
	private int firstTimeSoundStream;

	private boolean playOnLoad;

	public SoundManager() {

		channelArray = new int[10];
		soundArray = new int[20];
		soundRefArray = new int[20];
		playOnLoad = true;

		assert (instance == null);
		// Allows up to ten streams at once on the music audio stream.
		sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

		sounds.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

			@Override
			public void onLoadComplete(SoundPool soundPool, int soundRef,
					int status) {
				int loop = 0;
				float v = 0;
				// Samples in slot 0 and the geese slot loop forever (-1); the rest play once.
				if (soundRef == soundArray[geese] || soundRef == soundArray[0]) {
					loop = -1;
				}
				// Pause or mute still starts the sample, but at volume 0.
				if (!mute && !pause) {
					v = 1;
				}

				Debug.print(soundRef != soundRefArray[0]);

				// Stops the previous load-started stream, so at most one such stream plays at a
				// time.
				sounds.stop(firstTimeSoundStream);

				// clearPlayOnLoad skips playback for only the next finished load, because the flag
				// is set back to true just below. Nothing plays while the splash screen is
				// showing.
				if (playOnLoad && ScreenManager.getInstance().getSid() != Constants.SPLASH){

					firstTimeSoundStream = soundPool.play(soundRef, v, v, 0,
							loop, 1);
				}
				playOnLoad = true;
			}
		});

		soundRefArray[touchDown_light] = R.raw.touchdown2;

		soundRefArray[touchDown_heavy] = R.raw.touchdown;

		soundRefArray[explosion] = R.raw.explosion;

		soundRefArray[warning] = R.raw.warning;

		soundRefArray[danger] = R.raw.danger;

		soundRefArray[reward] = R.raw.reward;

		soundRefArray[lightning] = R.raw.thunder;

		soundRefArray[geese] = R.raw.geese;

		soundRefArray[ekg] = R.raw.ekg;

		soundRefArray[flatline] = R.raw.flatline;
		soundRefArray[sound_button2] = R.raw.button2;

		soundRefArray[garyShield] = R.raw.gary_shield;

		soundRefArray[menu_button] = R.raw.btn_menu;

		soundRefArray[sound_button] = R.raw.button;
	}

	public void clearPlayOnLoad() {

		playOnLoad = false;
	}

	public void loadSound(int sid, String fileName) {

		// A slot that is already loaded is left unchanged, so a second call with another file for
		// the same sid has no effect. Files are read from the app's files/audio directory.
		if (soundArray[sid] == 0) {
			File directory = new File(mContext.getFilesDir(),
					"audio");

			File file = new File(directory, fileName);

			soundArray[sid] = sounds.load(file.getAbsolutePath(), 1);

			Debug.print("Lazy loaded: " + fileName);

		}
	}
	
	public void loadSound(int sid) {

		if (soundArray[sid] == 0) {

			soundArray[sid] = sounds.load(mContext, soundRefArray[sid], 1);

			Debug.print("Lazy loaded(sid): " + sid);

		}
	}

	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
			return instance;
		} else {
			return instance;
		}
	}

	public void clearALLSounds() {

		for (int streamID : channelArray) {
			stopSound(streamID);
		}

		sounds.stop(firstTimeSoundStream);

		// Every slot except 0 is unloaded and marked 0, so it loads again on its next use.
		for (int sid = 0; sid < soundArray.length; sid++) {
			// skip sound reference 0
			if (sid != 0) {
				sounds.stop(soundArray[sid]);
				sounds.unload(soundArray[sid]);
				soundArray[sid] = 0;
			}

		}

	}

	public void initSounds(Context theContext) {

		mContext = theContext;

	}

	public void releaseSoundResource(int sid) {

		sounds.unload(soundArray[sid]);
		soundArray[sid] = 0;

	}

	/*
	 * plays a sound on the given channel 0-9
	 * 
	 * if a sound is still playing on the channel it will be stopped.
	 */
	public int playChannel(int channel, int sid, int loop) {

		// A positive id means the channel has played before. That stream is stopped even if it has
		// already ended. channel must be 0-9, or the array access throws.
		if (channelArray[channel] > 0) {
			stopChannel(channel);
		}

		if (soundArray[sid] == 0) {
			soundArray[sid] = sounds.load(mContext, soundRefArray[sid], 1);
		}

		// Returns the new stream id, or 0 when muted or when SoundPool.play fails.
		channelArray[channel] = playSound(sid, loop);

		return channelArray[channel];

	}

	private int playSound(int sid, int loop) {

		int play = 0;
		float v = 0;

		if (!getInstance().getMute()) {

			// While paused, the sample still plays at volume 0, so setPause(false) can raise it
			// later.
			if (!mute && !pause) {
				v = 1;
			}

			play = sounds.play(soundArray[sid], v, v, 0, loop, 1);
		}

		return play;
	}

	public void stopSound(int stream) {

		// Stops the stream only if some channel recorded it. Other ids are ignored.
		for (int s = 0; s < channelArray.length; s++) {
			if (channelArray[s] == stream) {
				sounds.stop(channelArray[s]);
				break;
			}
		}
	}

	public void stopChannel(int channel) {

		sounds.stop(channelArray[channel]);
	}

	/**
	 * resId is a raw resource id, not a soundArray slot. Re-applying mute and pause makes the
	 * new player match the current state.
	 */
	public void playEnvironmentSound(int resId) {

		
		
		// While muted, the current ambient sound is neither stopped nor replaced.
		if (!getInstance().getMute()) {

			stopEnvironmentSound();

			environment = MediaPlayer.create(mContext, resId);

			if (environment != null) {
				setMute(mute);
				setPause(pause);
				environment.setLooping(true);

				environment.start();
			}
		}

	}

	public void stopEnvironmentSound() {

		if (environment != null) {
			environment.stop();
			environment.release();
			environment = null;
		}
	}

	public int playMusic(String title, boolean loop) {
		int identifier = 0;
		
		if (!getInstance().getMute()
				&& !Airport.getInstance().getMusicMute()) {

			// Looks up a raw resource by its name. Returns currentMusic, or 0 when the manager or
			// the Airport music setting is muted.
			int resId = mContext.getResources().getIdentifier(title, "raw",
					mContext.getPackageName());

			endMusic(false);

			music = MediaPlayer.create(mContext, resId);

			if (music != null) {
				setMute(mute);
				setPause(pause);
				music.setLooping(loop);
				music.start();
				currentMusic = resId;
			}
			identifier = currentMusic;
		}

		return identifier;
	}
	
	public int playMusic(int resId, boolean loop) {
		int identifier = 0;
		
		if (!getInstance().getMute()
				&& !Airport.getInstance().getMusicMute()) {

		
			endMusic(false);

			music = MediaPlayer.create(mContext, resId);

			if (music != null) {
				setMute(mute);
				setPause(pause);
				music.setLooping(loop);
				music.start();
				currentMusic = resId;
			}
			identifier = currentMusic;
		}
		
		return identifier;
	}

	public int getCurrentMusicId() {
		return currentMusic;
	}

	/**
	 * With retainID true, currentMusic keeps the stopped track's id.
	 */
	public void endMusic(boolean retainID) {

		

		if (music != null) {

			music.stop();
			music.release();
			music = null;
			if (!retainID) {
				currentMusic = 0;
			}

		}
	}

	

	/**
	 * Pause is not checked here: setMute(false) sets volume 1 even while paused.
	 */
	public void setMute(boolean muted) {
		float vol = 1;
		if (muted) {
			vol = 0;
		}

		mute = muted;

		if (music != null) {

			music.setVolume(vol, vol);
		}

		if (environment != null) {
			environment.setVolume(vol, vol);
		}

		for (int streamID : channelArray) {
			sounds.setVolume(streamID, vol, vol);
		}
	}

	public boolean getMute() {

		return mute;
	}

	public void setPause(boolean paused) {

		pause = paused;
		if (paused) {

			if (music != null) {

				music.setVolume(0, 0);
			}

			if (environment != null) {
				environment.setVolume(0, 0);
			}

			for (int streamID : channelArray) {
				sounds.setVolume(streamID, 0, 0);
			}
		} else {

			if (music != null) {
				// On resume, music and pool streams go back to 1 only when not muted. Ambient
				// sound is set to 1 either way.
				if (!mute) {
					music.setVolume(1, 1);
				}
			}

			if (environment != null) {
				environment.setVolume(1, 1);
			}

			if (!mute) {
				for (int streamID : channelArray) {
					sounds.setVolume(streamID, 1, 1);
				}
			}
		}
	}

}
