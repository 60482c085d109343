/*
 * Reads and writes the single AFK spawn point held in the plugin config, falling back to the
 * player's bed spawn.
 */
package com.Weltaria.afk;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class AfkSpawn {
	
public static Location GetSpawn(Player player, AFK instance) {
		
		double x = 0;
		double y = 0;
		double z = 0;
		World w = null;
		
		Location loc;
		try {
			x = instance.getConfig().getDouble("AFK.AFK-spawn.x");
			y = instance.getConfig().getDouble("AFK.AFK-spawn.y");
			z = instance.getConfig().getDouble("AFK.AFK-spawn.z");
			w = Bukkit.getWorld((String) instance.getConfig().get("AFK.AFK-spawn.world"));
			// Unset keys read as 0, so y > 0 means a spawn was set: y 64 gives the configured
			// point, y 0 the bed spawn.
			if (y > 0) {
				loc = new Location(w, x, y, z);
			} else { loc = player.getBedSpawnLocation(); }
		} catch (NullPointerException e) {
			loc = player.getBedSpawnLocation();
		}
		// Null when neither source gives a location above block Y 0.
		if (loc != null && loc.getBlockY() > 0) {
			return loc;
		} else {
			return null;
		}
	}
	
	/**
	 * Stores the player's block coordinates and world name and writes the config to disk at once;
	 * operators pass without the permission.
	 */
	public static void Set(Player player, AFK instance) {
		
		if (player.isOp() || player.hasPermission("afk.setafkspawn")) {
			
			Location loc = player.getLocation();
			String w = player.getWorld().getName();
			double x = loc.getBlockX();
			double y = loc.getBlockY();
			double z = loc.getBlockZ();
			
			
			instance.getConfig().set("AFK.AFK-spawn.x", x);
			instance.getConfig().set("AFK.AFK-spawn.y", y);
			instance.getConfig().set("AFK.AFK-spawn.z", z);
			instance.getConfig().set("AFK.AFK-spawn.world", w);
			instance.saveConfig();
			player.sendMessage(ChatColor.DARK_GREEN + "AFK Spawn Set!");
			
		} else {
			player.sendMessage(ChatColor.DARK_RED + "You don't have permission for that");
		}
	}
}
