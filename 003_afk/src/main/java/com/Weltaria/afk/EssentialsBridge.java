/*
 * Mirrors the Essentials AFK flag into this plugin: a repeating task reads each tracked player's
 * Essentials userdata file and teleports the player to the AFK spawn when the flag turns on, or
 * back to the saved return point when it turns off. The afks list on the plugin instance is the
 * only record of who has been moved, which keeps a player from being teleported twice.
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

	public static void EssentialsBridge(final AFK instance) {

		// Starts at once and repeats every 20 ticks, about one second at normal server speed.
		instance.getServer().getScheduler()
				.runTaskTimer(instance, new Runnable() {
					public void run() {
						System.out.println("Ess");
						Ess(instance);
					}
				}, 0, 20);
	}

	// Polls each online player's Essentials userdata file for its afk flag
	protected static void Ess(AFK instance) {
		if (instance.online.isEmpty())
			return;
		for (int x = 0; x < instance.online.size(); x++) {
			String fileName = instance.online.get(x);
			fileName = fileName + ".yml";
			// Essentials stores userdata files under lowercased names, e.g. "Steve" becomes
			// "steve.yml".
			fileName = fileName.toLowerCase();
			Player player = Bukkit.getPlayer(instance.online.get(x));
			player.sendMessage("TEST");
			File file = new File(Bukkit.getServer().getPluginManager()
					.getPlugin("Essentials").getDataFolder()
					+ "/userdata/" + fileName);
			FileConfiguration userData = YamlConfiguration.loadConfiguration(file);

			boolean isAfk = userData.getBoolean("afk");

			if (isAfk) {
				eafk(player, instance);
				player.sendMessage("AFK");
			}

			else {
				if (!isAfk && instance.afks.contains(instance.online.get(x))) {
					player.sendMessage("NOT AFK");
					enotafk(player, instance);
				}
			}

		}

	}

	/**
	 * Coordinates come from the Player-returns section; a missing value reads as 0.
	 */
	private static void enotafk(Player player, AFK instance) {

		Double x = instance.getConfig().getDouble(
				"Player-returns." + player.getName() + ".x");
		Double y = instance.getConfig().getDouble(
				"Player-returns." + player.getName() + ".y");
		Double z = instance.getConfig().getDouble(
				"Player-returns." + player.getName() + ".z");
		World w = Bukkit
				.getServer()
				.getWorld(
						(String) instance.getConfig().get(
								"Player-returns." + player.getName() + ".w"));

		Location loc = new Location(w, x, y, z);
		player.teleport(loc);
		instance.afks.remove(player.getName());
	}

	private static void eafk(Player player, AFK instance) {
		// Skips players already moved; if no AFK spawn is set, nothing is saved and the player
		// stays off the list, so the next poll tries again.
		if (!instance.afks.contains(player.getName())) {
			player.sendMessage("NOT ON LIST");
			Location loc = AfkSpawn.GetSpawn(player, instance);
			if (loc != null) {
				PlayerReturn.Save(player, instance);
				player.teleport(loc);
				instance.afks.add(player.getName());
			}
		}

	}

}
