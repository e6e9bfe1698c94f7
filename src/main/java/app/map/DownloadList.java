package app.map;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * The list of maps to download: headers, a row per map with its progress bar and info lines, and
 * the commands that download the selected maps (in the background) or cancel.
 */
abstract class DownloadList extends Displayable implements javax.microedition.lcdui.CommandListener, Runnable {
  static final Command downloadCommand = new Command(wmdev.lang.Texts.download, 4, 1),
      cancelCommand = new Command(wmdev.lang.Texts.cancel, 2, 2);
  final Vector items = new Vector();
  final Displayable previous = wmdev.ui.Ui.display().getCurrent();
  Row[] rows = new Row[0];
  ProgressBar[] progressBars = new ProgressBar[0];
  /** free space of the maps folder in MB */
  long freeSpace;
  volatile boolean cancelled;
  ItemList mapLayer = ItemList.getDefault();
  static final int LINE = 48;

  static class Row {
    final String label, description, info;
    final boolean enabled;
    boolean selected;
    Row(String label, String description, String info, boolean enabled) {
      this.label = label;
      this.description = description;
      this.info = info;
      this.enabled = enabled;
    }
    boolean isSelected(int element) {
      return element == 0 && selected;
    }
    boolean isEnabled() {
      return enabled;
    }
  }

  static class ProgressBar {
    final int max;
    int value;
    ProgressBar(int max, int value) {
      this.max = max;
      this.value = value;
    }
    void setValue(int value) {
      this.value = Math.min(value, max);
    }
  }

  DownloadList(String title, boolean cancelable) {
    super(title);
    addCommand(downloadCommand);
    if (cancelable) addCommand(cancelCommand);
    setCommandListener(this);
  }

  abstract void downloadMaps() throws Exception;

  abstract boolean checkFreeSpace();

  abstract void cancel();

  void addItem(Object item) {
    items.addElement(item);
  }

  void addHeader(javax.microedition.lcdui.LabelItem header) {
    items.addElement(header);
  }

  /**
   * The row of map index; an installed map's progress bar is full, and only an enabled row can be
   * selected.
   */
  void addRow(int index, String label, String description, int max, boolean installed, boolean enabled, String info) {
    if (index >= rows.length) {
      rows = java.util.Arrays.copyOf(rows, index + 1);
      progressBars = java.util.Arrays.copyOf(progressBars, index + 1);
    }
    rows[index] = new Row(label, description, info, enabled);
    progressBars[index] = new ProgressBar(max, installed ? max : 0);
    items.addElement(rows[index]);
  }

  static String formatSize(int megabytes) {
    return megabytes + " MB";
  }

  /**
   * The items a line each, a row with its description, info and progress bar, a selected row on
   * blue; a tap selects or deselects an enabled row.
   */
  public void paint(javax.microedition.lcdui.Graphics g) {
    g.setColor(0xffffff);
    g.fillRect(0, 0, g.canvas.getWidth(), g.canvas.getHeight());
    int y = 0;
    for (int i = 0; i < items.size(); i++, y += LINE) {
      Object item = items.elementAt(i);
      int index = java.util.Arrays.asList(rows).indexOf(item);
      String text = item instanceof Row ? ((Row) item).label + " - " + ((Row) item).description
          + (((Row) item).info != null ? " - " + ((Row) item).info : "") : item instanceof javax.microedition.lcdui.LabelItem
          ? ((javax.microedition.lcdui.LabelItem) item).text : ((javax.microedition.lcdui.StringItem) item).text;
      if (index >= 0) {
        if (rows[index].selected) {
          g.setColor(0xbbd0f0);
          g.fillRect(0, y, g.canvas.getWidth(), LINE);
        }
        g.setColor(rows[index].selected ? 0x7799dd : 0xdddddd);
        g.fillRect(0, y, g.canvas.getWidth() * progressBars[index].value / Math.max(progressBars[index].max, 1), LINE);
      }
      g.setColor(0x000000);
      g.drawString(text, 4, y + LINE / 2, 4 | 2);
    }
  }

  public void pointerReleased(int x, int y) {
    Object item = y / LINE < items.size() ? items.elementAt(y / LINE) : null;
    if (item instanceof Row && ((Row) item).isEnabled()) {
      ((Row) item).selected = !((Row) item).selected;
      wmdev.ui.Ui.display().repaint();
    }
  }

  void hide() {
    wmdev.ui.Ui.display().setCurrent(previous);
  }

  public void commandAction(Command command, Displayable screen) {
    if (command == cancelCommand) cancel();
    else if (command == downloadCommand && checkFreeSpace()) wmdev.util.Threads.start(this);
  }

  /** downloads the selected maps; an error reaches the user with its message */
  public void run() {
    try {
      downloadMaps();
    } catch (Exception e) {
      wmdev.ui.Dialogs.showMessage(wmdev.lang.Texts.downloadCaption, e.getMessage(), true);
    }
  }
}
