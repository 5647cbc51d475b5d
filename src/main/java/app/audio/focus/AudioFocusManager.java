package app.audio.focus;

import android.content.Context;
import android.media.AudioManager;

/**
 * Holds the audio focus while a screen plays its jingle: pause() asks other audio to pause by
 * requesting transient focus, resume() gives the focus back. focusLost tells the screens not to play.
 */
public final class AudioFocusManager {

    public static boolean focusLost;

    private final AudioManager audioManager;

    private final AudioFocusListener listener = new AudioFocusListener(this);

    public AudioFocusManager(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void pause() {
        focusLost = audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void resume() {
        audioManager.abandonAudioFocus(listener);
    }

    public void onFocusLost() {
        focusLost = true;
    }
}
