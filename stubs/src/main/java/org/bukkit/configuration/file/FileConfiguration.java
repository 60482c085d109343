// Stand-in for the Bukkit API (not the real one): settings read from and written to YAML, dotted paths being nested sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration {

	private Map<String, Object> root = new LinkedHashMap<>();
	private FileConfiguration defaults;

	public FileConfiguration load(InputStream in) {
		try (in) {
			Map<String, Object> map = new Yaml().load(in);
			root = map == null ? new LinkedHashMap<>() : map;
			return this;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Bukkit's save throws a checked IOException; this stub throws UncheckedIOException instead.
	 */
	public void save(File file) {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new FileWriter(file)) {
			new Yaml(options).dump(root, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	/**
	 * Bukkit returns a separate FileConfigurationOptions here; in this stub the configuration
	 * serves as its own options.
	 */
	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copy) {
		if (copy && defaults != null) {
			copy(defaults.root, root);
		}
	}

	private static void copy(Map<String, Object> from, Map<String, Object> into) {
		from.forEach((key, value) -> {
			if (value instanceof Map) {
				copy((Map<String, Object>) value, (Map<String, Object>) into.computeIfAbsent(key, k -> new LinkedHashMap<>()));
			} else {
				into.putIfAbsent(key, value);
			}
		});
	}

	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public double getDouble(String path) {
		return get(path) instanceof Number number ? number.doubleValue() : 0;
	}

	public int getInt(String path) {
		return getInt(path, 0);
	}

	public int getInt(String path, int def) {
		return get(path) instanceof Number number ? number.intValue() : def;
	}

	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean bool && bool;
	}
}
