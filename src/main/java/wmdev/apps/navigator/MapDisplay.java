package wmdev.apps.navigator;

/**
 * The screen that shows the map the navigator opened.
 */
public interface MapDisplay {
    void setMapView(app.map.MapContext map, boolean newSelection);

    void setScale(float zoom);

    void onMapChanged(wmdev.geo.GeoPoint center);

    void setLicenseOverlay(wmdev.license.BannerLine[] bannerLines, String maker, boolean addMapLogo);

    void setTouchActive(boolean active);

    boolean isTouchActive();

    void closePanels();
}
