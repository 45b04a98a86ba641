// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.scheduler.BukkitScheduler: a tick scheduler that
// the stand-in server advances one tick at a time.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private static final class Task {
		final Runnable runnable;
		final long period;
		long nextRun;

		Task(Runnable runnable, long nextRun, long period) {
			this.runnable = runnable;
			this.nextRun = nextRun;
			this.period = period;
		}
	}

	private final Map<Integer, Task> tasks = new LinkedHashMap<>();
	private long currentTick;
	private int nextId = 1;

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(task, delay, period);
	}

	/** A period below 1 runs the task once. */
	int schedule(Runnable task, long delay, long period) {
		tasks.put(nextId, new Task(task, currentTick + Math.max(1, delay), period));
		return nextId++;
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	public void cancelAllTasks() {
		tasks.clear();
	}

	/** One server tick: every task that is due runs, in the order it was scheduled. */
	public void tick() {
		currentTick++;
		for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
			Task task = entry.getValue();
			if (tasks.get(entry.getKey()) != task || task.nextRun > currentTick) {
				continue;
			}
			if (task.period > 0) {
				task.nextRun += task.period;
			} else {
				tasks.remove(entry.getKey());
			}
			try {
				task.runnable.run();
			} catch (RuntimeException e) {
				Bukkit.getServer().log("Task #" + entry.getKey() + " generated an exception", e);
			}
		}
	}
}
