// Stand-in for the J2ME application: the Android context the app runs in.
package javax.microedition.midlet;

import android.content.Context;

public class MIDlet {
    private static Context context;

    public MIDlet(Context context) {
        MIDlet.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
