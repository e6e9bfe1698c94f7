package app.map;

/**
 * Holds the listener that date and time events go to; it may be replaced at any time.
 */
class DateTimeHost {
    wmdev.ui.event.DateTimeListener listener;
}
