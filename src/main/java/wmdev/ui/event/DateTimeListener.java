/*
 * Callback for a date-time event delivered as five integer fields.
 */
package wmdev.ui.event;

public abstract class DateTimeListener {
    public abstract void processDateTimeEvent(int type, int verType, int compType, int sureness, int location);
}
