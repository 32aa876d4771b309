package me.black_ixx.commandRank;

import org.bukkit.ChatColor;

public class MessageColorStuff {

	private static CommandRank plugin;

	public static void init(CommandRank p) {
		plugin = p;
	}

	// The config message at the path, with its & colour codes (&6, &a, ...) as chat colours
	public static String getMessage(String path) {
		return ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString(path));
	}

}
