/* Stand-in for the maker's platform (Poseidon): periodic timer events, on java.util.Timer, until the listener is removed. */
package com.nokia.em.poseidon.util.timer;

import java.awt.event.ActionListener;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public final class TimerService {
	private static final TimerService INSTANCE = new TimerService();

	private final Timer timer = new Timer("TimerService", true);
	private final Map<ActionListener, TimerTask> tasks = new ConcurrentHashMap<>();

	private TimerService() {
	}

	public static TimerService getInstance() {
		return INSTANCE;
	}

	/** actionPerformed every period ms. */
	public void addListener(ActionListener listener, int period) {
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				TaskTimer.fire(listener, TimerService.this);
			}
		};
		removeListener(listener);
		tasks.put(listener, task);
		timer.schedule(task, Math.max(1, period), Math.max(1, period));
	}

	public void removeListener(ActionListener listener) {
		TimerTask task = tasks.remove(listener);
		if (task != null) {
			task.cancel();
		}
	}
}
