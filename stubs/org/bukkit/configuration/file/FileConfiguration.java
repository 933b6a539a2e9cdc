// Stand-in for the Bukkit API, written from the plugin's calls: no Bukkit jar is had here.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

// A YAML file read and written with SnakeYAML; paths are dotted, as "a.b.c".
public class FileConfiguration {
	private Map<String, Object> root = new LinkedHashMap<String, Object>();

	public static FileConfiguration load(File file) throws IOException {
		FileConfiguration config = new FileConfiguration();
		if (file.exists()) {
			try (Reader in = new FileReader(file)) {
				Map<String, Object> read = new Yaml().load(in);
				if (read != null) {
					config.root = read;
				}
			}
		}
		return config;
	}

	/**
	 * Parent folders are not created here, unlike Bukkit's save, so a missing data folder makes
	 * the FileWriter throw.
	 */
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new FileWriter(file)) {
			new Yaml(options).dump(root, out);
		}
	}

	public FileConfiguration options() {
		return this;
	}

	// The defaults are the plugin's config.yml, which Settings.deployDefaultConfig copies whole.
	public FileConfiguration copyDefaults(boolean copy) {
		return this;
	}

	private Object get(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		}
		return node;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> node = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(node.get(keys[i]) instanceof Map)) {
				node.put(keys[i], new LinkedHashMap<String, Object>());
			}
			node = (Map<String, Object>) node.get(keys[i]);
		}
		node.put(keys[keys.length - 1], value);
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	private Number getNumber(String path) {
		Object value = get(path);
		return value instanceof Number ? (Number) value : 0;
	}

	public int getInt(String path) {
		return getNumber(path).intValue();
	}

	public double getDouble(String path) {
		return getNumber(path).doubleValue();
	}
}
