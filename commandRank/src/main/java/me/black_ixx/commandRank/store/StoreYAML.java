package me.black_ixx.commandRank.store;

import me.black_ixx.commandRank.CommandRank;

/**
 * Keeps the players' data (times, kills, passwords, the last hit) in the plugin's config, read
 * through plugin.getConfig() at every call. The callers' plugin.saveConfig() writes it to disk.
 */
public class StoreYAML {

	private static CommandRank plugin;

	public static void init(CommandRank p) {
		plugin = p;
	}

	public static String getString(String path) {
		return plugin.getConfig().getString(path);
	}

	// null removes the value
	public static void setString(String path, String value) {
		plugin.getConfig().set(path, value);
	}

	public static int getInt(String path) {
		return plugin.getConfig().getInt(path);
	}

	public static void setInt(String path, int value) {
		plugin.getConfig().set(path, value);
	}

	public static long getLong(String path) {
		return plugin.getConfig().getLong(path);
	}

	public static void setLong(String path, long value) {
		plugin.getConfig().set(path, value);
	}

	// Passwort(D) reads it from Now.Password.<name>
	public static void setPassword(String name, String pw) {
		setString("Now.Password." + name, pw);
	}

}
