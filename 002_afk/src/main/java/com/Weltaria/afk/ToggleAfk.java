/*
 * Enters and leaves AFK. Entering saves a return point and teleports the player to the AFK spawn;
 * leaving teleports them back, clears that point and starts a cooldown before they can enter
 * again.
 */
package com.Weltaria.afk;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class ToggleAfk {

	public static void ToggleAfk(AFK instance) {

	}

	public static void afk(final Player player, final AFK instance) {

		// A player in cooldown only gets a message, and afks is unchanged.
		if (instance.cooldown.contains(player.getName())) {
			player.sendMessage("You must wait "
					+ instance.getConfig().getString("AFK.cooldown-time")
					+ " seconds before going AFK again");
		} else if (!instance.afks.contains(player.getName())) {

			Location loc = AfkSpawn.GetSpawn(player, instance);
			if (loc != null) {

				PlayerReturn.Save(player, instance);

				player.teleport(loc);

				instance.afks.add(player.getName());

				Bukkit.getServer().broadcastMessage(
						ChatColor.RED + player.getName() + ChatColor.WHITE
								+ " is now AFK");
			} else {
				// With no usable spawn, only a console line is printed and the player stays not
				// AFK.
				System.out.println("Location null");
			}
		}
	}

	public static void notafk(final Player player, final AFK instance) {

		instance.cooldown.add(player.getName());

		Thread t = new Thread() {

			@Override
			public void run() {

				try {
					// Sleeps for cooldown-time seconds, so 30 gives 30000 ms; the finally block
					// lifts the cooldown even if the thread is interrupted.
					Thread.sleep(instance.getConfig().getInt(
							"AFK.cooldown-time") * 1000);

				} catch (InterruptedException e) {
					return;
				} finally {

					instance.cooldown.remove(player.getName());
				}
			}
		};

		t.start();

		Location loc = PlayerReturn.GetReturn(player, instance);

		player.teleport(loc);

		instance.afks.remove(player.getName());

		instance.getConfig().set("Player-returns." + player.getName(), null);
		instance.saveConfig();

		Bukkit.getServer().broadcastMessage(
				ChatColor.RED + player.getName() + ChatColor.WHITE
						+ " is no longer AFK");

		// Resetting the idle counter last keeps Timer from sending the player straight back.
		instance.getConfig().set(player.getName(), 0);
	}
}
