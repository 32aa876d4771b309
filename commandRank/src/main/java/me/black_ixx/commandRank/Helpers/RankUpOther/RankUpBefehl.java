/*
 * When a group enables it, runs that group's single configured command from the console, with
 * %name% replaced by the player's name.
 */
package me.black_ixx.commandRank.Helpers.RankUpOther;

import me.black_ixx.commandRank.CommandRank;

import org.bukkit.entity.Player;

public class RankUpBefehl {

	private static CommandRank plugin;

	public static void init(CommandRank p) {
		plugin = p;
	}

	public static void Command(Player p, String gruppe) {
		if (plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".UseCommandBelow")) {
			String fullCommand = plugin.getConfig().getString("CommandRank.OtherRankUps." + gruppe + ".Command");

			// There should not be a "/" before the command in the config!
			String result = fullCommand.replace("%name%", p.getName());
			// Because it is dispatched as the console, the command does not depend on the player's
			// own permissions.
			plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), result);
		}
	}
}
