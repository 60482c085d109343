/*
 * Runs an AFK command plugin. /setafkspawn lets an operator store a block position and world name
 * in the config. /afk on saves the caller's current block position under Player-returns, teleports
 * them to that spawn and adds their name to the in-memory afks list. /afk off reads the saved
 * position back, teleports there, removes the name and clears the saved entry, and /afk list
 * prints the list. The NoMove listener reads the same afks list and spawn keys, so the spawn must
 * be set before anyone goes AFK.
 */
package com.Weltaria.afk;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class AFK extends JavaPlugin{

	/**
	 * Listener built with this plugin so it can read afks and the config; it only receives events
	 * once onEnable registers it.
	 */
	public final NoMove freeze = new NoMove(this);
	
	/**
	 * Names of players currently AFK, held only in memory, so the list is empty on each enable
	 * while Player-returns entries stay in the saved config.
	 */
	protected ArrayList<String> afks = new ArrayList<String>();
	
	public void onEnable(){
		 
        PluginDescriptionFile pdfFile = this.getDescription();
        System.out.println( pdfFile.getName() + " version " + pdfFile.getVersion() + " is enabled!" );
        
        PluginManager pm = this.getServer().getPluginManager();
       
        pm.registerEvents(freeze, this);
        // Writes the bundled config.yml only when no config file exists yet, so a stored spawn
        // survives restarts.
        this.saveDefaultConfig();
	}
	
	
	//Creating the /afk commands
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		Player player = (Player) sender;
		
		//Setup AFK spawn area
		if(cmd.getName().equalsIgnoreCase("setafkspawn")){
			if(player.isOp()){
				Location loc = player.getLocation();
				String w = player.getWorld().getName();
				// Coordinates are cut to block integers, e.g. x 10.7 is stored as 10.0, so
				// teleports land on the block corner.
				double x = loc.getBlockX();
				double y = loc.getBlockY();
				double z = loc.getBlockZ();
				
				getConfig().set("AFK.AFK-spawn.x",x);
				getConfig().set("AFK.AFK-spawn.y",y);
				getConfig().set("AFK.AFK-spawn.z",z);
				getConfig().set("AFK.AFK-spawn.world", w);
				this.saveConfig();
				
				player.sendMessage(ChatColor.DARK_GREEN + "AFK Spawn Set!");
				return true;
			}
			else{
				player.sendMessage(ChatColor.DARK_RED + "You must be an Op to use this command");
			}
		}else if(cmd.getName().equalsIgnoreCase("afk")){
			// Every /afk form takes exactly one argument; a wrong count gets a message and then
			// reaches return false.
			if(args.length == 0){
				player.sendMessage(ChatColor.DARK_RED +"Must use /afk [on|off|list]");
				
			}else if(args.length > 1){
				player.sendMessage(ChatColor.DARK_RED + "Too many arguments");
			}else{
			
		
				//the command turns on afk
				if(args.length == 1 && args[0].equalsIgnoreCase("on") && !afks.contains(player.getName())){
					
					// Fallbacks if reading fails; a missing key makes getDouble return 0, which
					// the y check below treats as no spawn.
					double x = 0;
					double y = 0;
					double z = 0;
					World w = Bukkit.getWorld("world");
					
					try{
						x = this.getConfig().getDouble("AFK.AFK-spawn.x");
						y = this.getConfig().getDouble("AFK.AFK-spawn.y");
						z = this.getConfig().getDouble("AFK.AFK-spawn.z");
						w = Bukkit.getWorld((String) this.getConfig().get("AFK.AFK-spawn.world"));
						
					}catch(NullPointerException e){
						player.sendMessage(ChatColor.DARK_RED + "There is no AFK spawn area setup");
					}
					
					//if afk spawn area hasn't been setup
					if(y <= 0){
						// The spawn counts as unset when its y is zero or below, which covers the
						// 0 that getDouble gives for an absent key.
						player.sendMessage(ChatColor.DARK_RED + "There is no AFK spawn area setup");
						return true;	
					}
					
					//if afk spawn area has been setup then
					else{
					
						//before they get teleported, saving of old location
						Location save = player.getLocation();
						String w1 = player.getWorld().getName();
						double x1 = save.getBlockX();
						double y1 = save.getBlockY();
						double z1 = save.getBlockZ();
						
						// The return point is keyed by player name and saved before the teleport,
						// so /afk off can restore it.
						this.getConfig().set("Player-returns." + player.getName() + ".x", x1);
						this.getConfig().set("Player-returns." + player.getName() + ".y", y1);
						this.getConfig().set("Player-returns." + player.getName() + ".z", z1);
						this.getConfig().set("Player-returns." + player.getName() + ".w", w1);
						this.saveConfig();
						
						//Teleport player to AFK spawn
						Location loc = new Location(w,x,y,z);
						player.teleport(loc);
					
						//Adds players to AFK arraylist
						afks.add(player.getName());
				
						Bukkit.getServer().broadcastMessage(player.getName() + " is now AFK");
						return true;
					}
				}
				//lists the players currently afk
				else if(args.length == 1 && args[0].equalsIgnoreCase("list")){
	
					player.sendMessage(ChatColor.BLUE + "Players currently AFK: " + afks.toString());
					return true;
				}
				//turns the afk mode back off
				else if(args.length == 1 && args[0].equalsIgnoreCase("off")){
					// A stored y of 0 means no saved return, so /afk off from a player who is not
					// AFK does nothing but still returns true.
					if(this.getConfig().getDouble("Player-returns." + player.getName() + ".y") != 0){
						Double x = this.getConfig().getDouble("Player-returns." + player.getName() + ".x");
						Double y = this.getConfig().getDouble("Player-returns." + player.getName() + ".y");
						Double z = this.getConfig().getDouble("Player-returns." + player.getName() + ".z");
						World w = Bukkit.getWorld((String) this.getConfig().get("Player-returns." + player.getName() + ".w"));
			
						Location loc = new Location(w,x,y,z);
						player.teleport(loc);
					
						//removes player from AFK list
						afks.remove(player.getName());
						// Setting the section to null drops all four keys, so a second /afk off
						// finds y 0 and does nothing.
						this.getConfig().set("Player-returns." + player.getName(), null);
						this.saveConfig();
						Bukkit.getServer().broadcastMessage(player.getName() + " is no longer AFK");
					}
					return true;
				}
			}
		}
		// Reached for non-op /setafkspawn, wrong argument counts, unknown subcommands and /afk on
		// when already AFK; returning false makes Bukkit send the command's usage text.
		return false;	
	}
}
