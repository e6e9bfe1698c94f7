package app.map;

/**
 * An entry for a track on the map: its list, its track and its place in the list.
 */
abstract class MapCommand {
	final ListSource source;
	final TrackRef target;
	final int[] path;
	final wmdev.ui.MapBase view;
	boolean selected, expanded;
	MapCommand(ListSource source, TrackRef target, int[] path) {
		this.source = source;
		this.target = target;
		this.path = path;
		this.view = source.view;
	}
	abstract void open(boolean background);
	abstract void showMessage(String message);
	void setSelected(boolean selected) {
		this.selected = selected;
	}
	void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
	void refresh() {
		source.setVisible(target, source.isVisible(target));
	}
}
