/*
 * Main plugin class: on enable it checks whether Essentials is installed, picks where the auto-AFK
 * delay comes from, registers listeners and starts one polling task, and it handles the
 * /setafkspawn and /afk commands. The name lists and flags below are shared state: helper classes
 * get this instance and read or change them directly. TestForEssentials must run before
 * RegisterEvents and the timer choice, because both read es and timer.
 */
package com.Weltaria.afk;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class AFK extends JavaPlugin {

	/**
	 * Names of players currently AFK; the /afk toggle, "/afk list" and the Essentials poll all use
	 * it.
	 */
	protected ArrayList<String> afks = new ArrayList<String>();
	protected ArrayList<String> cooldown = new ArrayList<String>();
	protected ArrayList<String> online = new ArrayList<String>();
	PluginManager pm;
	/**
	 * True once Essentials was found; it then supplies the AFK state and the movement listener is
	 * not registered.
	 */
	protected boolean es = false;
	/**
	 * Auto-AFK delay read at enable; -1 turns auto-AFK off and starts no task.
	 */
	protected int timer;

	public void onEnable() {
		pm = getServer().getPluginManager();
		PluginDescriptionFile pdfFile = this.getDescription();
		System.out.println(pdfFile.getName() + " version "
				+ pdfFile.getVersion() + " is enabled!");
		saveDefaultConfig();
		getConfig().options().copyDefaults(true);
		TestForEssentials();
		RegisterEvents();
		if (timer != -1) {
			System.out.println("[AFK Safe Zone] Auto-AFK Enabled");
			if (es) {
				// With Essentials, its userdata afk flag is polled instead of running the local
				// timer.
				EssentialsBridge.EssentialsBridge(this);
			} else {
				Timer.Timer(this);
			}
		}
	}

	private void RegisterEvents() {
		NoMove freeze = new NoMove(this);
		OnDamage damage = new OnDamage(this);
		OnLogin loginLogout = new OnLogin(this);
		// The freeze listener is registered only if movement is disallowed and Essentials is
		// absent.
		if (!getConfig().getBoolean(
				"only-use-these-settings-if-you-dont-have-Essentials.allow-movement")) {
			if (!es) {
				pm.registerEvents(freeze, this);
			}
		}
		// One listener covers both damage rules, so it is registered if either kind of damage is
		// disallowed.
		if (!getConfig().getBoolean("AFK.allow-take-damage")
				|| !getConfig().getBoolean("AFK.allow-deal-damage")) {
			pm.registerEvents(damage, this);
		}
		pm.registerEvents(loginLogout, this);
	}

	// Uses Essentials' auto-afk setting when Essentials is installed, otherwise our own
	private void TestForEssentials() {
		try {
			// getPlugin returns null when Essentials is not installed, so the chained call throws
			// and the catch reads our own setting.
			timer = Bukkit.getServer().getPluginManager()
					.getPlugin("Essentials").getConfig().getInt("auto-afk");
			getConfig().set("AFK.Allow-movement", "false");
			es = true;
		} catch (NullPointerException e) {
			timer = getConfig()
					.getInt(
							"only-use-these-settings-if-you-dont-have-Essentials.auto-afk");
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		Player player = (Player) sender;

		boolean tryEafk = true;

		if (cmd.getName().equalsIgnoreCase("setafkspawn")) {
			AfkSpawn.Set(player, this);
			return true;
		}

		if (cmd.getName().equalsIgnoreCase("afk")) {
			// "list" is still served under Essentials; every other /afk form is sent to /eafk.
			if (args.length > 0 && args[0].equalsIgnoreCase("list")) {
				tryEafk = false;
			}
			if (es && tryEafk) {
				player.sendMessage(ChatColor.DARK_RED + "Try using /eafk");
				return true;
			}
			if (args.length == 0) {
				if (!afks.contains(player.getName())) {
					ToggleAfk.afk(player, this);
					return true;
				} else {
					ToggleAfk.notafk(player, this);
					return true;
				}
			}
			if (args.length > 1) {
				player.sendMessage(ChatColor.DARK_RED + "Too many arguments");
			} else if ((args.length == 1) && (args[0].equalsIgnoreCase("on"))) {
				ToggleAfk.afk(player, this);
				return true;
			} else if ((args.length == 1)
					&& (args[0].equalsIgnoreCase("list"))) {
				player.sendMessage(ChatColor.BLUE + "Players currently AFK: "
						+ afks.toString());
				return true;
			} else if ((args.length == 1) && (args[0].equalsIgnoreCase("off"))) {
				// getDouble gives 0 for a missing path, so a stored return y of 0 counts as no
				// saved return and "off" does nothing.
				if (getConfig().getDouble(
						"Player-returns." + player.getName() + ".y") != 0) {
					ToggleAfk.notafk(player, this);
					return true;
				}
				return true;
			}

		}
		// Reached for too many or unknown arguments, so Bukkit prints the command usage.
		return false;
	}

	public void onDisable() {

	}

}
