// Stand-in for the Bukkit API (not the real one): a plug-in, loaded from its jar (or folder) by the stand-in server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {

	private URLClassLoader loader;
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;

	/** Reads plugin.yml from the jar or folder at path and creates its main class, with plugins/NAME/ under base. */
	public static JavaPlugin load(String path, File base) {
		try {
			URLClassLoader loader = new URLClassLoader(new URL[] { new File(path).toURI().toURL() },
					JavaPlugin.class.getClassLoader());
			PluginDescriptionFile description = new PluginDescriptionFile();
			description.load(loader.findResource("plugin.yml").openStream());
			JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getConstructor().newInstance();
			plugin.loader = loader;
			plugin.description = description;
			plugin.dataFolder = new File(base, "plugins/" + description.getName());
			return plugin;
		} catch (IOException | ReflectiveOperationException | NullPointerException e) {
			throw new IllegalArgumentException("Cannot load a plug-in from " + path, e);
		}
	}

	private InputStream resource(String name) {
		try {
			return loader.findResource(name).openStream();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		return false;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
			config.setDefaults(new FileConfiguration().load(resource("config.yml")));
		}
		return config;
	}

	/**
	 * Bukkit's saveConfig catches a failed write and logs it; here the UncheckedIOException from
	 * save reaches the caller.
	 */
	public void saveConfig() {
		getConfig().save(new File(dataFolder, "config.yml"));
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try (InputStream in = resource("config.yml")) {
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
}
