package app.map;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import javax.microedition.lcdui.Displayable;

import wmdev.apps.core.App;
import wmdev.apps.navigator.Navigator;
import wmdev.ui.LayerHost;
import wmdev.ui.Ui;

/**
 * The app's start. It creates the app core, positioning, the vector map engine under the display's
 * view, the map screen over the engine, the main screen, and the navigator's engines, and shows
 * the current screen, with the last map (or else the first installed one, or else the engine's
 * fallback model, the whole world) open and, with NMS on, the navigator's session connecting. The
 * options menu holds the current screen's commands and the map downloads.
 */
public class MainActivity extends Activity
{
   public MapVtm engine;
   public MapScreen mapScreen;
   public MainScreen mainScreen;
   private GestureDetector gestures;
   private boolean moved;

   @Override
   protected void onCreate(Bundle state)
   {
      super.onCreate(state);
      new javax.microedition.midlet.MIDlet(this);
      App app = new App(getFilesDir().getPath());
      new wmdev.apps.tracking.TrackingApp();
      new wmdev.statistic.StatisticManager().setUserSettings(readProfile(wmdev.util.Settings.getInstance()));
      wmdev.geo.Positioning positioning = new wmdev.geo.Positioning(this);
      positioning.addListener(fix -> wmdev.geo.MapEvent.dispatcher.dispatch(new wmdev.geo.MapEvent(1), fix));

      LayerHost layers = new LayerHost(this);
      engine = new MapVtm(layers);
      app.setMapView(engine);
      Navigator.getInstance().setEngine(MapType.MAP_TYPE_2D, engine);
      Navigator.getInstance().setEngine(MapType.MAP_TYPE_VECTOR, engine);
      Navigator.getInstance().setEngine(MapType.MAP_TYPE_3D, new MapController(layers, app.getPath("maps") + "3d/", 4));
      MenuItem[] maps = ItemList.loadMaps(7, new StringBuffer());

      mapScreen = new MapScreen();
      mapScreen.setMapView(engine, false);
      wmdev.ui.UiManager.show(mapScreen);
      String lastMap = wmdev.util.Settings.getInstance().get("last map");
      MenuItem open = maps.length > 0 ? maps[0] : engine.getFallbackModel();
      for (MenuItem map : maps)
         if (map.getId().equals(lastMap))
            open = map;
      Navigator.getInstance().openMap(open, new wmdev.geo.GeoPoint((open.min.getLatitude() + open.max.getLatitude()) / 2,
         (open.min.getLongitude() + open.max.getLongitude()) / 2, 0), MapType.MAP_TYPE_2D);
      mainScreen = new MainScreen(engine, positioning, new wmdev.track.TrackRecorder(app.getPath("tracks")));
      mainScreen.trackListener = app.getTracks();
      if (wmdev.util.Settings.getInstance().getBoolean("use NMS"))
         Navigator.getInstance().getSession().connect();

      gestures = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener()
      {
         @Override
         public boolean onScroll(MotionEvent down, MotionEvent event, float distanceX, float distanceY)
         {
            moved = true;
            return true;
         }

         @Override
         public boolean onFling(MotionEvent down, MotionEvent event, float velocityX, float velocityY)
         {
            moved = true;
            return App.getInstance().getMapView().onFling((int)event.getX(), (int)event.getY());
         }

         @Override
         public void onLongPress(MotionEvent event)
         {
            App.getInstance().getMapView().onLongPress((int)event.getX(), (int)event.getY());
         }
      });
      View display = Ui.display().createView(this);
      display.setOnTouchListener((view, event) -> onGesture(event));
      FrameLayout root = new FrameLayout(this);
      root.addView(layers);
      root.addView(display);
      setContentView(root);
      Ui.display().setCurrent(mainScreen);
      app.ready = true;
      mainScreen.startTimer(8, 0, 0);
   }

   /**
    * The person profile of the settings "age", "height" (cm), "weight" (kg), "male" (true unless
    * "false") and "activity" (0 when unset), or null while age, height or weight is missing.
    */
   private static wmdev.statistic.user.UserSettings readProfile(wmdev.util.Settings settings)
   {
      if (settings.get("age") == null || settings.get("height") == null || settings.get("weight") == null)
         return null;
      return new wmdev.statistic.user.UserSettings(Integer.parseInt(settings.get("age")), Integer.parseInt(settings.get("height")),
         Integer.parseInt(settings.get("weight")), !"false".equals(settings.get("male")),
         settings.get("activity") == null ? 0 : Integer.parseInt(settings.get("activity")));
   }

   /**
    * One finger scrolls the map, two move it; only a fling flings it, and a press held long is a
    * long press. Once the map was moved, the display is told its centre. The display's view then
    * takes the touch.
    */
   private boolean onGesture(MotionEvent event)
   {
      gestures.onTouchEvent(event);
      wmdev.ui.MapBase map = App.getInstance().getMapView();
      int x = (int)event.getX();
      int y = (int)event.getY();
      int x1 = event.getPointerCount() > 1 ? (int)event.getX(1) : x;
      int y1 = event.getPointerCount() > 1 ? (int)event.getY(1) : y;
      switch (event.getActionMasked())
      {
         case MotionEvent.ACTION_DOWN:
            moved = false;
            map.onScrollStart(x, y);
            break;
         case MotionEvent.ACTION_MOVE:
            if (event.getPointerCount() > 1)
               map.onMultiTouchMove(x, y, x1, y1);
            else
               map.onScroll(x, y);
            break;
         case MotionEvent.ACTION_POINTER_DOWN:
            map.onMultiTouchDown(x, y, x1, y1);
            break;
         case MotionEvent.ACTION_POINTER_UP:
            map.onMultiTouchUp(x, y, x1, y1);
            break;
         case MotionEvent.ACTION_UP:
            if (moved && Navigator.getInstance().getDisplay() != null)
               Navigator.getInstance().getDisplay().onMapChanged(map.getCenter());
            break;
      }
      return false;
   }

   /**
    * The screen whose commands the menu holds: the main screen while the map screen is shown.
    */
   private Displayable getScreen()
   {
      return Ui.display().getCurrent() == mapScreen ? mainScreen : Ui.display().getCurrent();
   }

   @Override
   public boolean onPrepareOptionsMenu(Menu menu)
   {
      menu.clear();
      Displayable screen = getScreen();
      for (int i = 0; i < screen.commands.size(); i++)
         menu.add(0, i, screen.commands.get(i).priority, screen.commands.get(i).label);
      menu.add(0, -1, 100, wmdev.lang.Texts.mapDownloadTitle);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(android.view.MenuItem item)
   {
      Displayable screen = getScreen();
      if (item.getItemId() < 0)
         Ui.display().setCurrent(new MapUpdater());
      else if (screen.listener != null)
         screen.listener.commandAction(screen.commands.get(item.getItemId()), screen);
      return true;
   }

   @Override
   protected void onResume()
   {
      super.onResume();
      mainScreen.paused = false;
      App.getInstance().getMapView().onResume();
   }

   @Override
   protected void onPause()
   {
      App.getInstance().getMapView().pauseIfRunning();
      mainScreen.paused = true;
      super.onPause();
   }

   @Override
   protected void onDestroy()
   {
      App.getInstance().getMapView().onDestroy();
      mainScreen.timer.cancel();
      super.onDestroy();
   }
}
