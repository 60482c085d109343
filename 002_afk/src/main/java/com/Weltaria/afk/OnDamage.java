/*
 * Cancels damage involving AFK players according to the two AFK damage settings, which are read on
 * each event.
 */
package com.Weltaria.afk;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class OnDamage implements Listener {

	public AFK plugin;
	public OnDamage(AFK instance) {
		plugin = instance;
	}
	
	@EventHandler
	public void onPlayerDamage(EntityDamageEvent event) {
			
		// First check: an AFK victim is protected unless allow-take-damage is true.
		if (event.getEntity() instanceof Player) {
			Player player = (Player) event.getEntity(); 
			if (plugin.afks.contains(player.getName())) {
				if (!plugin.getConfig().getBoolean("AFK.allow-take-damage")) {
					event.setCancelled(true);
				} }}
		
		// Second, independent check: only a player who is the direct damager is tested, so arrows
		// or other projectiles they shoot are not matched here.
		if (event instanceof EntityDamageByEntityEvent) {
			EntityDamageByEntityEvent byEntityEvent = (EntityDamageByEntityEvent) event;
			if (byEntityEvent.getDamager() instanceof Player) {
				Player player = (Player) byEntityEvent.getDamager();
				if(plugin.afks.contains(player.getName())) {
					if (!plugin.getConfig().getBoolean("AFK.allow-deal-damage")) {
						event.setCancelled(true);
					}}}}
		}
}
