/*
 * Sends the player the rank-up text configured for a group. It reads the group's RankUp entry and
 * falls back to its Msg entry when RankUp is absent, then prefixes the result with a coloured tag.
 */
package me.black_ixx.commandRank.Helpers.RankUpOther;

import me.black_ixx.commandRank.CommandRank;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Message {

	private static CommandRank plugin;

	public static void init(CommandRank p) {
		plugin = p;
	}

	public static void Send(Player p, String gruppe) {
		String msg = plugin.getConfig().getString("CommandRank.OtherRankUps." + gruppe + ".RankUp");
		if (msg == null) msg = plugin.getConfig().getString("CommandRank.OtherRankUps." + gruppe + ".Msg");
		p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.BLUE + msg);
	}

}
