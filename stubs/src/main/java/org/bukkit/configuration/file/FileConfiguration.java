// Stand-in for Bukkit's FileConfiguration and YamlConfiguration (the Bukkit API is not served): a
// YAML config with dotted paths, defaults that answer for missing paths, copyDefaults and a header.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Here one concrete class loads and saves YAML itself, whereas in Bukkit FileConfiguration is
 * abstract and YamlConfiguration does the YAML work.
 */
public class FileConfiguration {

	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private final Options options = new Options();

	public class Options {

		private String header;
		private boolean copyDefaults;

		public Options header(String text) {
			header = text;
			return this;
		}

		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	public Options options() {
		return options;
	}

	/** The value at the path, else its default, else null. */
	public Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean && (Boolean) value;
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public long getLong(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	/** Sets the value at the path; null removes it. Arrays are kept as lists. */
	public void set(String path, Object value) {
		put(values, path, value);
	}

	public void addDefault(String path, Object value) {
		put(defaults, path, value);
	}

	/** Reads the file; a missing file leaves the config empty. */
	public void load(File file) throws IOException {
		values.clear();
		// Bukkit's YamlConfiguration.load(File) throws FileNotFoundException for a missing file,
		// where this returns quietly.
		if (!file.exists()) {
			return;
		}
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		StringBuilder header = new StringBuilder();
		for (String line : text.split("\n")) {
			if (!line.startsWith("# ")) {
				break;
			}
			header.append(header.length() > 0 ? "\n" : "").append(line.substring(2));
		}
		options.header = header.length() > 0 ? header.toString() : null;
		Object loaded = new Yaml().load(text);
		if (loaded instanceof Map) {
			copyInto(values, (Map<?, ?>) loaded);
		}
	}

	/** Writes the values, and with copyDefaults the defaults they lack, under the header. */
	public void save(File file) throws IOException {
		Map<String, Object> all = new LinkedHashMap<String, Object>();
		copyInto(all, values);
		if (options.copyDefaults) {
			copyInto(all, defaults);
		}
		DumperOptions dump = new DumperOptions();
		dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String text = all.isEmpty() ? "" : new Yaml(dump).dump(all);
		if (options.header != null) {
			text = "# " + options.header.replace("\n", "\n# ") + "\n" + text;
		}
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static Object find(Map<String, Object> map, String path) {
		Object value = map;
		for (String key : path.split("\\.", -1)) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	private static void put(Map<String, Object> map, String path, Object value) {
		String[] keys = path.split("\\.", -1);
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = map.get(keys[i]);
			if (!(child instanceof Map)) {
				if (value == null) {
					return;
				}
				child = new LinkedHashMap<String, Object>();
				map.put(keys[i], child);
			}
			map = (Map<String, Object>) child;
		}
		if (value == null) {
			map.remove(keys[keys.length - 1]);
		} else {
			map.put(keys[keys.length - 1], value instanceof Object[] ? new ArrayList<Object>(Arrays.asList((Object[]) value)) : value);
		}
	}

	/** Deep-copies the source's entries that the target lacks, with every key as a string. */
	@SuppressWarnings("unchecked")
	private static void copyInto(Map<String, Object> target, Map<?, ?> source) {
		for (Map.Entry<?, ?> entry : source.entrySet()) {
			String key = String.valueOf(entry.getKey());
			Object value = entry.getValue();
			if (value instanceof Map) {
				Object existing = target.get(key);
				if (!(existing instanceof Map)) {
					if (existing != null) {
						continue;
					}
					existing = new LinkedHashMap<String, Object>();
					target.put(key, existing);
				}
				copyInto((Map<String, Object>) existing, (Map<?, ?>) value);
			} else if (!target.containsKey(key)) {
				target.put(key, value instanceof List ? new ArrayList<Object>((List<?>) value) : value);
			}
		}
	}
}
