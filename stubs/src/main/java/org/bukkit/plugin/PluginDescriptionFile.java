// Stand-in for the Bukkit API (not the real one): a plug-in's plugin.yml.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public class PluginDescriptionFile extends FileConfiguration {

	public String getName() {
		return getString("name");
	}

	public String getVersion() {
		return getString("version");
	}
}
