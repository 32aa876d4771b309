// Stand-in for Bukkit's scheduler (the Bukkit API is not served): tasks delayed by server ticks, run
// as the stand-in server advances its ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private static class Task {
		final long dueTick;
		final Plugin plugin;
		final Runnable runnable;

		Task(long dueTick, Plugin plugin, Runnable runnable) {
			this.dueTick = dueTick;
			this.plugin = plugin;
			this.runnable = runnable;
		}
	}

	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;
	private int lastId;

	/** Runs the task after the delay in ticks (at least the next tick); returns its id. */
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.add(new Task(currentTick + Math.max(1, delay), plugin, task));
		return ++lastId;
	}

	/** Advances the server by that many ticks, running each task when it is due. */
	public void tick(long ticks) {
		for (long i = 0; i < ticks; i++) {
			currentTick++;
			for (Task task : new ArrayList<Task>(tasks)) {
				if (task.dueTick <= currentTick) {
					tasks.remove(task);
					if (task.plugin.isEnabled()) {
						task.runnable.run();
					}
				}
			}
		}
	}
}
