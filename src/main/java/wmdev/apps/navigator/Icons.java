package wmdev.apps.navigator;

import javax.microedition.lcdui.vylo;

import wmdev.util.Images;

/**
 * The icons of the session's menu commands.
 */
public class Icons {
    public static final vylo send = Images.load("send.png");
    public static final vylo connect = Images.load("connect.png");
    public static final vylo offline = Images.load("offline.png");
    public static final vylo disconnect = Images.load("disconnect.png");
    public static final vylo context = Images.load("context.png");
}
