/*
 * Loads the five menu command icons once, when the class is first used, and shares them as
 * constants.
 */
package wmdev.apps.navigator;

import javax.microedition.lcdui.Image;

import wmdev.util.Images;

/**
 * The icons of the session's menu commands.
 */
public class Icons {
    /**
     * The images load in declaration order during class initialisation.
     */
    public static final Image send = Images.load("send.png");
    public static final Image connect = Images.load("connect.png");
    public static final Image offline = Images.load("offline.png");
    public static final Image disconnect = Images.load("disconnect.png");
    public static final Image context = Images.load("context.png");
}
