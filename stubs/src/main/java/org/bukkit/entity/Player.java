// Stand-in for the Bukkit API (not the real one): a player the stand-in server moves, messages and asks for permissions.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {

	private final String name;
	private final boolean op;
	private Location location;
	public Location bedSpawn;
	public final Set<String> permissions = new HashSet<>();

	public Player(String name, Location location, boolean op) {
		this.name = name;
		this.location = location;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * This stub always returns true, whereas Bukkit's teleport can return false.
	 */
	public boolean teleport(Location location) {
		this.location = location;
		Server.print(name + " at " + location);
		return true;
	}

	public void sendMessage(String message) {
		Server.print("[" + name + "] " + message);
	}

	public boolean isOp() {
		return op;
	}

	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}

	public Location getBedSpawnLocation() {
		return bedSpawn;
	}
}
