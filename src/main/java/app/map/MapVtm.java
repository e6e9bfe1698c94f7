/*
 * Connects an org.oscim vector map to the app's MapEngine interface. It builds a MapView and
 * stacks a base tile layer from a multi-source database under the app's "maps/" folder, then
 * labels, buildings on API 11 and later, two path layers and a DirectionArrowLayer wrapper. Touch,
 * rotation and position events are forwarded to the map. updatePosition moves the camera, sets
 * follow mode on the projection and redraws the route path. hideMap and showMap tear down and
 * rebuild the layers and the source, and the started and paused flags gate most calls. onPause
 * puts a RefreshTask on a daemon timer, and onResume cancels it.
 */
package app.map;

import android.os.Build;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.midlet.MIDlet;

import wmdev.apps.core.MapEngine;
import wmdev.apps.core.PermissionHelper;
import wmdev.apps.core.PositionEvent;
import wmdev.apps.core.Settings;
import wmdev.geo.GeoPoint;
import wmdev.geo.InputEvent;
import wmdev.geo.InputInfo;
import wmdev.geo.MapState;
import wmdev.geo.Resetable;
import wmdev.lang.Strings;
import wmdev.overlay.MapOverlay;
import wmdev.overlay.RoutePoint;
import wmdev.ui.LayerHost;
import wmdev.ui.MapBase;
import wmdev.ui.Style;
import wmdev.util.DeviceOrientation;
import wmdev.util.Images;
import wmdev.util.ItemList;
import wmdev.util.Paths;
import wmdev.util.RotationListener;
import wmdev.util.ScreenListener;
import wmdev.util.ScreenManager;
import wmdev.util.UiThread;

public class MapVtm extends MapBase implements MapEngine, Resetable, OnMapPositionListener, RotationListener, ScreenListener
{

   /**
    * Created as a daemon Timer. onDestroy cancels it and nulls it, so onPause schedules nothing
    * after that.
    */
   private Timer timer;
   /**
    * Filled from the track overlay by updateTrack. It is null between clearLayers and the next
    * successful setupMapLayers.
    */
   private org.oscim.layers.PathLayer magentaLayer;
   /**
    * Filled from routeOverlay by updatePosition, but only in follow mode and only while no track
    * is set.
    */
   org.oscim.layers.PathLayer greenLayer;
   /**
    * Opened on the cache folder by setupMapLayers, then closed and nulled by clearLayers, so each
    * hide/show cycle opens a new source.
    */
   org.oscim.multisource.MultiSourceDatabase mapSource;

   private LayerHost mapLayers;
   protected MenuItem currentModel;
   protected MapControls mapControls;
   protected GeoPoint currentPoint;
   PermissionHelper permissionHelper;
   /**
    * Tile coordinates from the last updatePosition call that reached its end.
    */
   protected int tileX;
   protected int tileY;
   protected MenuItem fallbackModel;
   /**
    * Set by the first setViewSize call and cleared by onDestroy. isStarted, isRunning and isActive
    * all report this flag.
    */
   public boolean started;
   /**
    * Taken from the first valid point passed to updatePosition, and overwritten by setTrack.
    */
   protected GeoPoint lastPosition;
   protected int viewWidth;
   protected int viewHeight;
   boolean overlayActive;
   private TimerTask refreshTask;
   /**
    * Zoom from the last tap on a tile while the controls were active. The next tap steps from this
    * value.
    */
   private int lastZoom;
   /**
    * Action of the previous onInputEvent call. It is used to drop a repeated long press.
    */
   private int lastEventType;
   /**
    * Copy of MapState.mode taken when a single-finger fling ends while the controls are active.
    */
   private int savedTouchMode;
   protected MapOverlay trackOverlay;
   private MapView mapView;
   protected MapModel mapModel;
   protected boolean hasTarget;
   /**
    * Set by every multi-touch callback and reset at scroll start, so onFling can tell a one-finger
    * gesture from a pinch.
    */
   private boolean dragging;
   private MapOverlay routeOverlay;
   /**
    * True between hideMap and showMap. onDestroy skips clearLayers when it is set, because hideMap
    * has already run it.
    */
   boolean paused;
   private ScreenManager screenManager;
   double scale;

   /**
    * The ProjectionHandler made in startMap, also held as viewport. It is null before startMap,
    * which isFollowing guards against.
    */
   private Projection projector;
   org.oscim.map.Map map;
   /**
    * Created once and kept across layer rebuilds. setupMapLayers wraps it in a new GenericLayer
    * only when no layer already holds it.
    */
   private DirectionArrowLayer myLocationLayer;
   private Viewport viewport;

   /**
    * Only stores collaborators here. The map itself is not built until startMap.
    */
   public MapVtm(LayerHost mapLayers)
   {
      this.mapLayers = mapLayers;
      this.mapControls = new MapControls();
      this.permissionHelper = new PermissionHelper();
      this.timer = new Timer(true);
      // The fallback model spans latitudes -85 to 85 and longitudes -180 to 180.
      this.fallbackModel = new MenuItem();
      this.fallbackModel.min = new GeoPoint(-85, -180, 0);
      this.fallbackModel.max = new GeoPoint(85, 180, 0);
   }

   /**
    * The map must exist before setupMapLayers, which calls setBaseMap on it. setViewSize then sets
    * started, and the view joins the host only after its layers are in place.
    */
   public void startMap()
   {
      this.projector = new ProjectionHandler(this);
      this.viewport = this.projector;

      mapView = new MapView(MIDlet.getContext(), projector);
      map = mapView.getMap();
      this.setupMapLayers();

      this.setViewSize(getScreenWidth(), getScreenHeight());
      refreshView();
      mapLayers.addView(mapView);
      paused = false;

   }


   /**
    * Removes both path layers and every vector tile, building and label layer, then closes the
    * source. It loops over a toArray copy, so removing layers inside the loop does not disturb the
    * iteration. The GenericLayer holding the arrow stays, and setupMapLayers detects and reuses
    * it.
    */
   private void clearLayers()
   {
      org.oscim.map.Layers layers = map.layers();
      layers.remove(greenLayer);
      layers.remove(magentaLayer);
      // the base, extra and tile layers read the source that is closed here
      for (Object layer : layers.toArray())
         if (layer instanceof org.oscim.layers.tile.vector.VectorTileLayer || layer instanceof org.oscim.layers.tile.buildings.BuildingLayer
               || layer instanceof org.oscim.layers.tile.vector.labeling.LabelLayer)
            layers.remove(layer);

      magentaLayer = null;
      greenLayer = null;
      this.mapSource.close();
      this.mapSource = null;
   }


   /**
    * Replaces the magenta path with the overlay's points in their list order. clearPath runs
    * first, so a three-point overlay gives a three-vertex path however often this is called.
    */
   protected void updateTrack(MapOverlay mapOverlay)
   {
      if (this.isStarted() && mapOverlay != null)
      {
         ItemList route = mapOverlay.getPoints();
         int routeSize = route.size();
         int i;
         magentaLayer.clearPath();
         for (i = 0; i < routeSize; i++)
         {
            RoutePoint rp = (RoutePoint)route.get(i);
            org.oscim.core.GeoPoint gp = new org.oscim.core.GeoPoint(rp.getLatitude(), rp.getLongitude());
            magentaLayer.addPoint(gp);
         }
      }

   }


   /**
    * A touch point counts as on the map only if mapModel maps it to a tile. mapControls hears
    * every event before the switch. Action 1 handles taps and long presses, while actions 2 and 3
    * drop the target and reset the mode.
    */
   @Override
   public void onInputEvent(InputEvent me, InputInfo info)
   {
      if ((me == null) || !isStarted())
      {
         return;
      }
      me.process();
      int action = me.getAction();

      boolean touchingMap = false;
      GeoPoint touchPoint = null;
      int[] tileXY = null;
      String[] action_id;
      GeoPoint p = null;
      if (info != null)
      {
         p = info.getPoint();
      }

      if (mapModel != null && p != null)
      {

         tileXY = mapModel.findTile(p);
         touchPoint = p;
      }

      touchingMap = tileXY != null;


      if (touchingMap)
      {
         currentPoint = touchPoint;
      }


      mapControls.onInput(action, touchingMap, info);

      switch (action)
      {
         case 1:

            if (currentPoint != null && info != null)
            {
               hasTarget = touchingMap;
               boolean canPost = permissionHelper.isEnabled();


               // Compares the whole flag word, so a long press that also carries any other flag
               // bit is treated as an ordinary tap.
               boolean longpress = (info.getFlags() == 131072);

               if (hasTarget && canPost)
               {
                  // Long-press handling needs both a target tile and an enabled PermissionHelper.
                  // Action slot 1 is read before it may be changed.
                  action_id = permissionHelper.getActions(1);
                  if (longpress)
                  {
                     // a repeated long press leaves the rest of the touch handling out
                     if (this.lastEventType == 1)
                     {
                        break;
                     }
                     permissionHelper.setAction(Strings.longPressAction, 1);
                  } else if (action_id != null && action_id[0] == Strings.longPressAction)
                  {
                     permissionHelper.setAction(null, 1);
                  }

               }

               // Tapping outside every tile resets MapState to mode 0.
               if (!hasTarget)
               {
                  MapState.setMode(0);
               }


               if ((tileXY != null) && mapControls.isActive())
               {
                  // The stepped zoom is kept in lastZoom. In mode 0 it is not used, because
                  // centerOn passes zoom 0.
                  int zLevel = MapState.stepZoom(15, lastZoom, -1);
                  int rotate = MapState.getHeading();

                  lastZoom = zLevel;
                  if (MapState.mode != 0)
                  {
                     this.updatePosition(currentPoint, zLevel, rotate);
                  } else
                  {
                     this.centerOn(currentPoint);
                  }


                  boolean followUpdate = MapScreen.posButton.hasFlag(2);
                  boolean follow3D = MapScreen.posButton.hasFlag(64);
                  // If neither posButton flag 2 nor flag 64 is set, the tap sets flag 2, so a tap
                  // on the map leaves the button with a follow flag on.
                  if (!followUpdate && !follow3D)
                  {
                     MapScreen.posButton.setFlag(2);
                  }
               }
            }
            break;
         case 2:
         case 3:
            hasTarget = false;
            MapState.setMode(0);
            break;
         default:
            break;
      }

      lastEventType = action;
   }

   /**
    * Always returns true, so the gesture is consumed even before the map has started.
    */
   @Override
   public boolean onScrollStart(int x, int y)
   {
      dragging = false;
      if (isStarted())
      {

         mapView.pointerDown(x, y);

      }
      return true;
   }

   /**
    * Ends a one-finger gesture. A release within 40 pixels of the host hotspot is swallowed: the
    * MapView gets no pointerUp and posButton keeps flag 2.
    */
   @Override
   public boolean onFling(int x, int y)
   {
      if (isStarted())
      {

         if (HitTest.isInside(mapLayers.hotspotX, mapLayers.hotspotY, x, y, 40))
         {
            return true;
         }


         // A single-finger release while the controls are active hides them instead of ending the
         // drag. setVisible(false) also recenters and clears both follow flags.
         if (mapControls.isActive() && !dragging)
         {
            //virtual mode
            savedTouchMode = MapState.mode;
            setVisible(false);
         } else
         {
            mapView.pointerUp(x, y);
         }

      }

      // Reached whenever the hotspot test does not return early, whether or not the map has
      // started.
      MapScreen.posButton.clearFlag(2);
      return true;
   }


   @Override
   public boolean onScroll(int x, int y)
   {
      if (isStarted())
         mapView.pointerMove(x, y);
      return true;
   }


   /**
    * Each multi-touch callback sets dragging, so the fling that follows a pinch reaches pointerUp
    * instead of the virtual-mode branch.
    */
   @Override
   public boolean onMultiTouchDown(int x, int y, int x1, int y1)
   {
      if (isStarted())
      {

         mapView.dualPointerDown(x, y, x1, y1);
         dragging = true;
         return true;
      } else
      {
         return false;
      }
   }

   @Override
   public boolean onMultiTouchUp(int x, int y, int x1, int y1)
   {
      if (isStarted())
      {
         mapView.dualPointerUp(x, y, x1, y1);
         dragging = true;
         return true;

      } else
      {
         return false;
      }
   }


   @Override
   public boolean onMultiTouchMove(int x, int y, int x1, int y1)
   {
      if (isStarted())
      {
         mapView.dualPointerMove(x, y, x1, y1);
         dragging = true;
         return true;
      } else
      {
         return false;
      }
   }

   /**
    * Passes zoom 0 and the current MapState heading.
    */
   public int[] centerOn(GeoPoint currentPosition)
   {
      return this.updatePosition(currentPosition, 0, MapState.getHeading());
   }

   /**
    * Returns the tile pair for the position, or null when there is no model, the position is
    * invalid, or anything throws. When the map is running, it also sets follow mode on the
    * projection, draws the route and moves the camera.
    */
   public int[] updatePosition(GeoPoint currentPosition, int zoom, int angle)
   {

      try
      {

         if (mapModel == null)
            return null;

         // An invalid position is replaced by the map's current centre. If that centre is valid,
         // the method recurses once through centerOn, and this call still returns null.
         if (currentPosition == null || !currentPosition.isValid())
         {
            currentPosition = this.fetchCurrentPosition();
            if (currentPosition != null && currentPosition.isValid())
               this.centerOn(currentPosition);
            return null;
         }

         if (this.lastPosition == null)
         {
            this.lastPosition = currentPosition;
         }


         currentPoint = currentPosition;
         int[] tileXY = mapModel.toTileXY(currentPoint);


         if (this.isStarted())
         {
            boolean followUpdate = MapScreen.posButton.hasFlag(2);
            boolean follow3D = MapScreen.posButton.hasFlag(64);

            overlayActive = false;
            // With neither follow flag set, the projection stops following and the arrow points to
            // heading 0.
            if (!followUpdate && !follow3D)
            {//virtual mode
               projector.setFollowing(false);
               myLocationLayer.setHeading(0f);
               myLocationLayer.setFlags(true, false);
            } else
            {
               // followUpdate without follow3D forces zoom 0. For example, a caller's zoom of 15
               // becomes setZoom(0), while follow3D keeps the 15.
               boolean update = followUpdate && !follow3D;
               projector.setFollowing(true);
               if (update)
                  zoom = 0;
               projector.setZoom(zoom);

               myLocationLayer.setHeading(angle);
               myLocationLayer.setFlags(true, true);

               // The green route is redrawn only while a route exists and no track is set.
               // overlayActive is true only in that case.
               if ((this.routeOverlay != null) && (trackOverlay == null))
               {


                  ItemList route = routeOverlay.getPoints();
                  int routeSize = route.size();
                  int i;
                  overlayActive = true;
                  greenLayer.clearPath();
                  for (i = 0; i < routeSize; i++)
                  {
                     RoutePoint rp = (RoutePoint)route.get(i);
                     org.oscim.core.GeoPoint gp = new org.oscim.core.GeoPoint(rp.getLatitude(), rp.getLongitude());
                     greenLayer.addPoint(gp);
                  }


               }
            }

            org.oscim.core.MapPosition vxPosition = map.getMapPosition();

            if (vxPosition.getScale() <= 1.0)
            {
               // no usable scale yet: jump straight to the position
               vxPosition.setScale(5000.0);
               vxPosition.setPosition(currentPosition.getLatitude(), currentPosition.getLongitude());
               map.setMapPosition(vxPosition);
               map.updateMap(true);
            } else
            {
               // move towards the position in five steps
               final double[] xy = {vxPosition.getLatitude(), vxPosition.getLongitude()};

               final double w = 5;
               // Each step is one fifth of the gap. For example, moving from latitude 10 to 15
               // gives a step of 1.0.
               final double latitudeStep = (currentPosition.getLatitude() - xy[0]) / w;
               final double longitudeStep = (currentPosition.getLongitude() - xy[1]) / w;
               // xy is a mutable array, so ZoomStepTask can advance it from the current centre on
               // the UI thread.
               UiThread.schedule(new ZoomStepTask(this, xy, vxPosition, latitudeStep, longitudeStep), 124);
            }

         }

         tileX = tileXY[0];
         tileY = tileXY[1];

         return tileXY;

      } catch (Exception ex)
      {
         // Any failure, such as a null tile pair from the model, is printed and turned into a null
         // result.
         ex.printStackTrace();
         return null;
      }
   }

   @Override
   public MapType getMapType()
   {
      return MapType.MAP_TYPE_VECTOR;
   }


   /**
    * Only the first call before start registers for orientation updates, when they are available,
    * and fetches the ScreenManager. It then sets started, which is how startMap marks the map as
    * running.
    */
   public void setViewSize(int width, int height)
   {
      this.viewWidth = width;
      this.viewHeight = height;

      if (!isStarted() && !this.started)
      {


         if (screenManager == null)
         {
            if (DeviceOrientation.isAvailable())
            {
               DeviceOrientation.register(this);
            }
            screenManager = ScreenManager.getInstance();
         }
         this.started = true;
      }
   }

   @Override
   public MapModel getModel()
   {


      return mapModel;
   }


   @Override
   public MenuItem getFallbackModel()
   {
      return this.fallbackModel;
   }


   @Override
   public void onStateChanged(int state)
   {

   }


   /**
    * currentPoint changes only when the new model contains the given position. Loading then runs
    * on the UI thread through MapLoadTask, and the result is always true.
    */
   @Override
   public boolean setModel(MenuItem m, GeoPoint currentPosition)
   {


      this.currentModel = m;


      MapModel layer = currentModel.getMapModel();


      if (currentPosition != null)
      {
         if (layer.contains(currentPosition))
         {
            this.currentPoint = currentPosition;
         }
      }


      if (mapModel != layer)
      {
         mapModel = (layer);
      }


      UiThread.post(new MapLoadTask(this));

      return true;
   }


   /**
    * Adds a quarter turn per device orientation step to the truncated sensor rotation, then
    * applies one wrap each way. For example, 300.7 with orientation 1 gives 300 + 90 = 390, which
    * becomes 30, and -20 with orientation 0 becomes 340. Results land in 0 to 359 only when the
    * sum lies between -360 and 719.
    */
   @Override
   public void onRotationChanged(float rotation)
   {
      int orientation = DeviceOrientation.getOrientation();
      int degree = (int) rotation + orientation * 90;
      if (degree >= 360)
      {
         degree -= 360;
      }
      if (degree < 0)
      {
         degree += 360;
      }
      MapState.setHeading(degree);
   }

   @Override
   public void onSensorChanged(float x, float y, float z)
   {

   }

   /**
    * Halves the scale of the current map position, so 5000 becomes 2500. Nothing clamps the
    * result.
    */
   @Override
   public void zoomOut()
   {

      org.oscim.core.MapPosition pos = this.map.getMapPosition();
      double newScale = pos.scale * 0.5;

      pos.setScale(newScale);
      this.map.setMapPosition(pos);
   }

   /**
    * Doubles the scale, so 5000 becomes 10000, with no upper bound applied here.
    */
   @Override
   public void zoomIn()
   {
      org.oscim.core.MapPosition pos = this.map.getMapPosition();
      double newScale = pos.scale * 2.0;
      pos.setScale(newScale);
      this.map.setMapPosition(pos);
   }


   /**
    * Does nothing until setViewSize has fetched the ScreenManager.
    */
   public void setScreenRegistered(boolean registered)
   {

      if (registered)
      {
         if (this.screenManager != null)
         {
            this.screenManager.addListener(this);
         }
      } else if (this.screenManager != null)
      {
         this.screenManager.removeListener(this);
      }

   }

   @Override
   public boolean isFollowing()
   {
      return projector != null && projector.isFollowing();
   }

   public boolean isVisible()
   {
      return started && !paused;
   }

   @Override
   public boolean isStopped()
   {
      return !isStarted();
   }

   /**
    * Teardown order: stop screen events, cancel the timer, clear the layers unless hideMap already
    * did, detach the view, and only then drop started.
    */
   @Override
   public void onDestroy()
   {
      this.setScreenRegistered(false);

      if (this.timer != null)
      {
         this.timer.cancel();
         timer = null;
      }


      if (mapView != null)
      {
         if (!paused)
            clearLayers();
         mapLayers.removeView(mapView);
      }

      this.invalidateView();
      this.started = false;
   }

   /**
    * Hides the map and arms a new RefreshTask, replacing any earlier reference. Nothing is
    * scheduled once the timer has been cancelled.
    */
   @Override
   public void onPause()
   {

      this.hideMap();
      refreshTask = new RefreshTask(this);
      if (this.timer != null)
      {
         // runs once the map has stayed paused for ten minutes
         this.timer.schedule(refreshTask, 600000L);
      }
   }

   @Override
   public void pauseIfRunning()
   {
      // The guard keeps a second pause from clearing layers that are already gone. hideMap also
      // sets paused itself.
      if (!paused)
      {
         onPause();
         paused = true;
      }
   }

   @Override
   public void onStop()
   {
   }

   @Override
   public void onStart()
   {
   }

   public boolean isStarted()
   {
      return this.started;
   }

   @Override
   public void setCompassVisible(boolean flag)
   {

   }

   @Override
   public boolean isReady()
   {
      return true;
   }

   @Override
   public void onRender()
   {

   }


   @Override
   public void onOverlayChanged(RoutePoint gp, boolean updated)
   {

   }

   @Override
   public Object getMapInstance()
   {
      return this;
   }

   /**
    * Posts a CallbackRunner to the UI thread only while the map is started.
    */
   public void onRefresh()
   {
      if (this.isRunning())
         UiThread.post(new CallbackRunner(this));


   }

   @Override
   public boolean isRunning()
   {
      return isStarted();
   }


   /**
    * A started map is shown again, and an unstarted one is built from scratch. Either way, a
    * pending refresh task is cancelled so it cannot fire after resume.
    */
   @Override
   public void onResume()
   {
      if (isStarted())
      {
         this.showMap();

      } else if (!this.started)
      {
         this.startMap();
      }

      if (refreshTask != null)
      {
         refreshTask.cancel();

      }
   }


   /**
    * The zoom getters return constants, and setZoomLevel ignores its argument. zoomIn and zoomOut
    * work on the MapPosition scale instead.
    */
   @Override
   public int getMinZoom()
   {
      return 1;
   }

   @Override
   public int getMaxZoom()
   {
      return 1;
   }

   @Override
   public int getTiltLevel()
   {
      return 0;
   }

   @Override
   public int getBearing()
   {
      return 0;
   }

   @Override
   public int getDefaultZoom()
   {
      return 1;
   }

   @Override
   public void setZoomLevel(int level)
   {

   }

   @Override
   public void onSizeChanged(int width, int height)
   {

   }

   /**
    * Returns the current map model first, which is null before setModel, followed by the fallback
    * model.
    */
   @Override
   public MenuItem[] getModels()
   {
      return new MenuItem[]{mapModel, this.fallbackModel};
   }

   @Override
   public MenuItem getCurrentModel()
   {
      return this.currentModel;
   }

   @Override
   public boolean isControlsActive()
   {
      if (mapControls != null)
         return mapControls.isActive();
      else return false;
   }

   @Override
   public CompassOverlay getCompassOverlay()
   {
      //we have no overlays
      return null;
   }

   /**
    * Showing the controls with a known point recenters in mode 0, or calls updatePosition with
    * zoom and heading 0 otherwise. Hiding them recenters if a point is known and always clears
    * posButton flags 2 and 64.
    */
   @Override
   public void setVisible(boolean touchingMap)
   {
      mapControls.setVisible(touchingMap);
      if (touchingMap && currentPoint != null)
      {
         if (MapState.mode != 0)
         {
            updatePosition(currentPoint, 0, 0);
         } else
         {
            this.centerOn(currentPoint);
         }
      } else
      {
         if (currentPoint != null)
         {

            this.centerOn(currentPoint);
         }
         MapScreen.posButton.clearFlag(2);
         MapScreen.posButton.clearFlag(64);
      }
   }

   @Override
   public MapOverlay getTrackOverlay()
   {
      return trackOverlay;
   }

   /**
    * Before start, the overlay is stored and its first point becomes current, and a failure there
    * keeps the overlay. After start, the overlay is stored only if reading its first point
    * succeeds, and it is drawn and centred at once. A null overlay clears the track and the
    * magenta path.
    */
   @Override
   public void setTrack(MapOverlay overlay)
   {


      if (overlay != null)
      {


         overlay.setModel(mapModel);
         if (!this.isStarted())
         {
            this.trackOverlay = overlay;
            try
            {
               currentPoint = overlay.getPoint(0);
            } catch (Exception ex)
            {
               ex.printStackTrace();

            }
         } else
         {

            try
            {
               if (currentPoint == null)
                  currentPoint = overlay.getPoint(0);
               this.trackOverlay = overlay;
               updateTrack(trackOverlay);
               centerOn(currentPoint);
            } catch (Exception e)
            {
               e.printStackTrace();
            }

         }

         lastPosition = currentPoint;

      } else
      {
         this.isStarted();
         trackOverlay = null;
         if (magentaLayer != null)
            magentaLayer.clearPath();
      }

   }

   @Override
   public boolean isLocked()
   {
      return this.hasTarget;
   }

   /**
    * The controls see the event before the map recenters on the new position.
    */
   @Override
   public void onMapPositionChanged(PositionEvent event, GeoPoint pos)
   {
      mapControls.onPositionEvent(event);

      this.centerOn(pos);
   }

   @Override
   public void setPaused(boolean paused)
   {
   }

   /**
    * Stores the route and gives it the current model, if one is set. The green path itself is
    * drawn by the next updatePosition in follow mode, and a null route clears it now.
    */
   @Override
   public void setRoute(MapOverlay overlay)
   {
      this.routeOverlay = overlay;
      if (overlay == null && greenLayer != null)
         greenLayer.clearPath();

      if ((this.mapModel != null) && (overlay != null))
      {
         this.routeOverlay.setModel(this.mapModel);
      }
   }

   @Override
   public boolean isAnimating()
   {
      return false;
   }

   @Override
   public void onOverlaySet(MapOverlay overlay)
   {

   }

   @Override
   public boolean isActive()
   {
      return this.started;
   }

   /**
    * Reads the map centre into a fresh MapPosition. Only a valid centre overwrites currentPoint,
    * so otherwise the last known point is returned, which may be null.
    */
   @Override
   public GeoPoint fetchCurrentPosition()
   {

      if (this.map != null)
      {
         org.oscim.core.MapPosition vxPosition = new org.oscim.core.MapPosition();
         if (map.getMapPosition(vxPosition))
         {
            double lat = vxPosition.getLatitude();
            double lon = vxPosition.getLongitude();
            GeoPoint tmpPoint = new GeoPoint(lat, lon, 0.0F);
            if (tmpPoint != null)
            {
               if (tmpPoint.isValid())
               {
                  currentPoint = tmpPoint;
               }
            }
         }
      }


      return this.currentPoint;
   }

   @Override
   public int[] computeTiles(GeoPoint currentPoint)
   {
      return null;
   }

   @Override
   public void setDebugMode(boolean mode)
   {

   }

   @Override
   public Viewport getViewport()
   {
      return this.viewport;
   }

   /**
    * The root path comes from the "app" setting and falls back to an empty string if reading it
    * fails. When the source cannot open the "maps/" folder, nothing is added, the result is false,
    * and both path layers stay null.
    */
   private boolean setupMapLayers()
   {
      boolean result = false;
      String rootPath = "";


      try
      {
         Settings ssm = Settings.getInstance();
         rootPath = ssm.getString("app");

      } catch (Exception ex)
      {
         ex.printStackTrace();
      }

      String cacheDir = Paths.join(rootPath, "maps/");
      mapSource = new org.oscim.multisource.MultiSourceDatabase();


      if (mapSource.setPath(cacheDir))
      {
         // Layers are added in this order: base, buildings, labels, magenta path, green path, then
         // the arrow wrapper.
         org.oscim.layers.tile.vector.VectorTileLayer baseLayer = this.map.setBaseMap(this.mapSource);
         map.setTheme(org.oscim.theme.VtmThemes.DEFAULT);
         org.oscim.map.Layers layers = this.map.layers();
         if (Build.VERSION.SDK_INT >= 11)
         {
            layers.add(new org.oscim.layers.tile.buildings.BuildingLayer(this.map, baseLayer));
         }

         org.oscim.layers.tile.vector.labeling.LabelLayer tileRenderer = new org.oscim.layers.tile.vector.labeling.LabelLayer(this.map, baseLayer);

         layers.add(tileRenderer);
         magentaLayer = new org.oscim.layers.PathLayer(this.map, 0xffff00ff, 4);
         layers.add(magentaLayer);

         greenLayer = new org.oscim.layers.PathLayer(this.map, 0xff00ff00, 4);
         layers.add(greenLayer);

         if (myLocationLayer == null)
         {
            myLocationLayer = new DirectionArrowLayer(this.map);
         }
         // clearLayers leaves the arrow wrapper in place, so this check stops each hide/show cycle
         // from adding a second wrapper for the same renderer.
         if (layers.stream().noneMatch(layer -> layer instanceof org.oscim.layers.GenericLayer && ((org.oscim.layers.GenericLayer) layer).renderer == myLocationLayer))
         {
            layers.add(new org.oscim.layers.GenericLayer(this.map, myLocationLayer));
         }

         // Every rebuild resets the arrow to flags (true, true) and heading 0.
         myLocationLayer.setFlags(true, true);
         myLocationLayer.setHeading(0);

         result = true;
      }


      return result;
   }

   /**
    * Tears down the layers that showMap rebuilds with setupMapLayers.
    */
   @Override
   public void hideMap()
   {
      if (this.map != null)
      {
         // paused is set before clearing, so onDestroy and pauseIfRunning do not clear the layers
         // a second time.
         paused = true;
         clearLayers();
         org.oscim.android.AndroidMap androidMap = (org.oscim.android.AndroidMap) this.map;
         androidMap.getView().setVisibility(android.view.View.INVISIBLE);
         androidMap.cancelRedraw();
         androidMap.pause(true);
         invalidateView();
      }
   }

   /**
    * Rebuilds the layers on a newly opened source, makes the view visible and resumes drawing.
    * paused is cleared only at the end.
    */
   @Override
   public void showMap()
   {
      if (this.map != null)
      {
         setupMapLayers();
         org.oscim.android.AndroidMap androidMap = (org.oscim.android.AndroidMap) this.map;
         androidMap.getView().setVisibility(android.view.View.VISIBLE);
         androidMap.pause(false);
         refreshView();
         paused = false;
      }
   }

   @Override
   public String toString()
   {
      return "#MapVtm";
   }

   @Override
   public Object getMap()
   {
      return this.map;
   }

   @Override
   public boolean isTilted()
   {
      return false;
   }

   @Override
   public int getTileZoom()
   {
      return 1;
   }

   /**
    * Draws only before start. The logo is centred on the screen and "3D" is placed 16 pixels below
    * its lower edge. On an 800-pixel-high screen with a 100-pixel logo, y = 400 + 50 + 16 = 466.
    */
   @Override
   public void drawLogo(javax.microedition.lcdui.Graphics canvas)
   {
      if (!this.isStarted())
      {

         int x = this.getScreenWidth() / 2;
         int y = this.getScreenHeight() / 2;
         javax.microedition.lcdui.GraphicsState state = canvas.saveState();
         javax.microedition.lcdui.Image imgI = Images.load("l_logo.png");
         canvas.drawImage(imgI, x, y, 3);

         // the label goes below the logo
         int h = imgI.getHeight();
         y = y + h / 2 + 16;

         canvas.setStyle(Style.fontS);
         canvas.setColor(25802);
         canvas.drawString("3D", x, y, 17);

         canvas.restoreState(state);
      }

   }


   /**
    * Projects through the projector and truncates the pixel coordinates to int.
    */
   @Override
   public int[] getScreenPosition(GeoPoint gp)
   {

      org.oscim.core.GeoPoint v = new org.oscim.core.GeoPoint(gp.getLatitude(), gp.getLongitude());
      org.oscim.core.Point px = new org.oscim.core.Point();
      projector.toScreenPoint(v, px);

      return new int[]{(int)px.x, (int)px.y};
   }

   /**
    * The returned point always has altitude 0.
    */
   @Override
   public GeoPoint getGeoPosition(int px, int py)
   {
      org.oscim.core.GeoPoint gp = this.projector.fromScreenPoint(px, py);
      return new GeoPoint(gp.getLatitude(), gp.getLongitude(), 0.0F);
   }

}
