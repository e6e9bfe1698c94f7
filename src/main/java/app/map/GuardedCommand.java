/*
 * Menu command whose enabled state follows the MapScreen's isAvailable(), asked each time
 * isEnabled() is called. Everything else comes from the base command.
 */
package app.map;

class GuardedCommand extends wmdev.ui.MenuCommand {
	final MapScreen app;
	GuardedCommand(MapScreen app, int id, String label, String shortLabel, boolean checked, Object data) {
		super(id, label, shortLabel, checked, data);
		this.app = app;
	}
	@Override
	public boolean isEnabled() {
		return app.isAvailable();
	}
}
