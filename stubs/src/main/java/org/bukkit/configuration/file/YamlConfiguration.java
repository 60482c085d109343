// Stand-in for the Bukkit API (not the real one): loads a YAML file; a missing file loads empty.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(new FileInputStream(file));
		} catch (FileNotFoundException e) {
			// a file not written yet holds nothing
		}
		return config;
	}
}
