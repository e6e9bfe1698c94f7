package app.map;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import wmdev.geo.GeoPoint;
import wmdev.lang.Texts;
import wmdev.track.TrackInfo;

/**
 * The app's main screen: the map view with the tracks shown over it, the track recorder, the
 * locator, the animator, the info bar, the timer, the storage and the selected list (the map's
 * layer). Its commands switch tracking, open the test track, choose a map list for the track
 * shown last or else the centre, activate the list and add the centre to that track.
 */
public class MainScreen extends Displayable implements javax.microedition.lcdui.CommandListener {
	static final Command trackingCommand = new Command(Texts.tracking, 1, 1), testTrackCommand = new Command(Texts.testTrack, 1, 2),
			mapsCommand = new Command(Texts.maps, 1, 3), activateCommand = new Command(Texts.activate, 1, 4),
			addPointCommand = new Command(Texts.addPoint, 1, 5);
	static final int BAR_HEIGHT = 40;
	final Timer timer = new Timer();
	final wmdev.ui.MapBase view;
	final ListSource overlay;
	final wmdev.geo.Positioning locator;
	final wmdev.track.TrackRecorder recorder;
	final Animator animator = new Animator(this);
	final InfoBar infoBar = new InfoBar();
	final wmdev.io.FileUtil storage = new wmdev.io.FileUtil();
	public wmdev.track.TrackList trackListener;
	public boolean paused;
	ItemGroup items;
	MapCommand track;
	ItemList list;

	public MainScreen(wmdev.ui.MapBase view, wmdev.geo.Positioning locator, wmdev.track.TrackRecorder recorder) {
		super(Texts.mainTitle);
		this.view = view;
		this.overlay = new ListSource(view);
		this.locator = locator;
		this.recorder = recorder;
		locator.setActive(false);
		locator.addListener(fix -> recorder.add(fix.getPoint()));
		addCommand(trackingCommand);
		addCommand(testTrackCommand);
		addCommand(mapsCommand);
		addCommand(activateCommand);
		addCommand(addPointCommand);
		setCommandListener(this);
	}
	public void commandAction(Command command, Displayable screen) {
		if (command == trackingCommand)
			setTracking(!locator.isActive());
		else if (command == testTrackCommand)
			setPrompting(true);
		else if (command == mapsCommand) {
			wmdev.util.ObjectList points = new wmdev.util.ObjectList();
			if (track != null)
				for (wmdev.track.TrackPoint point : track.target.track.points)
					points.add(point.point);
			if (points.isEmpty())
				points.add(getCenter());
			new MapChooser().enqueueList(points, getSelectedList());
		} else if (command == activateCommand)
			setConfirming(true);
		else if (command == addPointCommand && track != null)
			wmdev.util.Scheduler.execute(new ApplyTrackTask(track, track.target.track, new wmdev.track.TrackPoint(getCenter()), -1));
	}
	/**
	 * Timed tracking: mode 8 or interval 0 runs once after the delay.
	 */
	public void startTimer(int mode, int delay, int interval) {
		new PeriodicTask(this, mode, delay, interval);
	}
	/**
	 * Tracking is the locator with a recording; off saves the recorded track in the background and
	 * then shows it.
	 */
	void setTracking(boolean on) {
		locator.setActive(on);
		if (on) {
			recorder.start();
		} else {
			TrackInfo recorded = recorder.getTrack();
			runInBackground(new SaveTrackTask(this, Texts.saveTrack, recorded.getFile() == null ? null : () -> showTrack(recorded, true)));
		}
	}
	public TrackSelectTask showTrack(TrackInfo info, boolean background) {
		TrackSelectTask entry = new TrackSelectTask(this, overlay, new TrackRef(info), new int[] {overlay.shown.size()});
		track = entry;
		entry.open(background);
		return entry;
	}
	boolean isBusy() {
		return infoBar.busy || view.isBusy();
	}
	void setPrompting(boolean on) {
		wmdev.ui.Ui.display().setCurrent(on ? new Prompt(Texts.testTrack, new TestTrackCallback(this)) : this);
	}
	void setConfirming(boolean on) {
		wmdev.ui.Ui.display().setCurrent(on ? new Prompt(Texts.activate, new ConfirmCallback(this)) : this);
	}
	/**
	 * The map list shown, or null while the engine shows its fallback model or nothing.
	 */
	MenuItem getSelectedList() {
		return view.getLayer() instanceof ItemList ? view.getLayer() : null;
	}
	wmdev.ui.MapBase getView() {
		return view;
	}
	GeoPoint getCenter() {
		return view.getCenter();
	}
	/**
	 * Shown items are the list's installed levels: the map view opens the list at the centre.
	 */
	void showItems(boolean visible, ItemGroup items, GeoPoint center, int level) {
		this.items = visible ? items : null;
		ItemList shown = list;
		if (visible)
			wmdev.util.UiThread.post(() -> wmdev.apps.navigator.Navigator.getInstance().openMap(shown, center, view.getMapType()));
	}
	/**
	 * Shows the list's items; an incomplete list is loaded again later.
	 */
	void loadList(ItemList list) {
		this.list = list;
		new RouteLoadTask(this, list.name, list, 1000).run();
	}
	void scheduleUpdate(int delay) {
		timer.schedule(new TimerTask() {
			public void run() {
				loadList(list);
			}
		}, delay);
	}
	void refreshView() {
		view.repaint();
	}
	void runInBackground(Runnable task) {
		wmdev.util.Scheduler.execute(task::run);
	}
	/**
	 * The info bar's top, over the map screen's button bar.
	 */
	int getBarTop() {
		return wmdev.ui.UiManager.current().getHeight() - wmdev.ui.ButtonBar.DEFAULT_LAYOUT.size - BAR_HEIGHT;
	}
	/**
	 * The main screen shows the map screen: painting, size, pointer and keys go to it. The info
	 * bar is drawn over it while visible, and a press on the bar runs the bar's action.
	 */
	public void paint(javax.microedition.lcdui.Graphics g) {
		wmdev.ui.UiManager.current().paint(g);
		if (infoBar.visible) {
			int top = getBarTop();
			g.setColor(0x303030);
			g.fillRect(0, top, g.canvas.getWidth(), BAR_HEIGHT);
			g.setColor(0xffffff);
			g.drawString((infoBar.text != null ? infoBar.text + " " : "") + (infoBar.busy ? Texts.loading + "..." : ""), 4, top + BAR_HEIGHT / 2, 4 | 2);
		}
	}
	public void setSize(int width, int height) {
		wmdev.ui.UiManager.current().setSize(width, height);
	}
	public void pointerPressed(int x, int y) {
		int top = getBarTop();
		if (infoBar.visible && infoBar.action != null && y >= top && y < top + BAR_HEIGHT)
			infoBar.action.run();
		else
			wmdev.ui.UiManager.current().pointerPressed(x, y);
	}
	public void pointerDragged(int x, int y) {
		wmdev.ui.UiManager.current().pointerDragged(x, y);
	}
	public void pointerReleased(int x, int y) {
		wmdev.ui.UiManager.current().pointerReleased(x, y);
	}
	public void keyPressed(int code) {
		wmdev.ui.UiManager.current().keyPressed(code);
	}
}
