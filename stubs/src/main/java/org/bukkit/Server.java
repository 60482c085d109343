// Stand-in for a Bukkit server (the host's part, no more): loads the plug-ins named on its command line, enables them,
// reads console lines from standard input and prints what happens. One world, "world".
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	private final World world = new World("world");
	final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public static void main(String[] args) throws IOException {
		Server server = start(new File("."), args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			server.line(line);
		}
		server.stop();
	}

	/** Loads every plug-in (a jar or a folder holding plugin.yml), then enables each; data folders go under base. */
	public static Server start(File base, String... plugins) {
		Server server = new Server();
		Bukkit.server = server;
		for (String path : plugins) {
			JavaPlugin plugin = JavaPlugin.load(path, base);
			server.pluginManager.plugins.put(plugin.getDescription().getName(), plugin);
		}
		// Plug-ins are enabled in command-line order here, whereas Bukkit orders loading by each
		// plugin.yml's depend and softdepend lists.
		server.pluginManager.plugins.values().forEach(JavaPlugin::onEnable);
		return server;
	}

	public static void print(String text) {
		System.out.println(text.replaceAll("\u00a7.", ""));
	}

	/** Runs one console line: join, move, bed, perm, hurt, hit, quit, or NAME /COMMAND ARGS. */
	public synchronized void line(String line) {
		String[] words = line.trim().split(" +");
		Player player = players.get(words.length > 1 ? words[1] : "");
		try {
			switch (words[0]) {
			case "join" -> {
				player = new Player(words[1], new Location(world, 0, 64, 0), words.length > 2 && words[2].equals("op"));
				players.put(words[1], player);
				pluginManager.callEvent(new PlayerJoinEvent(player));
			}
			case "move" -> {
				if (!pluginManager.callEvent(new PlayerMoveEvent(player))) {
					player.teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
							Double.parseDouble(words[4])));
				}
			}
			case "bed" -> player.bedSpawn = player.getLocation();
			case "perm" -> player.permissions.add(words[2]);
			case "hurt" -> print(pluginManager.callEvent(new EntityDamageEvent(player)) ? "damage to " + words[1] + " cancelled"
					: words[1] + " takes damage");
			case "hit" -> print(pluginManager.callEvent(new EntityDamageByEntityEvent(player, players.get(words[2])))
					? "hit by " + words[1] + " cancelled" : words[1] + " hits " + words[2]);
			case "quit" -> pluginManager.callEvent(new PlayerQuitEvent(players.remove(words[1])));
			default -> dispatchCommand(players.get(words[0]), line.substring(line.indexOf('/') + 1));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		scheduler.cancelTasks();
		pluginManager.plugins.values().forEach(JavaPlugin::onDisable);
	}

	/** Sends a command to the plug-in whose plugin.yml declares it: its usage when onCommand returns false. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		for (JavaPlugin plugin : pluginManager.plugins.values()) {
			FileConfiguration description = plugin.getDescription();
			if (description.get("commands." + words[0]) != null) {
				if (!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
					sender.sendMessage(description.getString("commands." + words[0] + ".usage"));
				}
				return true;
			}
		}
		sender.sendMessage("Unknown command");
		return false;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/**
	 * Bukkit's broadcastMessage returns the number of recipients; this stub returns nothing and
	 * only prints a console line.
	 */
	public void broadcastMessage(String message) {
		print("[broadcast] " + message);
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}
}
