/*
 * Keeps the online name list in step with joins and quits and manages each player's idle counter,
 * which is stored as a top-level config key named after the player.
 */
package com.Weltaria.afk;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class OnLogin implements Listener {

public AFK plugin;
	
	public OnLogin(AFK instance) {
		plugin = instance;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		
		Player player = event.getPlayer();
		
		plugin.online.add(player.getName());
		// Starts at 0 the idle counter that Timer increments.
		plugin.getConfig().set(player.getName(), 0);
		
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		
		Player player = event.getPlayer();
		
		plugin.online.remove(player.getName());
		
		plugin.getConfig().set(player.getName(), null);
		
	}
	
}
