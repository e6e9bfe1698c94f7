package app.map;

class GuardedCommand extends wmdev.ui.MenuCommand {
	final MapScreen app;
	GuardedCommand(MapScreen app, int i, String l, String sl, boolean i1, Object o) {
		super(i, l, sl, i1, o);
		this.app = app;
	}
	/**
	 * Checked on every query, so the command follows the screen's availability.
	 */
	@Override
	public boolean isEnabled() {
		return app.isAvailable();
	}
}
