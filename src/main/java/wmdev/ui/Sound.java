package wmdev.ui;

import android.content.Context;
import android.media.AudioManager;

/**
 * Plays the system key-click effect through the AudioManager of the MIDlet's context.
 */
public class Sound {
    public static void click() {
        ((AudioManager) javax.microedition.midlet.MIDlet.getContext().getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK);
    }
}
