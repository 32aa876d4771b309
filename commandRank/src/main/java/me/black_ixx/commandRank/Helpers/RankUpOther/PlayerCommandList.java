/*
 * When a group enables its player command list, runs each listed command as the player, in list
 * order, after replacing %player% with the player's name.
 */
package me.black_ixx.commandRank.Helpers.RankUpOther;

import java.util.List;

import me.black_ixx.commandRank.CommandRank;

import org.bukkit.entity.Player;

public class PlayerCommandList {

	private static CommandRank plugin;

	public static void init(CommandRank p) {
		plugin = p;
	}

	public static void Command(Player p, String gruppe) {
		if (plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".UsePlayerCommandListBelow")) {
			List<String> cmdList = (List<String>) plugin.getConfig().getList("CommandRank.OtherRankUps." + gruppe + ".PlayerCommandList");
			/*
			 * Loop through list from the config
			 */
			for (String cmdAusList : cmdList) {
				cmdAusList = cmdAusList.replace("%player%", p.getName());
				// performCommand runs the command under the player's own permissions, not the
				// console's.
				p.performCommand(cmdAusList);
			}
		}
	}

}
