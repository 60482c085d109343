// Stand-in for the Bukkit API (not the real one): Bukkit, with only what AFK Safe Zone calls.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}

	public static Player getPlayer(String name) {
		// Exact name only; Bukkit's getPlayer also matches the start of a name, ignoring case.
		return server.players.get(name);
	}

	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		return server.dispatchCommand(sender, commandLine);
	}
}
