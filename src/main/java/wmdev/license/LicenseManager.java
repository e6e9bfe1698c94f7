package wmdev.license;

/**
 * The app's licences. A licence comes only from the licence server, which can't be had here; its
 * place is taken by a refusal, so no feature is licensed.
 */
public class LicenseManager {
    private static final LicenseManager instance = new LicenseManager();

    public static LicenseManager getInstance() {
        return LicenseManager.instance;
    }

    public static javax.microedition.lcdui.Image getLogo() {
        return wmdev.util.Images.load("l_logo.png");
    }

    public boolean isLicensed(final LicenseFeature feature) {
        return false;
    }
}
