package wmdev.ui;

import android.content.Context;
import android.media.AudioManager;

public class Sound {
    public static void click() {
        ((AudioManager) javax.microedition.midlet.MIDlet.ges8().getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK);
    }
}
