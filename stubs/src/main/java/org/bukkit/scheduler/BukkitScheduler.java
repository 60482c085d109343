// Stand-in for the Bukkit API (not the real one): repeating tasks on the main thread, run in real time (20 ticks to the second)
// on one thread that takes turns with the console, in the main thread's stead.
package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

	public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
		Server server = Bukkit.getServer();
		// A period under one tick throws here; Bukkit runs a zero period every tick.
		executor.scheduleAtFixedRate(() -> {
			synchronized (server) {
				try {
					task.run();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}, delay * 50, period * 50, TimeUnit.MILLISECONDS);
	}

	public void cancelTasks() {
		executor.shutdownNow();
	}
}
