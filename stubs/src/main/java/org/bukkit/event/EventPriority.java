// Stand-in for the Bukkit API (not the real one): the one priority AFK Safe Zone names.
package org.bukkit.event;

public enum EventPriority {
	/**
	 * Only NORMAL; Bukkit also has LOWEST, LOW, HIGH, HIGHEST and MONITOR.
	 */
	NORMAL
}
