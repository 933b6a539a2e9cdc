// Stand-in for the Bukkit API, written from the plugin's calls: no Bukkit jar is had here.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private static class Task {
		Runnable runnable;
		long due, period;
	}

	private final List<Task> tasks = new ArrayList<Task>();
	private long tick;

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task();
		task.runnable = runnable;
		// A delay of 0 never runs here; Bukkit runs it next tick.
		task.due = tick + delay;
		task.period = period;
		tasks.add(task);
		return tasks.size();
	}

	// A period of 0 runs the task once.
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable runnable) {
		return scheduleSyncRepeatingTask(plugin, runnable, 1, 0);
	}

	// The host's clock: runs each task when it falls due, in these ticks.
	public void advance(long ticks) {
		for (long end = tick + ticks; tick < end;) {
			tick++;
			for (Task task : new ArrayList<Task>(tasks)) {
				if (task.due == tick) {
					task.due += task.period;
					task.runnable.run();
				}
			}
		}
	}
}
