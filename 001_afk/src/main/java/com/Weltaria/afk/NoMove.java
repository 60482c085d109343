/*
 * Freezes AFK players: for each move by a player named in the plugin's afks list, unless
 * AFK.Allow-movement is true, it cancels the move, teleports them to the AFK spawn read fresh from
 * the config and tells them they cannot move.
 */
package com.Weltaria.afk;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class NoMove implements Listener{
	
	public AFK plugin;
	
	public NoMove(AFK instance){
		plugin = instance;
	}
	
	/**
	 * Moves already cancelled by another listener are skipped, and a missing Allow-movement key
	 * reads as false, so movement is blocked by default.
	 */
	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	public void onPlayerMove(PlayerMoveEvent event) {

		//if player is currently afk and movement is not allowed, reset player back to the AFK spawn
		if(plugin.afks.contains(event.getPlayer().getName()) && !plugin.getConfig().getBoolean("AFK.Allow-movement")){
			event.setCancelled(true);
			double x = plugin.getConfig().getDouble("AFK.AFK-spawn.x");
			double y = plugin.getConfig().getDouble("AFK.AFK-spawn.y");
			double z = plugin.getConfig().getDouble("AFK.AFK-spawn.z");
			World w = Bukkit.getWorld((String) plugin.getConfig().get("AFK.AFK-spawn.world"));
		
			
			Location loc = new Location(w,x,y,z);
			event.getPlayer().teleport(loc);
			event.getPlayer().sendMessage(ChatColor.DARK_RED + "You cannot move while AFK" );

		
		}
	}
}
