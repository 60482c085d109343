/*
 * Saves where a player stood before going AFK under Player-returns.<name> and rebuilds that
 * location later.
 */
package com.Weltaria.afk;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class PlayerReturn {

	public static void Save(Player player, AFK instance) {
		
		Location save = player.getLocation();
		String w = player.getWorld().getName();
		// Block coordinates floor the position: 10.7, 64.2, -3.4 is saved as 10, 64, -4, so the
		// player comes back to the block corner.
		double x = save.getBlockX();
		double y = save.getBlockY();
		double z = save.getBlockZ();
		// Only the in-memory config changes here; it reaches disk when saveConfig is called later.
		instance.getConfig().set("Player-returns." + player.getName() + ".x", x);
		instance.getConfig().set("Player-returns." + player.getName() + ".y", y);
		instance.getConfig().set("Player-returns." + player.getName() + ".z", z);
		instance.getConfig().set("Player-returns." + player.getName() + ".w", w);
	}
	
	public static Location GetReturn(Player player, AFK instance) {
		
		Double x = instance.getConfig().getDouble("Player-returns." + player.getName() + ".x");
		Double y = instance.getConfig().getDouble("Player-returns." + player.getName() + ".y");
		Double z = instance.getConfig().getDouble("Player-returns." + player.getName() + ".z");
		World w = Bukkit.getWorld((String) instance.getConfig().get("Player-returns." + player.getName() + ".w"));

		Location loc = new Location(w, x, y, z);
		return loc;
	}
}
