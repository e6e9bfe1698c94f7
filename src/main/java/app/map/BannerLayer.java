package app.map;

/**
 * A map's licence banner over the map screen: the logo at the bottom left, the maker and the
 * banner's lines above it.
 */
class BannerLayer extends wmdev.ui.Layer {
    final javax.microedition.lcdui.Image logo;
    final wmdev.license.BannerLine[] lines;
    final String maker;

    BannerLayer(javax.microedition.lcdui.Image logo, wmdev.license.BannerLine[] lines, String maker) {
        this.logo = logo;
        this.lines = lines;
        this.maker = maker;
    }

    public void paint(javax.microedition.lcdui.Graphics g) {
        int y = MapViewport.screenHeight;
        if (logo != null && logo.bitmap != null) {
            g.drawImage(logo, 0, y, 36);
            y -= logo.getHeight();
        }
        g.setColor(0x000000);
        for (int i = lines == null ? -1 : lines.length - 1; i >= -1; i--) {
            String text = i < 0 ? maker : lines[i].text;
            if (text != null) {
                g.drawString(text, 2, y, 36);
                y -= 16;
            }
        }
    }
}
