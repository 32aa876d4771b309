/*
 * Issues the default rank-up's console commands: the configured Command and a setgroup command.
 * The two flags are checked independently, so both can run.
 */
package me.black_ixx.commandRank.Helpers.RankUpDefault;

import me.black_ixx.commandRank.CommandRank;

import org.bukkit.entity.Player;

public class RankUpBefehlD {

	private static CommandRank plugin;

	public static void init(CommandRank p) {
		plugin = p;
	}

	// Gibt ihm einen Command Wenn aktiviert
	public static void Command(Player p) {
		if (plugin.getConfig().getBoolean("CommandRank.Default.UseCommandBelow")) {
			String fullCommand = plugin.getConfig().getString("CommandRank.Default.Command");
			// replaceAll reads %name% as a regular expression, but it has no special characters,
			// so each occurrence is replaced as written.
			String result = fullCommand.replaceAll("%name%", p.getName());
			plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), result);
		}
		if (plugin.getConfig().getBoolean("CommandRank.Default.PermissionsBukkitCommand")) {
			// Produces, for example, "permissions player setgroup <name> <Group>" and sends it
			// from the console.
			plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), "permissions player setgroup " + p.getName() + " " + plugin.getConfig().getString("CommandRank.Default.Group"));
		}
	}
}
