/*
 * Handles a confirmed choice in the navigation menu. The last row clears the navigator's target. A
 * Destination row starts a route search to it from the map centre. Any other row starts a route
 * search whose start point and callback depend on the row. onChoice returns true whether or not
 * the choice was confirmed.
 */
package app.map;

import wmdev.geo.GeoPoint;

class MenuChoiceHandler extends wmdev.ui.ChoiceHandler {
	final MapScreen app;
	MenuChoiceHandler(MapScreen app) {
		this.app = app;
	}
	public boolean onChoice(boolean b, Object o, int rows) {
			wmdev.ui.ListEntry ml = (wmdev.ui.ListEntry)o;
			if (b) {
				// The last row always clears navigation, whatever data it holds.
				if (rows == getCount() - 1) {
					wmdev.nav.Navigator route = wmdev.nav.Navigator.getInstance();
					if (route != null) {
						route.setTarget((GeoPoint)null);
						route.update();
					}
				} else if (app.mapView != null && ml.data != null && ml.data instanceof wmdev.nav.Destination) {
					wmdev.nav.Destination nmp = (wmdev.nav.Destination)ml.data;
					GeoPoint gp = app.mapView.getCenter();
					// Without a valid map centre there is nothing to route from, so the user is
					// alerted instead of a search starting.
					if (gp == null || !gp.isValid())
						wmdev.ui.Dialogs.alert("NMS", wmdev.lang.Strings.noPosition);
					else {
						wmdev.nav.RouteSearch search = wmdev.nav.RouteSearch.create(new RefreshAction(this), gp);
						search.setDestination(nmp);
						search.start();
					}
				} else {
					GeoPoint gp = null;
					wmdev.ui.Callback start;
					// Row 0, or a missing map view, searches with a null point and refreshes
					// through LayerUpdateTask. Other rows use the map centre and LayerRedrawTask.
					if (app.mapView != null && rows > 0) {
						gp = app.mapView.getCenter();
						start = new LayerRedrawTask(this);
					} else 
						start = new LayerUpdateTask(this);
					wmdev.nav.RouteSearch.create(start, gp).start(); 
				}
			}
		return true;
	}
	public void setShown(boolean t) {
		super.setShown(t);
	}
}
