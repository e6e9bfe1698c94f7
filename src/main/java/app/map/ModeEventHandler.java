/*
 * Acts as the map screen's button bar and turns toolbar commands into changes of position mode,
 * routing and view on the owning MapScreen. Command 7 reads the shared posButton states 2 and 64,
 * together with the route and map view state, then updates them and the global Positioning switch.
 * Command 2 resets the map tracker. Deactivating the bar stops the owner's location listener.
 */
package app.map;

import wmdev.apps.route.RouteManager;
import wmdev.geo.Positioning;
import wmdev.ui.Button;
import wmdev.ui.ButtonBar;
import wmdev.ui.Host;

class ModeEventHandler extends ButtonBar {
	final MapScreen owner;

	ModeEventHandler(MapScreen owner, Button[] buttons, Host host) 
	{
		super(buttons, host);
		this.owner = owner;
	}

	@Override
	public boolean pointerPressed(int x, int y)
	{
		boolean result = super.pointerPressed(x, y);
		// A press that the bar accepts while posButton is selected schedules a zoom on the owner.
		if( result && getSelected() == MapScreen.posButton ) owner.scheduleZoom(1000, 750);
		return result;
	}

	@Override
	public boolean pointerReleased(int x, int y)
	{
		// A release inside the bar is consumed here and never reaches the base class.
		if ( contains(x,y) ) return true;
		return super.pointerReleased(x, y);
	}

	@Override
	public void setActive(boolean b)
	{
		super.setActive(b);
		if( !b )
		{
			if ( owner.locationListener != null ) owner.locationListener.stop();
		}	
	}

	@Override
	public int onAction(Button buttons) 
	{
		if ( buttons instanceof ToolbarButton )
		{
			switch( ((ToolbarButton)buttons).getCommand() )
			{
				// Outside full mode this toggles map mode, and state 2 on posButton marks that
				// mode.
				case 7:
					// Switch the position mode depending on route and view state
					boolean mapMode = MapScreen.posButton.hasState(2);
					MapScreen.posButton.hasState(64);
					boolean routed = RouteManager.getInstance().isActive();
					boolean paused = RouteManager.getInstance().isPaused();
					
					if (! owner.mapView.isFullMode() )
					{
						if ( !owner.mapView.hasPosition() || owner.mapView.isFollowing() || mapMode ) 
						{
							// Not yet routed and not in map mode, so it enters map mode and starts
							// a route.
							if ( !routed && !mapMode )
							{
								MapScreen.posButton.setState(2);
								MapScreen.posButton.clearState(64);
								RouteManager.getInstance().start();
								Positioning.setEnabled(false);
								if( owner.mapView.isVisible() ) MapScreen.setMapMode(owner, true);
								mapMode = true;
							}
							else if ( !paused )
							{
								// A running, unpaused route is stopped, and the button returns to
								// plain view.
								MapScreen.posButton.clearState(2);
								MapScreen.posButton.clearState(64);
								RouteManager.getInstance().stop();
								Positioning.setEnabled(false);
								if( owner.mapView.isVisible() ) MapScreen.setMapMode(owner, false);
								mapMode = false;
							}
							else if ( mapMode && owner.mapView.isFollowing() )
							{
								// A paused route in map mode while following switches to state 64
								// and turns positioning back on.
								MapScreen.posButton.clearState(2);
								MapScreen.posButton.setState(64);
								Positioning.setEnabled(true);
								if( owner.mapView.isVisible() ) MapScreen.setMapMode(owner, true);
								mapMode = true;
							}
							else if ( owner.mapView.isFollowing() )
							{
								if( owner.mapView.isVisible() ) MapScreen.setMapMode(owner, false);
								mapMode = false;
							}
						}
						else
						{
							// The view has a position, is not following, and is not in map mode,
							// so it enters map mode without starting a route.
							MapScreen.posButton.setState(2);
							MapScreen.posButton.clearState(64);
							Positioning.setEnabled(false);
							if( owner.mapView.isVisible() ) MapScreen.setMapMode(owner, true);
							mapMode = true;
						}
						
						if( mapMode ) owner.setViewVisible(true);
						else owner.setViewVisible(false);
					}
					else
					{
						// In full mode, positioning is switched off and the route is only started
						// or stopped to match the current mapMode.
						Positioning.setEnabled(false);
						Positioning.setMode(0);
						
						if ( !routed && mapMode )
						{
							RouteManager.getInstance().start();
						}
						else if ( routed && !mapMode )
						{
							RouteManager.getInstance().stop();
						}
					}
				break;

				// Resets the tracker and clears the highlighted state on statButton.
				case 2:
					owner.mapTracker.reset();
					MapScreen.statButton.clearState(2);
				break;

			}
		}
		
		// The result is 0 for every button, handled or not.
		return 0;
	}
	
}
