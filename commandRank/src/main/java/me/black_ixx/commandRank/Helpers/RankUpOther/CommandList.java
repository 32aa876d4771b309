/*
 * Runs a named rank-up group's CommandList when it is enabled. Every entry is dispatched from the
 * console after each %player% is replaced with the player's name.
 */
package me.black_ixx.commandRank.Helpers.RankUpOther;

import java.util.List;

import me.black_ixx.commandRank.CommandRank;

import org.bukkit.entity.Player;

public class CommandList {

	private static CommandRank plugin;

	public static void init(CommandRank p) {
		plugin = p;
	}

	// Gibt ihm einen Command Wenn aktiviert
	public static void Command(Player p, String gruppe) {

		if (plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".UseCommandListBelow")) {
			List<String> cmdList = (List<String>) plugin.getConfig().getList("CommandRank.OtherRankUps." + gruppe + ".CommandList");
			for (String cmdAusList : cmdList) {
				cmdAusList = cmdAusList.replace("%player%", p.getName());
				// The command is sent by the console sender, not the player, unlike in
				// PlayerCommandListD.
				plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), cmdAusList);
			}

		}

	}

}
