package wmdev.license;

/**
 * A line of a map's licence banner.
 */
public class BannerLine {
    public final String text;

    public BannerLine(String text) {
        this.text = text;
    }
}
