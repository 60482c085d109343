/*
 * Mirrors the Essentials AFK flag into this plugin once a second by reading each online player's
 * Essentials userdata file. Newly AFK players go to the AFK spawn, and players Essentials no
 * longer marks AFK are returned.
 */
package com.Weltaria.afk;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class EssentialsBridge {

public static void EssentialsBridge(AFK instance) {
		
		// Runs Ess on the server thread with no initial delay and then every 20 ticks.
		instance.getServer().getScheduler().runTaskTimer(instance, new Runnable() {

			@Override
			public void run() {
				Ess(instance);
				
			}
			
		}, 0l, 20l);
	}
	
	protected static void Ess(final AFK instance) {
		
		int x = 0;
		
		if (!instance.online.isEmpty()) {
			
			for ( ; x < instance.online.size() ; x++ ) {
				
				String fileName = instance.online.get(x);
				
				// Userdata files are named by the lowercased player name, so Steve becomes
				// steve.yml.
				fileName = fileName + ".yml";
				fileName = fileName.toLowerCase();
				
				final Player player = Bukkit.getPlayer(instance.online.get(x));
				
				File file = new File(Bukkit.getServer().getPluginManager().
						getPlugin("Essentials").getDataFolder() + "/userdata/" + fileName);
				FileConfiguration userData = YamlConfiguration.loadConfiguration(file);
				
				// An absent key reads as false, so a player without a userdata entry counts as not
				// AFK.
				boolean isAfk = userData.getBoolean("afk");
				
				if (isAfk) {
				eafk(player, instance);
				} else if (!isAfk && instance.afks.contains(instance.online.get(x))) {
					enotafk(player, instance);
				}
			}
		}
	}
	
	/**
	 * Unlike ToggleAfk.notafk, this sets no cooldown, broadcasts nothing and leaves the saved
	 * return point in the config.
	 */
	private static void enotafk(final Player player, final AFK instance) {
		
		Double x = instance.getConfig().getDouble("Player-returns." + player.getName() + ".x");
		Double y = instance.getConfig().getDouble("Player-returns." + player.getName() + ".y");
		Double z = instance.getConfig().getDouble("Player-returns." + player.getName() + ".z");
		World w = Bukkit.getWorld((String) instance.getConfig().get("Player-returns." + player.getName() + ".w"));
		Location loc = new Location(w, x, y, z);
		
		player.teleport(loc);
		
		instance.afks.remove(player.getName());
	}

	private static void eafk(final Player player, final AFK instance) {
		
		if (!instance.afks.contains(player.getName())) {
			
			Location loc = AfkSpawn.GetSpawn(player, instance);
			// With no spawn the player stays out of afks, so the next poll tries again.
			if (loc != null) {
				
				PlayerReturn.Save(player, instance);
			
				player.teleport(loc);
			
				instance.afks.add(player.getName());
			}
		}
	}
}
