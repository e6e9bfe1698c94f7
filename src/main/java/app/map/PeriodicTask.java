/*
 * Timer task that the constructor schedules on the owner's timer. Mode 8 runs once and turns
 * tracking on. In any other mode, each run turns tracking off while the locator is active, or, for
 * repeating tasks only, starts the animator in that mode when the screen is idle.
 */
package app.map;

import java.util.TimerTask;

class PeriodicTask extends TimerTask {
    final MainScreen owner;
    int mode;
    boolean repeat;
    boolean ran;

    public PeriodicTask(MainScreen owner, int mode, int delay, int interval) {
        this.owner = owner;
        scheduleTask(mode, delay, interval);
    }

    private void scheduleTask(int taskType, int delay, int interval) {
        mode = taskType;
        // mode 8 and a zero interval run only once
        if (taskType == 8 || interval == 0) {
            owner.timer.schedule(this, delay);
        } else {
            repeat = true;
            owner.timer.schedule(this, delay, interval);
        }
    }

    @Override
    public void run() {
        ran = true;
        // Tracking is switched on only if the locator is still inactive and the app is ready;
        // otherwise this one-shot run does nothing.
        if (mode == 8) {
            if (!owner.locator.isActive() && wmdev.apps.core.App.getInstance().isReady()) {
                owner.setTracking(true);
            }
        } else if (owner.locator.isActive()) {
            owner.setTracking(false);
        } else if (repeat && !owner.paused && !owner.animator.isRunning() && !owner.isBusy()) {
            owner.animator.start(mode, -1, 12);
        }
    }
}
