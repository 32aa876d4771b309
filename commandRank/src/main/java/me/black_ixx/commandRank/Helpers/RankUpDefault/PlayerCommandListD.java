/*
 * Runs the default rank-up's PlayerCommandList when it is enabled. Each entry is issued by the
 * player, so it is subject to that player's own permissions.
 */
package me.black_ixx.commandRank.Helpers.RankUpDefault;

import java.util.List;

import me.black_ixx.commandRank.CommandRank;

import org.bukkit.entity.Player;

public class PlayerCommandListD {

	private static CommandRank plugin;

	public static void init(CommandRank p) {
		plugin = p;
	}

	// Gibt ihm einen Command Wenn aktiviert
	public static void Command(Player p) {
		if (plugin.getConfig().getBoolean("CommandRank.Default.UsePlayerCommandListBelow")) {
			List<String> cmdList = (List<String>) plugin.getConfig().getList("CommandRank.Default.PlayerCommandList");
			for (String cmdAusList : cmdList) {
				// Every %player% in the entry becomes the player's name.
				cmdAusList = cmdAusList.replace("%player%", p.getName());
				p.performCommand(cmdAusList);
			}
		}
	}

}
