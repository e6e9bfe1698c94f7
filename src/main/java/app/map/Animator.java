package app.map;

import java.util.TimerTask;

/**
 * Redraws the map frame by frame on the screen's timer, 100 ms apart.
 */
class Animator {
	final MainScreen screen;
	int mode, frame, frames;
	Animator(MainScreen screen) {
		this.screen = screen;
	}
	boolean isRunning() {
		return frame < frames;
	}
	void start(int mode, int first, int last) {
		this.mode = mode;
		frame = first;
		frames = last;
		screen.timer.schedule(new TimerTask() {
			public void run() {
				if (++frame >= frames)
					cancel();
				screen.refreshView();
			}
		}, 0, 100);
	}
}
