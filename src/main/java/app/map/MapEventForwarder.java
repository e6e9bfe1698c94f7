/*
 * Relays each date-time event, with all five values unchanged, to the listener held by the given
 * host, and logs any exception that listener throws instead of letting it propagate.
 */
package app.map;

class MapEventForwarder extends wmdev.ui.event.DateTimeListener {

    final DateTimeHost host;

    MapEventForwarder(DateTimeHost host){
      this.host = host;
    }

    @Override
    public void processDateTimeEvent(int type, int verType,int compType, int sureness,int location){
        try{
            host.listener.processDateTimeEvent(type, verType, compType, sureness,  location);
        } catch (Exception ex){
            wmdev.util.Log.error("#processDateTimeEvent",ex);
        }
    }

}
