/*
 * Stand-in for the maker's platform (Poseidon): the shared timer, on java.util.Timer. A scheduled listener gets
 * actionPerformed after the delay, as many times as asked, until it is cancelled; scheduling it again replaces
 * what was scheduled for it.
 */
package com.nokia.em.poseidon.util.timer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public final class TaskTimer {
	private static final TaskTimer INSTANCE = new TaskTimer();

	private final Timer timer = new Timer("TaskTimer", true);
	private final Map<ActionListener, TimerTask> tasks = new ConcurrentHashMap<>();

	private TaskTimer() {
	}

	public static TaskTimer getInstance() {
		return INSTANCE;
	}

	/** Once, after delay ms. */
	public void schedule(ActionListener listener, long delay) {
		schedule(listener, delay, 1);
	}

	/** times times, every period ms (times 0: until cancelled). */
	public void schedule(ActionListener listener, long period, int times) {
		TimerTask task = new TimerTask() {
			private int fired;

			@Override
			public void run() {
				if (times > 0 && ++fired >= times) {
					cancel();
					tasks.remove(listener, this);
				}
				fire(listener, TaskTimer.this);
			}
		};
		cancel(listener);
		tasks.put(listener, task);
		timer.schedule(task, Math.max(0, period), Math.max(1, period));
	}

	/** Tells a listener; a failing listener must not stop the timer's thread. */
	static void fire(ActionListener listener, Object source) {
		try {
			listener.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, null));
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/** times times every delay ms if repeat is set, else once. */
	public void schedule(ActionListener listener, long delay, boolean repeat, int times) {
		schedule(listener, delay, repeat ? times : 1);
	}

	public void cancel(ActionListener listener) {
		TimerTask task = tasks.remove(listener);
		if (task != null) {
			task.cancel();
		}
	}
}
