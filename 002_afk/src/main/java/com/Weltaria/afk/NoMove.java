/*
 * Keeps AFK players in place by cancelling their move events and sending them back to the AFK
 * spawn with a message.
 */
package com.Weltaria.afk;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class NoMove implements Listener {

	public AFK plugin;
	
	public NoMove(AFK instance) {
		plugin = instance;
	}
	
	/**
	 * ignoreCancelled skips moves that another listener already cancelled.
	 */
	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	public void onPlayerMove(PlayerMoveEvent event) {
		
		Player player = event.getPlayer();
		if(plugin.afks.contains(event.getPlayer().getName())) {
			event.setCancelled(true);	
			Location loc = AfkSpawn.GetSpawn(player, plugin);
			// The teleport reasserts the spawn position on every attempted move.
			event.getPlayer().teleport(loc);
			event.getPlayer().sendMessage(ChatColor.DARK_RED + "You cannot move while AFK");
		}
	}
}
