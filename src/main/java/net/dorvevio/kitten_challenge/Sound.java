/*
 * Wraps Android audio for the game: short effects are loaded once into a SoundPool under small
 * integer ids and played by id, while the background theme runs on a separate looping MediaPlayer.
 * The constructor fills the id map that playSound and playLoopedSound read, so it must complete
 * before any play call. isSoundOn gates playSound only; the looped effect and the theme ignore it.
 */
package net.dorvevio.kitten_challenge;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

public class Sound {
    public AudioManager  mAudioManager;
    public SoundPool     mSoundPool;
    public HashMap<Integer, Integer> mSoundPoolMap;
    public Context       mContext;
    public MediaPlayer   theme = null;
    public boolean isSoundOn = true;

    public Sound(Context theContext) {
        mContext = theContext;
        // Up to four effects can sound at once, all on the music stream.
        mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        mSoundPoolMap = new HashMap<Integer, Integer>();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        // Ids 1 to 31 are the numbers callers pass to playSound; SoundPool loads each sample
        // asynchronously, so a play issued before its load finishes may stay silent.
        addSound(1, R.raw.sound_start_3);
        addSound(2, R.raw.sound_start_2);
        addSound(3, R.raw.sound_start_1);
        addSound(4, R.raw.sound_start_go);
        addSound(5, R.raw.sound_train_node);
        addSound(6, R.raw.sound_meow_1);
        addSound(7, R.raw.sound_meow_2);
        addSound(8, R.raw.sound_rotate);
        addSound(9, R.raw.sound_meow_3);
        addSound(10, R.raw.sound_power_up);
        addSound(11, R.raw.sound_power_down);
        addSound(12, R.raw.sound_coin);
        addSound(13, R.raw.sound_fly);
        addSound(14, R.raw.sound_star);
        addSound(15, R.raw.sound_click_1);
        addSound(16, R.raw.sound_train_red);
        addSound(17, R.raw.sound_train_blue);
        addSound(18, R.raw.sound_click_2);
        addSound(19, R.raw.sound_explosion);
        addSound(20, R.raw.sound_scoreboard_1);
        addSound(21, R.raw.sound_scoreboard_2);
        addSound(22, R.raw.sound_scoreboard_completed);
        addSound(23, R.raw.sound_scoreboard_failed);
        addSound(24, R.raw.sound_blink);
        addSound(25, R.raw.sound_force_field_switch);
        addSound(26, R.raw.sound_curse_begin);
        addSound(27, R.raw.sound_curse_end);
        addSound(28, R.raw.sound_meat_1);
        addSound(29, R.raw.sound_meat_2);
        addSound(30, R.raw.sound_meat_3);
        addSound(31, R.raw.sound_meat_fly);
    }

    /**
     * Stores the pool's handle under Index; reusing an Index overwrites the map entry, while the
     * earlier sample stays loaded in the pool.
     */
    public void addSound(int Index,int SoundID) {
        mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
    }

    public void playSound(int index) {
        if(isSoundOn == true) {
            int streamVolume = mAudioManager.getStreamVolume(
                    AudioManager.STREAM_MUSIC);
            // For an index that was never added, get returns null, and unboxing it to int throws
            // NullPointerException.
            mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume + 100, 1, 0, 1f);
        }
    }

    public void playLoopedSound(int index) {
        int streamVolume = mAudioManager.getStreamVolume(
                AudioManager.STREAM_MUSIC);
        // Loop count -1 repeats until the stream is stopped; unlike playSound, there is no
        // isSoundOn check.
        mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, -1, 1f);
    }

    public void PlayTheme() {
        // Releasing the previous player first keeps repeated calls from leaving an old theme
        // playing.
        if(theme != null) {
            theme.reset();
            theme.release();
        }

        theme = MediaPlayer.create(mContext, R.raw.theme);
        theme.setLooping(true);
        theme.start();
    }

    public void StopTheme() {
        if(theme != null) {
            theme.stop();
            theme.reset();
            theme.release();
            // Clearing the field lets a second StopTheme, or a later PlayTheme, skip the released
            // player.
            theme = null;
        }
    }

    public void On() {
        isSoundOn = true;
    }

    public void Off() {
        isSoundOn = false;
    }
}
