/*
 * Routes audio focus changes from AudioManager to its owner: every kind of loss, including
 * transient and duckable ones, calls owner.onFocusLost(), while every kind of gain clears the
 * static AudioFocusManager.focusLost flag, and other values are ignored.
 */
package app.audio.focus;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public AudioFocusListener(AudioFocusManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                owner.onFocusLost();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                // Gain is recorded on the shared static flag directly, not through the owner
                // instance.
                AudioFocusManager.focusLost = false;
                break;
            default:
                break;
        }
    }

    public final AudioFocusManager owner;

}
