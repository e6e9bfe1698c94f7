/*
 * Puts a map on screen and draws the screen's overlays on top of it: an info overlay, a control
 * overlay, a scale bar, an optional licence banner, a toolbar of map-type and status buttons, and
 * a panel manager that holds the menus. setMapView installs the current MapContext and
 * reconfigures buttons, menus and the external-data listener to match its map type and layer.
 * Taps, drags, releases and keys are offered to the overlays, the menu layer and the panels in a
 * fixed priority. The flags skipNextTouch and dragPending carry state from one pointer event to
 * the next. Most handlers need mapView, so setMapView must run before them.
 */
package app.map;

import java.util.Timer;

import wmdev.apps.navBrowser.NavBrowser;

/**
 * One instance acts as message sink, navigation listener, map display, map event listener and
 * external data listener, so every callback below reads and writes the same fields.
 */
public class MapScreen extends wmdev.ui.Layer implements
    wmdev.apps.navigator.MessageSink, wmdev.apps.navigator.NavigationListener, wmdev.apps.navigator.MapDisplay, wmdev.geo.MapEventListener, wmdev.external.ExternalDataListener {

  public static String labelNavigate = wmdev.lang.Texts.navigate, labelSettings = wmdev.lang.Texts.settings, labelStatus = wmdev.lang.Texts.status;

  /**
   * These toolbar buttons are static, so all screens share them, and the enabled state set by
   * configureVectorMenu or configure3DMenu stays in place across instances.
   */
  public static ToolbarButton statButton = new ToolbarButton(2, "stat.png", "STATISTIK", 16, true);
  public static ToolbarButton posButton = new ToolbarButton(7, "pos.png", "POS", 16, false);

  /**
   * Holds the position button's menu from before navigation started; setNavigation puts it back
   * when navigation stops.
   */
  private wmdev.ui.Menu savedMenu;

  /**
   * The layer that setMapView last configured. It is compared with the incoming layer to decide
   * whether the screen must be reconfigured.
   */
  MenuItem layer;

  /**
   * Registered with the map event dispatcher in onShow.
   */
  protected MapScreen self = this;

  /**
   * When set, this is notified on every setMapView call, before the change check decides whether
   * anything is reconfigured.
   */
  wmdev.apps.navigator.MapViewListener locationListener;
  wmdev.util.RouteOptions routeOptions;
  /**
   * Created lazily by startZoomTask and cancelled by cancelRefresh.
   */
  protected Timer refreshTimer;

  public InfoOverlay touchHandler;
  protected ControlOverlay keyHandler;
  protected ScaleBar scaleHandler;

  /**
   * Stays null until the first setMapView. setViewVisible, waitForMap, release, handleKeyEvent and
   * the menu configuration methods use it directly, so they must run after that call.
   */
  protected MapContext mapView;

  protected wmdev.ui.ButtonBar menuLayer;
  protected PanelManager mapPanel;
  private wmdev.ui.Menu menuBar;
  /**
   * Holds the pointer's point from the last map event of type 1 or 4. Any other event type resets
   * it to null.
   */
  private wmdev.geo.GeoPoint currentPoint;
  /**
   * Each entry is created once by attachMenu, and later calls re-add the same objects.
   * setNmsToggles switches which ones are enabled.
   */
  private wmdev.ui.MenuEntry infoButton, sendButton, disconnectButton, connectButton,
      offlineButton, fileItem;

  wmdev.ui.IconButton sensorButton = new transparentButton(
      this, 3, "d_sensor.png", "ad_sensor.png", true, null
  );

  // last values passed to changeKey
  private static boolean cachedFlag;
  /**
   * Compared by reference in changeKey, together with cachedFlag.
   */
  private static Object cachedKey;

  /**
   * Read once from the "use NMS" setting in the constructor. If reading the setting fails, it
   * stays false.
   */
  protected boolean useNms;

  /**
   * Time of the last single tap on the position marker. A second tap within 1500 ms counts as a
   * double tap.
   */
  private long lastTapTime;
  private OverlayRenderer rootRenderer;

  /**
   * The banner currently in overlayManager. setLicenseOverlay keeps at most one.
   */
  private BannerLayer bannerLayer;
  private wmdev.ui.OverlayManager overlayManager = new wmdev.ui.OverlayManager();
  /**
   * Created on the first onShow. handleTap ignores every tap until it exists, and handleKeyPress
   * calls touch on it.
   */
  private wmdev.geo.IdleWatcher sensorListener;

  /**
   * The pending automatic zoom; null means none is pending. cancelZoom and cancelRefresh drop it.
   */
  protected ZoomTask zoomTimer;
  /**
   * Set when a tap inside the open panels did not finish the panel action. The next drag then
   * decides between closing the panels and dragging them.
   */
  protected boolean dragPending;
  /**
   * Set when a tap opens the menu layer or the panels, so that the next drag event is swallowed
   * instead of acting on what just opened.
   */
  protected boolean skipNextTouch;

  private long lastCheckTime = 0;

  private wmdev.ui.ToggleButton button2D, button3D, buttonVector;
  protected wmdev.tracking.widgets.TrackerView mapTracker;
  private wmdev.ui.widgets.ContextHandler contextHandler;

  /**
   * The last layer switchMapType took from the map view. openMapAuto tries it first when reopening
   * a map.
   */
  protected MenuItem pendingLayer;

  /** the screen brought back after a route search */
  public wmdev.ui.Layer menuScreen = this;

  /** the engine of the map shown */
  public wmdev.apps.core.MapEngine controller;

  /**
   * The order matters here: the overlays and buttons exist before the ButtonBar and panel manager
   * that use them, and buildNmsMenu runs only after useNms and mapPanel are set.
   */
  public MapScreen() {
    // initialize map view to viewport dimensions
    int height = getHeight();
    int width = getWidth();

    // Outside full-screen mode, the viewport's recorded size wins over the layer's own size
    // whenever it is positive. For example, screenHeight 0 keeps getHeight(), while screenHeight
    // 300 replaces it.
    if (!wmdev.ui.UiManager.fullScreen) {
      height = MapViewport.screenHeight > 0 ? MapViewport.screenHeight : height;
      width = MapViewport.screenWidth > 0 ? MapViewport.screenWidth : width;
    }

    touchHandler = new InfoOverlay(this);
    keyHandler = new ControlOverlay(this);
    scaleHandler = new ScaleBar(this);

    try {
      String nms = wmdev.util.Settings.getInstance().get("use NMS");
      useNms = "true".equals(nms);
    }
    catch (Exception e) {
      wmdev.util.Log.error(wmdev.lang.Texts.propertyError, new String[]{"use NMS"}, e);
    }
    self = this;

    rootRenderer = new OverlayRenderer(overlayManager);

    button2D =
            new Button2D(this, 0, "d_2d.png", "ad_2d.png", false, null);
    button3D =
            new Button3D(this, 1, "d_3d.png", "ad_3d.png", false, null);
    buttonVector =
            new ButtonVector(this, 2, "d_vec.png", "ad_vec.png", false, null);

    wmdev.ui.RadioGroup layerSwitchButton =
            new wmdev.ui.RadioGroup(new wmdev.ui.RadioItem[]{button2D, button3D,
                    buttonVector});
    // 2D is the initial selection. setMapView later selects the button that matches the map type
    // it receives.
    layerSwitchButton.select(button2D);

    // Both buttons stay disabled until setMapView finds a map with a sensor value or a layer of
    // type "vt".
    sensorButton.setEnabled(false);
    buttonVector.setEnabled(false);

    wmdev.ui.Control[] buttons =
            {button2D, button3D, buttonVector, sensorButton, statButton,
                    posButton};

    menuLayer = new ModeEventHandler(this, buttons, wmdev.ui.ButtonBar.DEFAULT_LAYOUT);

    mapPanel = new MapPanelManager(this, width, height);

    buildNmsMenu();
    if (useNms) {
      attachMenu((wmdev.ui.Menu) mapPanel.getMenuButton().getMenu());
    }
    // Panels 2 and 6 start hidden. The menu configuration methods show or hide them again per map
    // type.
    mapPanel.hidePanel(2, 1);
    mapPanel.hidePanel(6, 1);

    // This menu replaces the position button's menu while navigation runs. Both entries are
    // inserted at index 0, so the exit entry ends up before the file entry.
    menuBar = new NavigationMenu(this);
    fileItem =
            new wmdev.ui.MenuEntry(wmdev.ui.MenuEntry.loadIcon("file.png"),
                    wmdev.lang.Texts.noFile, null);
    menuBar.add(fileItem, 0);
    menuBar.add(new wmdev.ui.MenuEntry(wmdev.ui.MenuEntry.loadIcon("exit.png"),
            wmdev.lang.Texts.exit, null), 0);

    wmdev.apps.navigator.Navigator.register(this);

    mapTracker = new wmdev.tracking.widgets.TrackerView(wmdev.tracking.Tracker.getInstance());
    contextHandler = new wmdev.ui.widgets.ContextHandler();
  }

  /**
   * Redraws the screen after a map entry changed.
   */
  void update(boolean full) {
    repaint();
  }

  public void updateRouteMode() {
    // Device keys stay enabled only while the command bar is hidden and the panels are closed. The
    // tap, drag and key handlers call this after each event.
    wmdev.ui.UiManager.getDevice().setKeysEnabled(!getCommandBar().isVisible() && !mapPanel.isOpen());
  }

  public wmdev.apps.navigator.Renderer getRenderer() {
    return rootRenderer;
  }

  @Override
  public void setLicenseOverlay(
      wmdev.license.BannerLine[] bannerlines, String maker, boolean addMapLogo) {
    // The previous banner is always removed first. A call with addMapLogo false therefore just
    // removes the banner, and a call with true replaces it.
    if (bannerLayer != null) {
      overlayManager.remove(bannerLayer);
      bannerLayer = null;
    }
    if (addMapLogo) {
      bannerLayer = new BannerLayer(wmdev.license.LicenseManager.getLogo(),
              bannerlines, maker);
      overlayManager.add(bannerLayer);
      // Counts every banner that gets added.
      wmdev.util.Statistics.getInstance().bannerCount++;
    }
    repaint();
  }

  //===Guilayout actions===

  /**
   * Stores the given key and flag.
   *
   * @return true if key or flag differ from the stored ones
   */
  public static boolean changeKey(Object key, boolean autostart) {
    boolean restartMe = false;

    // The key is compared by reference, so an equal but distinct key object counts as a change.
    // For example, calling with (A, true) twice returns true and then false, and calling with (A,
    // false) next returns true again.
    if ((cachedKey != key) || (cachedFlag != autostart)) {
      cachedFlag = autostart;
      cachedKey = key;
      restartMe = true;
    }
    return restartMe;
  }

  protected void scheduleZoom(int delay, int randomFactor) {
    // Cause 0 is passed for zooms scheduled from taps and key presses.
    startZoomTask(delay, randomFactor, 0);
  }

  protected void startZoomTask(int delay, int randomFactor, int causeOfZoom) {
    if (refreshTimer == null) {
      refreshTimer = new Timer();
    }
    // A new task is created only when none is pending. While one is pending, later calls with
    // other delays are ignored.
    if (zoomTimer == null) {
      zoomTimer = new ZoomTask(this, delay, randomFactor, causeOfZoom);
    }
  }

  /**
   * If an automatic zoom is planned cancel it
   *
   * @return true if there was a planned zoom that could be canceled
   */
  protected boolean cancelZoom() {
    boolean hadZoom = false;
    // A zoom counts as pending only while both the task and the timer exist. The screen is
    // repainted so it no longer shows the planned zoom.
    if (zoomTimer != null && refreshTimer != null) {
      zoomTimer.cancel();
      zoomTimer = null;
      repaint();
      hadZoom = true;
    }
    return hadZoom;
  }

  public void setEventSink(wmdev.connection.Connection sink) {
    if (contextHandler != null) {
      contextHandler.setConnection(sink);
    }
  }

  @Override
  public void setGpsActive(boolean active) {
    // While GPS is active, the external data source's listener is cleared. This screen receives
    // external data only while GPS is off.
    wmdev.external.ExternalDataSource.getInstance().setListener(active ? null : this);
  }

  public void setViewVisible(boolean visible) {
    mapView.setViewVisible(visible);
  }

  @Override
  public void setNavigation(boolean started, String file, wmdev.util.RouteOptions options) {
    ToolbarButton positionButton = getMapPanel().getPositionButton();
    if (started) {
      // The current menu is saved only if it is not already menuBar. A second start call therefore
      // cannot overwrite the saved menu with menuBar itself.
      if (positionButton.getMenu() != menuBar)
        savedMenu = (wmdev.ui.Menu) positionButton.getMenu();
      mapPanel.setNavigationActive(true);
      positionButton.setMenu(menuBar);
      routeOptions = options;
      fileItem.text = file == null ? wmdev.lang.Texts.noFile : file;
    }
    else {
      // The old menu is restored only when a saved menu exists and is not already in place, so a
      // stop call without a matching start changes nothing. In NMS mode, panel 5 is shown again.
      if (savedMenu != null && savedMenu != positionButton.getMenu()) {
        mapPanel.setNavigationActive(false);
        if (useNms) {
          mapPanel.showPanel(5, 1);
        }
        positionButton.setMenu(savedMenu);
      }
    }
  }

  public void setNmsToggles(boolean status) {
    // Send and connect are created together with disconnect and offline in attachMenu, so checking
    // two covers all four.
    if (sendButton != null && connectButton != null) {
      // When status is true, send and disconnect are enabled and connect and offline are disabled.
      // When it is false, the pattern is reversed. The navigator menu is then refreshed so the
      // change shows.
      if (status) {
        sendButton.setEnabled(true);
        connectButton.setEnabled(false);
        offlineButton.setEnabled(false);
        disconnectButton.setEnabled(true);
      }
      else {
        sendButton.setEnabled(false);
        connectButton.setEnabled(true);
        offlineButton.setEnabled(true);
        disconnectButton.setEnabled(false);
      }
      wmdev.apps.navigator.Navigator.getInstance().getMenu().update();
    }
  }

  public void setSessionMode(boolean isSession) {
    // Entering a session turns off tracking on the info overlay. Leaving it resets the browser
    // before tracking is turned back on.
    if (isSession) {
      touchHandler.setTracking(false);
    }
    else {
      NavBrowser.instance.reset();
      touchHandler.setTracking(true);
    }
    wmdev.apps.navigator.Navigator.getInstance().getMenu().update();
  }

  public void setPanelState(int state) {
    mapPanel.setState(state);
  }

  /**
   * Used for vector maps and, through the default branch in setMapView, for every other map type
   * except 3D.
   */
  private void configureVectorMenu() {
    statButton.setEnabled(true);
    posButton.setEnabled(true);

    menuLayer.layout();

    wmdev.ui.Menu sub =
            (wmdev.ui.Menu) mapPanel.getMenuButton().getMenu();

    // Entries are looked up by their text keys. rebuild must follow so the menu reflects the
    // enabled states.
    sub.getEntry(wmdev.lang.Texts.layers)
            .setEnabled(true);
    sub.getEntry(wmdev.lang.Texts.context)
            .setEnabled(true);
    sub.getEntry(wmdev.lang.Texts.disconnect)
            .setEnabled(true);
    sub.getEntry(wmdev.lang.Texts.details)
            .setEnabled(true);
    sub.rebuild();

    mapPanel.hidePanel(2, 1);
    mapPanel.showPanel(6, 1);
    mapPanel.showPanel(4, 1);

    // While the map follows the position, flag 2 is set on the position button unless flag 64 is
    // already there. When it is not following, both flags are cleared.
    if (mapView.isFollowing()) {
      if (!posButton.hasFlag(64)) {
        posButton.setFlag(2);
      }
    }
    else {
      posButton.clearFlag(2);
      posButton.clearFlag(64);
    }
  }

  private void setTouchMode(boolean vectorLayer) {
    menuLayer.layout();
  }

  /**
   * The 3D counterpart of configureVectorMenu. mapPanel.reset runs before the panels are switched,
   * and points of interest and the position marker are turned off on the info overlay.
   */
  private void configure3DMenu() {
    statButton.setEnabled(false);
    posButton.setEnabled(true);

    setTouchMode(false);

    mapPanel.reset();
    mapPanel.showPanel(2, 1);
    mapPanel.hidePanel(6, 1);
    mapPanel.hidePanel(4, 1);
    wmdev.ui.Menu sub =
            (wmdev.ui.Menu) mapPanel.getMenuButton().getMenu();

    sub.getEntry(wmdev.lang.Texts.layers)
            .setEnabled(false);
    sub.getEntry(wmdev.lang.Texts.context)
            .setEnabled(false);
    sub.getEntry(wmdev.lang.Texts.disconnect)
            .setEnabled(false);
    sub.getEntry(wmdev.lang.Texts.details)
            .setEnabled(false);
    sub.rebuild();

    touchHandler.clearPois();
    touchHandler.setPositionEnabled(false);

    // The scale bar is updated with zoom 0.0. A failure is logged so the rest of the setup still
    // counts as done.
    try {
      scaleHandler.update(pickLayer(mapView, mapView
              .getLayer()), 0.0F, mapView.getCenter());
    }
    catch (Exception e) {
      wmdev.util.Log.error("setScale", e);
    }
  }

  /**
   * 3D is refused when any of these holds: the device lacks 3D capability, a screen side is under
   * 270 pixels, or SdkVersion is 7 or less. The prop_3d_notsupported setting overrides all three.
   * For example, a 240x320 screen fails the size check. A non-numeric SdkVersion makes parseInt
   * throw before the override is read, so that case returns false even when the override is set.
   */
  private static boolean is3dSupported() {
    boolean support3d;
    try {
      support3d = true;
      boolean missing3dSupport = !(wmdev.apps.navigator.Device
              .getCapabilities().supports3d);
      boolean missingDisplaySize =
              wmdev.ui.UiManager.screen.getWidth() < 270
                      || wmdev.ui.UiManager.screen.getHeight() < 270;
      boolean missingSdkVersion = Integer
              .parseInt(wmdev.apps.navigator.Navigator.getInstance()
                      .getProperty("SdkVersion")) <= 7;
      // the setting allows 3D even on devices that lack support
      if (!wmdev.util.Settings.getInstance().getBoolean("prop_3d_notsupported")
              && (missing3dSupport || missingDisplaySize
              || missingSdkVersion)) {
        support3d = false;
      }
    }
    catch (Exception ex) {
      wmdev.util.Log.error("#is3dPossibleForCurrentDevice", ex);
      support3d = false;
    }
    return support3d;
  }

  /**
   * Without 3D support, this forces 2D, repaints and returns true without opening anything. It
   * also returns true when the requested type is already shown. Otherwise it opens pendingLayer in
   * the new type, but only if that layer is an available ItemList, and shows an alert and returns
   * false if it is not.
   */
  public boolean switchMapType(MapType type) {
    boolean done = true;
    if (!is3dSupported()) {
      wmdev.ui.UiManager.force2d = true;
      wmdev.ui.UiManager.current().refresh();
      mapView.repaint();
    }
    else {
      wmdev.ui.UiManager.force2d = false;
      if (type != mapView.getMapType()) {
        // The current layer is copied to pendingLayer only when the map has content. Otherwise the
        // layer remembered from an earlier switch is used.
        if (!mapView.isEmpty()) {
          MenuItem selected = mapView.getLayer();
          if (selected != null) {
            pendingLayer = selected;
          }
        }
        if (pendingLayer == null) {
          wmdev.ui.Alerts.show(wmdev.lang.Texts.errorTitle,
                  wmdev.lang.Texts.noLayer);
          done = false;
        }
        else if (pendingLayer instanceof ItemList
                && ((ItemList) pendingLayer).isAvailable()) {
          done = wmdev.apps.navigator.Navigator.getInstance().openMap(
                  pendingLayer, mapView.getCenter(), type);
        }
        else {
          wmdev.ui.Alerts.show(wmdev.lang.Texts.errorTitle,
                  wmdev.lang.Texts.layerUnavailable);
          done = false;
        }
      }
    }
    return done;
  }

  /**
   * A busy map or one with content is only repainted with 2D forcing lifted. An empty, idle map
   * gets a 2D map opened from the first source that works: pendingLayer if it covers the center,
   * then the first type-3 item list that covers the center, then pendingLayer with no center. If
   * none works, the map chooser is shown. The method always returns true.
   */
  public boolean openMapAuto() {
    if (mapView.isBusy() || !mapView.isEmpty()) {
      wmdev.ui.UiManager.force2d = false;
      mapView.repaint();
    }
    else {
      try {
        wmdev.geo.GeoPoint center = mapView.getCenter();

        if (pendingLayer != null
                && pendingLayer.contains(center)) {
          wmdev.apps.navigator.Navigator.getInstance().openMap(
                  pendingLayer, center, MapType.MAP_TYPE_2D);
          return true;
        }

        MenuItem[] candidates = ItemList.filter(
                ItemList.getByType(3), center);
        if (candidates != null
                && candidates.length > 0) {
          wmdev.apps.navigator.Navigator.getInstance().openMap(
                  candidates[0], center, MapType.MAP_TYPE_2D);
          return true;
        }

        if (pendingLayer != null) {
          wmdev.apps.navigator.Navigator.getInstance().openMap(
                  pendingLayer, null, MapType.MAP_TYPE_2D);
          return true;
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }

      // no map found
      wmdev.apps.navigator.Navigator.getInstance().showMapChooser();
    }
    return true;
  }

  @Override
  public void showMessage(String message, int timeout) {
    touchHandler.showMessage(message, timeout);
  }

  @Override
  public void showMessageAnimated(String message, int alignment,
                                  boolean marquee) {
    touchHandler.showMessage(message, alignment, marquee);
  }

  @Override
  public String[] getHints(int type) {
    return touchHandler.getMessages(type);
  }

  @Override
  public void onMapChanged(wmdev.geo.GeoPoint center) {
    // A PositionTask is posted only while the tracker is inactive; while it is active, the tracker
    // handles positions itself.
    touchHandler.setPosition(center);

    if (!wmdev.tracking.Tracker.getInstance().isActive()) {
      wmdev.util.UiThread.post(new PositionTask(
              this, center));
    }

    if (gpsListener != null) {
      gpsListener.positionChanged(center);
    }
    repaint();
  }

  /**
   * When set, this receives the map center on each map change and the pointer position on followed
   * map events.
   */
  wmdev.ui.widgets.MdpListener gpsListener;

  //===Guilayout related===

  @Override
  public void onShow() {
    super.onShow();

    // Registers the screen on every show. The idle watcher is created and registered only on the
    // first show.
    wmdev.geo.MapEvent.dispatcher.addListener(self);
    if (sensorListener == null) {
      sensorListener = new MapIdleWatcher(this, 16);
      wmdev.geo.MapEvent.dispatcher.addListener(sensorListener);
    }
    contextHandler.activate();
    mapTracker.activate();

    onyx.render.engine.RenderEngine engine = wmdev.ui.UiManager
            .getDevice().getRenderEngine();

    // The instanceof test is false for null, so a device without a render engine skips setting the
    // detail level.
    if (engine instanceof onyx.render.engine.RenderEngine) {
      engine.setDetailLevel(10);
    }
  }

  @Override
  public void setTouchActive(boolean active) {
    touchHandler.setPositionEnabled(active);
  }

  @Override
  public boolean isTouchActive() {
    return touchHandler.isPositionEnabled();
  }

  @Override
  public void onResize() {
    // Every overlay is resized to the new layer size, and the panels and menu layer are closed so
    // they reopen laid out for that size.
    int width = getWidth();
    int height = getHeight();

    keyHandler.resize(width, height);
    touchHandler.resize(width, height);
    scaleHandler.resize(width, height);
    mapPanel.resize(width, height);
    mapPanel.setOpen(false);

    menuLayer.resize(width, height);
    menuLayer.setOpen(false);

    overlayManager.resize(width, height);
  }

  @Override
  public int getMenuSize() {
    return (menuLayer.getSize());
  }

  //===Listener for maps, sensors, streetmap===

  @Override
  public void onEvent(int event, Object data) {
    // Events 1 and 5 carry a Connection. Only an unintended loss turns the NMS toggles off, resets
    // the tracker and queues a ConnectionLostTask on the UI thread. Event 2 does the reverse for a
    // new connection. Events 3 and 4 start or stop tracking with the given data. The screen
    // repaints for every event.
    switch (event) {
      case 1:
      case 5:
        if (data instanceof wmdev.connection.Connection) {
          final wmdev.connection.Connection con = (wmdev.connection.Connection) data;
          if (!con.isIntentional()) {
            setNmsToggles(false);
            wmdev.tracking.Tracker.getInstance().reset();
            wmdev.ui.UiManager.invokeLater(new ConnectionLostTask(
                    this, con));
          }
        }
        break;
      case 2:
        setNmsToggles(true);
        wmdev.tracking.Tracker.getInstance().reset();
        wmdev.ui.UiManager.invokeLater(new ConnectedTask(this));
        break;
      case 3:
        wmdev.tracking.Tracker.getInstance().start(data);
        touchHandler.setTracking(true);
        break;
      case 4:
        wmdev.tracking.Tracker.getInstance().stop(data);
        touchHandler.setTracking(false);
        break;
      default:
        break;
    }
    repaint();
  }

  @Override
  public void onAction(Object actionKey) {
    // Action keys are compared by identity, so they must be the same Texts objects that were
    // passed when the commands were created in attachMenu.
    if (actionKey == wmdev.lang.Texts.context) {
      contextHandler.show();
    }
    else if (actionKey == wmdev.lang.Texts.offline) {
      wmdev.apps.navigator.Navigator.getInstance()
              .getSession().openOffline();
    }
    else if (actionKey == wmdev.lang.Texts.send) {
      wmdev.apps.navigator.Navigator.getInstance()
              .getSession().send();
    }
    else if (actionKey == wmdev.lang.Texts.connect) {
      wmdev.apps.navigator.Navigator.getInstance()
              .getSession().connect();
      // The toggles switch to connected right after connect is requested, without waiting for
      // event 2.
      setNmsToggles(true);
    }
    else if (actionKey == wmdev.lang.Texts.pointList) {
      // Assumes the current layer is an ItemList and passes the visible map bounds to the list
      // dialog.
      PointListDialog.show(((ItemList) mapView.getLayer()), mapView.getBoundsMin(), mapView.getBoundsMax(), true, 100);
    }
    else if (actionKey == wmdev.lang.Texts.disconnect) {
      wmdev.apps.navigator.Navigator.getInstance()
              .getSession().disconnect();
    }
    else if (actionKey == wmdev.lang.Texts.select) {
      if (mapView != null && !mapView.isEmpty()) {
        mapView.openSelection(true);
      }
    }
  }

  @Override
  public void closePanels() {
    mapPanel.setOpen(false);
    menuLayer.setOpen(false);
    dragPending = false;
    repaint();
  }

  /**
   * The menu is set on the panel's menu button first. Entries are then created on the first call
   * and re-added on later calls, so they keep their enabled state. Connect and offline start
   * disabled, and setNmsToggles enables them later.
   */
  public void attachMenu(wmdev.ui.Menu menu) {
    mapPanel.getMenuButton().setMenu(menu);

    if (sendButton == null) {
      sendButton =
              menu.addCommand(
                      wmdev.apps.navigator.Icons.send, this,
                      wmdev.lang.Texts.send);
    }
    else {
      menu.addEntry(sendButton);
    }

    if (connectButton == null) {
      connectButton =
              menu
                      .addCommand(
                              wmdev.apps.navigator.Icons.connect,
                              this, wmdev.lang.Texts.connect);
      connectButton.setEnabled(false);
    }
    else {
      menu.addEntry(connectButton);
    }

    if (offlineButton == null) {
      offlineButton =
              menu.addCommand(
                      wmdev.apps.navigator.Icons.offline, this,
                      wmdev.lang.Texts.offline);
      offlineButton.setEnabled(false);
    }
    else {
      menu.addEntry(offlineButton);
    }

    if (disconnectButton == null) {
      disconnectButton =
              menu.addCommand(
                      wmdev.apps.navigator.Icons.disconnect, this,
                      wmdev.lang.Texts.disconnect);
    }
    else {
      menu.addEntry(disconnectButton);
    }

    if (infoButton == null) {
      infoButton =
              menu
                      .addCommand(
                              wmdev.apps.navigator.Icons.context,
                              this, wmdev.lang.Texts.context);
    }
    else {
      menu.addEntry(infoButton);
    }
    menu.update();
  }

  public PanelManager getMapPanel() {
    return mapPanel;
  }

  @Override
  public void setProgress(int percent) {
    // Does anything only while a map is loaded. A value from 1 to 99 shows the percentage in
    // message slot 1, for example "(45%)" after the loading text. A value of 0 or 100 and above
    // marks loading and starts the progress thread once; 100 and above first shows 99%. setMapView
    // calls this with 0.
    if (mapView != null && mapView.isLoaded()) {
      if (percent < 100 && percent != 0) {
        progressShown = true;
        touchHandler.showMessage(
                wmdev.lang.Texts.loading + "(" + percent
                        + "%)", 1);
      }
      else {
        loadingFlag = true;
        progressShown = false;
        if (percent >= 100) {
          touchHandler.showMessage(
                  wmdev.lang.Texts.loading + " (99%)", 1);
        }
        if (progressThread == null) {
          progressThread = new ProgressThread(this);
          progressThread.start();
        }
      }
    }
  }

  /**
   * Fills the submenu of panel button 5, creating it on first use. An existing submenu is emptied
   * first; lastIndex -1 means it is already empty. Enabled and valid setups are listed, with a
   * placeholder if none qualify, followed by the two fixed entries. For example, three setups with
   * one disabled give four entries. If listing the setups throws, the submenu is still rebuilt
   * with the entries added so far.
   */
  public void buildNmsMenu() {
    if (useNms) {
      mapPanel.showPanel(5, 1);
      wmdev.ui.Menu sub =
              (wmdev.ui.Menu) mapPanel.getButton(5).getMenu();

      if (sub == null) {
        sub = new MenuChoiceHandler(this);
        mapPanel.getButton(5).setMenu(sub);
      }

      try {
        // add an entry for every available NMS setup
        wmdev.nms.NmsSetup[] nmsSettings =
                wmdev.nms.NmsSetup.list(256);
        if (sub.lastIndex() != -1) {
          sub.removeAll();
        }
        if (nmsSettings != null) {
          for (int i = 0; i < nmsSettings.length; i++) {
            if (nmsSettings[i].isEnabled() && nmsSettings[i].isValid()) {
              sub.addItem(wmdev.util.Images
                      .load("a_enms.png"), nmsSettings[i]
                      .getName(), nmsSettings[i]);
            }
          }
        }
        if (sub.lastIndex() == -1) {
          sub.addItem(wmdev.util.Images
                  .load("a_enms.png"),
                  wmdev.lang.Texts.noNmsSetup, null);
        }
        sub.addItem(wmdev.util.Images
                .load("a_nms.png"),
                wmdev.lang.Texts.nmsEntry, null);
        sub.addItem(wmdev.util.Images
                .load("file.png"),
                wmdev.lang.Texts.nmsFile, null);
      }
      catch (Exception e) {
        wmdev.util.Log.error("NMS not found!", e);
      }
      sub.rebuild();
    }
    else {
      // no NMS
      mapPanel.hidePanel(5, 1);
    }
  }

  boolean progressShown;
  boolean loadingFlag;

  Thread progressThread;

  protected void startDownload(wmdev.geo.GeoPoint center) {
    // The download reports back to this screen through a DownloadCallback.
    wmdev.nms.Downloader.create(
            new DownloadCallback(this),
            center).start();
  }

  @Override
  public int getKind() {
    return 0;
  }

  @Override
  public String toString() {
    return "GuiLayer " + mapView;
  }

  public void setMapMode(int mode) {
    mapView.setMode(mode);
  }

  public static void setMapMode(MapScreen screen, boolean follow) {
    // Following maps to mode 1, and any other case to mode 0.
    screen.setMapMode(follow ? 1 : 0);
  }

  /**
   * Available while a map is loaded.
   */
  public boolean isAvailable() {
    return mapView != null && mapView.isLoaded();
  }

  /**
   * The markers are drawn where the current map shows their points.
   */
  public void updateMarkers() {
    repaint();
  }

  public void waitForMap() throws InterruptedException {
    mapView.waitForMap();
  }

  public void release() {
    mapView.release();
  }

  private static wmdev.geo.ScaleSource pickLayer(MapContext map,
                                               MenuItem layer) {
    // The map provides the scale when it is a ScaleSource; otherwise the layer does.
    return map instanceof wmdev.geo.ScaleSource
            ? (wmdev.geo.ScaleSource) map
            : layer;
  }

  @Override
  public void setMapView(MapContext newMap, boolean newSelection) {
    // The buttons and listener are always updated. Reconfiguration happens only when the map, the
    // layer or the selection flag changed. The controller is replaced only when the new map is a
    // MapEngine, so otherwise the previous engine keeps drawing the logo. With newSelection set,
    // the external-data and menu steps are skipped and only the map, scale and layer are updated.
    MenuItem newLayer = newMap.getLayer();
    setProgress(0);
    // The sensor button is enabled only for a map whose sensor reports a value.
    sensorButton.setEnabled(newMap != null
            && newMap.getSensor() != null
            && newMap.getSensor().getValue() != null);
    // The vector button is enabled only when the layer's types contain "vt".
    buttonVector.setEnabled(newLayer != null && newLayer.types.contains("vt"));

    if (locationListener != null) {
      locationListener.onMapViewChanged();
    }

    if (mapView != newMap || layer != newLayer
            || newSelection) {
      mapView = newMap;
      if (newMap instanceof wmdev.apps.core.MapEngine) {
        controller = (wmdev.apps.core.MapEngine) newMap;
        wmdev.ui.Screens.mapScreen = this;
      }

      // The map learns the toolbar size, presumably to keep its content clear of it.
      mapView.setMenuSize(menuLayer.getSize());

      if (newLayer != null) {
        // Sets the scale bar at zoom 1.0 for the new layer.
        scaleHandler.update(pickLayer(
                mapView, newLayer), 1.0F,
                mapView.getCenter());

        ItemList itemGroup = null;
        if (newLayer instanceof ItemList) {
          itemGroup = (ItemList) newLayer;
        }

        if (itemGroup != null && !newSelection) {
          // When both flag bits 4 and 0x10 are clear, external data is switched off, but only if a
          // source instance exists. When either bit is set, this screen becomes the listener. For
          // example, flags 0x14 takes the second branch.
          if ((itemGroup.flags & 4) == 0 && (itemGroup.flags & 0x10) == 0) {
            if (wmdev.external.ExternalDataSource.instance != null) {
              wmdev.external.ExternalDataSource.getInstance()
                      .setListener(null);
            }
          }
          else {
            wmdev.external.ExternalDataSource.getInstance()
                    .setListener(this);
          }
        }

        if (!newSelection) {
          mapPanel.setLayer(newLayer);

          // The map type decides the menu setup and which radio button is selected. 2D and any
          // unlisted type share the vector menu setup.
          switch (mapView.getMapType()) {
            case MAP_TYPE_3D:
              configure3DMenu();
              button3D.setSelected(true, true);
              break;

            case MAP_TYPE_VECTOR:
              configureVectorMenu();
              buttonVector.setSelected(true,
                      true);
              break;

            default:
              configureVectorMenu();
              button2D.setSelected(true, true);
              break;
          }
        }
        // layer is updated only when the new layer is non-null. A null layer still replaces
        // mapView but skips all configuration.
        layer = newLayer;
        repaint();
      }
    }
  }

  public wmdev.geo.GeoPoint getCurrentPoint() {
    return currentPoint;
  }

  @Override
  public void onMapEvent(wmdev.geo.MapEvent event, wmdev.geo.Position pointer) {
    // The info overlay sees every event first, and its result decides the repaint. For types 1 and
    // 4, the pointer point is stored and, while following, passed to the tracker and gpsListener.
    // If this layer takes no pointer events, the method returns before the map view sees the
    // event.
    if (event != null) {
      int type = event.getType();
      boolean touchMode = touchHandler.onMapEvent(event, type, pointer);

      switch (type) {
        case 1:
        case 4:
          if (pointer != null) {
            currentPoint = pointer.getPoint();
          }
          if (mapView.isFollowing()) {
            wmdev.tracking.Tracker.getInstance().onPosition(pointer);

            if (gpsListener != null) {
              gpsListener.positionChanged(currentPoint);
            }
          }
          if (!hasPointerEvents()) {
            return;
          }
          break;

        default:
          currentPoint = null;
          break;
      }
      mapView.onMapEvent(event, pointer);
      if (touchMode) {
        repaint();
      }
    }
  }

  @Override
  public void handleKeyRelease(int code) {}

  /**
   * Returns false until onShow has created the idle watcher and a map view exists. Every tap
   * resets the idle watcher and reaches the map view first. With the panels closed, the tap goes
   * to the first of these that takes it: overlays, info overlay, control overlay, position marker,
   * menu layer, scale bar. With the panels open, it goes to the menu layer or the panels and
   * always counts as handled.
   */
  @Override
  public boolean handleTap(int x, int y) {
    boolean handled;

    if (sensorListener != null && mapView != null) {
      sensorListener.touch();
      mapView.onTap(x, y);

      if (!mapPanel.isOpen()) {
        if (overlayManager.handleTap(x, y)) {
          handled = true;
        }
        else if (touchHandler.handleTap(x, y)) {
          handled = true;
        }
        else if (keyHandler.isHit(x, y)) {
          wmdev.ui.Sound.click();
          mapPanel.prepare();
          menuLayer.setOpen(true);
          mapPanel.setOpen(true);
          skipNextTouch = true;
          handled = true;
        }
        else if (!menuLayer.isOpen()
                && touchHandler.isPositionHit(x, y)) {
          long now = System.currentTimeMillis();
          // a second tap within 1.5 seconds shows the map view
          if (now - lastTapTime < 1500) {
            setViewVisible(true);
            lastTapTime = 0;
          }
          else {
            wmdev.ui.Sound.click();
            lastTapTime = now;
            wmdev.geo.Position position =
                    touchHandler.getGpsPosition();
            String hint =
                    position != null ? "\n" + wmdev.lang.Texts.positionLabel + " " + position
                            .getInfo() : null;

            wmdev.geo.GeoPoint here;
            // The position alert is shown only for a GPS fix while the map follows it or no map is
            // set. Otherwise a NewPointTask is posted for the map center, with an empty hint when
            // there is no fix.
            if (position != null
                    && (mapView == null || mapView
                    .isFollowing())) {
              here = position.getPoint();
              if (here != null) {
                wmdev.ui.Alerts
                        .show(wmdev.lang.Texts.positionTitle,
                                here.format() + hint);
              }
            }
            else {
              here = null;
            }
            if (mapView != null && here == null) {
              wmdev.geo.GeoPoint centerUtm =
                      mapView.getCenter();
              if (hint == null) {
                hint = "";
              }
              if (centerUtm != null) {
                wmdev.util.UiThread.post(new NewPointTask(
                        this, centerUtm, hint));
              }
            }
            scheduleZoom(1000, 750);
          }
          handled = true;
        }
        else if (menuLayer.contains(x, y)) {
          if (!menuLayer.isOpen()) {
            wmdev.ui.Sound.click();
            menuLayer.setOpen(true);
            skipNextTouch = true;
          }
          else {
            menuLayer.handleTap(x, y);
          }
          handled = true;
        }
        else {
          // A non-zero hit result is the zoom level given to the dialog. The dialog opens only for
          // a loaded map.
          int zoom = scaleHandler.hitTest(x, y);
          if (zoom != 0 && mapView != null && mapView.isLoaded()) {
            wmdev.ui.Sound.click();
            new ZoomDialog(this, wmdev.lang.Texts.zoomTitle, zoom).show();
            handled = true;
          }
          else {
            if (menuLayer.isOpen()) {
              menuLayer.setOpen(false);
            }
            handled = false;
          }
        }
      }
      else {
        // panels are open: touch goes to the menu layer or the panels
        if (menuLayer.contains(x, y)) {
          wmdev.ui.Sound.click();
          if (menuLayer.isOpen()) {
            menuLayer.handleTap(x, y);
            mapPanel.setOpen(false);
          }
          else {
            menuLayer.setOpen(true);
            skipNextTouch = true;
          }
        }
        else {
          menuLayer.setOpen(false);
          // When the panel takes the tap, a finished action closes it. An unfinished one leaves
          // dragPending set so the next drag can complete it.
          if (mapPanel.handleTap(x, y)) {
            if (mapPanel.isDone()) {
              mapPanel.setOpen(false);
            }
            else {
              dragPending = true;
            }
          }
        }
        handled = true;
      }

      // A tap nobody handled closes the panels and menu layer and clears message slot 1.
      if (!handled) {
        mapPanel.setOpen(false);
        menuLayer.setOpen(false);
        if (touchHandler.isMessageShown(1)) {
          touchHandler.showMessage(
                  null, 1);
        }
      }

      updateRouteMode();

      repaint();
    }
    else {
      handled = false;
    }
    return handled;
  }

  @Override
  public boolean handleDrag(int x, int y) {

    // Every drag on a map cancels a pending zoom and re-syncs the marker with the center. A drag
    // right after a tap that opened something is swallowed once. With dragPending set, a pointer
    // that stays within squared distance 200 of the down point, about 14 pixels, closes the
    // panels; a longer drag moves them. The method returns false when there is no map, the drag
    // was swallowed, or nothing was open and the overlays did not take it.
    boolean hasDrag = true;

    // Drags are ignored until a map view is set.
    if (mapView == null) {
      return false;
    }

    // stop timed zoom function
    cancelZoom();
    touchHandler.setPosition(mapView.getCenter());

    if (skipNextTouch) {
      skipNextTouch = false;
      hasDrag = false;
    }
    else {
      if (!overlayManager.handleDrag(x, y)) {
        if (menuLayer.isOpen()) {
          if (!menuLayer.handleDrag(x, y)) {
            menuLayer.setOpen(false);
          }
          else {
            menuLayer.setOpen(true);
          }
        }
        else if (mapPanel.isOpen()) {
          if (dragPending) {
            dragPending = false;
            if (200 > wmdev.util.Geometry
                    .distanceSquared(x, y, PointerState.downX,
                            PointerState.downY)) {
              mapPanel.setOpen(false);
            }
            else {
              mapPanel.handleDrag(x, y);
            }
          }
          else if (mapPanel.handleDrag(x, y)) {
            mapPanel.setOpen(false);
          }
        }
        else {
          hasDrag = false;
        }
      }

      updateRouteMode();

      repaint();
    }
    return hasDrag;
  }

  /** returns true if the release hit the open menu layer */
  @Override
  public boolean handleRelease(int x, int y) {
    boolean released = false;
    // The squared distance from the down point. A release at (40,40) after a press at (0,0) gives
    // 3200, above 2500, meaning more than 50 pixels.
    int diff = wmdev.util.Geometry.distanceSquared(PointerState.downX, PointerState.downY, x, y);

    // A release far from the press and outside the panel closes the panel, unless it is still
    // animating, and clears dragPending.
    if (diff > 2500 && !mapPanel.contains(x, y)) {
      // dragged far away => release
      if (!mapPanel.animating) {
        mapPanel.setOpen(false);
      }
      dragPending = false;
    }
    else if (menuLayer.isOpen()
            && menuLayer.contains(x, y)) {
      released = true;
    }
    return released;
  }

  @Override
  public void paint(
          javax.microedition.lcdui.Graphics g) {
    paintContent(g);
  }

  @Override
  public void paintContent(
          javax.microedition.lcdui.Graphics g) {
    // Layers are drawn bottom to top: engine logo, overlays, then scale bar and control overlay
    // only while the panels are closed and not animating. The info overlay is drawn only when the
    // menu layer reports it drew nothing, and the open panels come last. Any Throwable is logged
    // so one failed frame does not escape paint.
    try {
      if (controller != null) {
        controller.drawLogo(g);
      }
      overlayManager.paint(g);

      boolean isPanel = mapPanel.isOpen();
      boolean exchangeSmall = true;

      if (isPanel || mapPanel.animating) {
        exchangeSmall = false;
      }

      if (mapView != null && mapView.getScale() != null && exchangeSmall) {
        scaleHandler.paint(g);
      }
      if (exchangeSmall) {
        keyHandler.paint(g);
      }
      if (!menuLayer.paint(g)) {
        touchHandler.paint(g);
      }
      if (isPanel) {
        mapPanel.paint(g);
      }
    }
    catch (Throwable t) {
      t.printStackTrace();
      wmdev.util.Log.error(
              wmdev.lang.Texts.paintError, t);
    }
  }

  /**
   * With the panels open, they take every key and close when handleKey returns 0 or more. Game
   * action 8 acts only when the map is neither stopped nor fetching: depending on device feature 5
   * it opens the panel menu, or toggles the center coordinates in message slot 1. It also
   * schedules a zoom. Key codes -6 and -7 open the panels. An unhandled key clears the message; a
   * handled one repaints.
   */
  @Override
  public boolean handleKeyPress(int code) {
    boolean handled = false;
    sensorListener.touch();

    int command = getGameAction(code);

    if (mapPanel.isOpen()) {
      if (mapPanel.handleKey(command, code) >= 0) {
        mapPanel.setOpen(false);
      }
      touchHandler.showMessage((String) null,
              1);
      handled = true;
    }
    else if (command == 8) {
      if (!mapView.isStopped() && !mapView.isFetching()) {
        if (wmdev.apps.navigator.Device.hasFeature(5)) {
          mapPanel.setOpen(true);
          mapPanel.showMenu(true);
        }
        else if (touchHandler.isMessageShown(1)) {
          touchHandler.showMessage(
                  null, 1);
        }
        else {
          touchHandler
                  .showMessage(mapView.getCenter()
                          .formatShort(), 1);
        }
        lastCheckTime = 0;
        scheduleZoom(1000, 750);

        handled = true;
      }
    }
    else if (code == -6 || code == -7) {
      mapPanel.setOpen(true);
      if (wmdev.apps.navigator.Device.hasFeature(5)) {
        mapPanel.selectNext();
      }
      else {
        mapPanel.showMenu(true);
      }
      touchHandler.showMessage(null, 1);
      handled = true;
    }
    updateRouteMode();
    if (!handled) {
      touchHandler.showMessage(null, 1);
    }
    else {
      repaint();
    }
    return handled;
  }

  @Override
  public boolean handleKeyEvent(int keycode) {
    // Any key event cancels a pending zoom. The return value tells whether the panels are open.
    cancelZoom();
    touchHandler.setPosition(mapView.getCenter());

    return mapPanel.isOpen();
  }

  //===MapContent implementation===

  public int getDisplayMode() {
    // Without a map, display mode 1 is reported.
    return mapView != null ? mapView.getDisplayMode() : 1;
  }

  @Override
  public void setScale(float zoom) {
    // A failed scale update is logged, and the screen is repainted either way.
    try {
      scaleHandler.update(pickLayer(mapView,
                      mapView.getLayer()), zoom,
              mapView.getCenter());
    }
    catch (Exception e) {
      wmdev.util.Log.error("setScale", e);
    }
    repaint();
  }

  /**
   * Cancels the timer and drops the pending zoom task; the field keeps the cancelled Timer object.
   */
  public void cancelRefresh() {
    if (refreshTimer != null) {
      refreshTimer.cancel();
      zoomTimer = null;
    }
  }

  @Override
  public void finalize() throws Throwable {
    super.finalize();
    cancelRefresh();
  }

  @Override
  public int getPanelType() {
    return 2;
  }

  //===Menu===

  final boolean switchToAuto() {
    // 3D rendering is switched off before a 2D map is opened automatically. Returns false without
    // a map view.
    boolean map = false;
    if (mapView != null) {
      wmdev.ui.UiManager.getDevice()
              .getRenderEngine().set3dEnabled(false);
      map = openMapAuto();
    }
    return map;
  }

  final boolean switchTo3D() {
    boolean switchedTo3D;
    if (mapView != null) {
      // 3D rendering is switched on before the switch, and the result of switchMapType is
      // returned.
      wmdev.ui.UiManager.getDevice()
              .getRenderEngine().set3dEnabled(true);
      switchedTo3D = switchMapType(MapType.MAP_TYPE_3D);
    }
    else {
      switchedTo3D = false;
    }
    return switchedTo3D;
  }

  final boolean switchToVector() {
    boolean layer = false;
    if (mapView != null) {
      // 3D rendering is switched off before switching to the vector map type.
      wmdev.ui.UiManager.getDevice()
              .getRenderEngine().set3dEnabled(false);
      layer = switchMapType(MapType.MAP_TYPE_VECTOR);
    }
    return layer;
  }
}
