/*
 * Counts seconds for each online player and sends a player AFK once their count reaches the
 * configured threshold.
 */
package com.Weltaria.afk;

import org.bukkit.Bukkit;

public class Timer {

	public static void Timer(AFK instance) {
		
		instance.getServer().getScheduler().runTaskTimer(instance, new Runnable() {

			@Override
			public void run() {
				Timer.Run(instance);
				
			}
			
		}, 0l, 20l);
	}
	
	protected static void Run(AFK instance) {
		
		int x = 0;
		
		if (!instance.online.isEmpty()) {
			
			for ( ; x < instance.online.size() ; x++ ) {
				String playerName = instance.online.get(x);
				int afkTime = instance.getConfig().getInt(playerName, 0);
				afkTime++;
				// With timer 300 the count reaches 300 on the 300th run; afk is then retried each
				// second while the player is not yet in afks.
				if (afkTime >= instance.timer) {
					
					if (!instance.afks.contains(playerName)) {
						
						ToggleAfk.afk(Bukkit.getPlayer(playerName), instance);
					}
				}
				
				instance.getConfig().set(playerName, afkTime);
			}
		}
	}
}
