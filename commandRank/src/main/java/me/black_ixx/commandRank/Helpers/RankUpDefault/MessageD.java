/*
 * Sends the default rank-up text to the player, read from CommandRank.Default.RankUp or, when that
 * key is unset, from CommandRank.Default.Msg.
 */
package me.black_ixx.commandRank.Helpers.RankUpDefault;

import me.black_ixx.commandRank.CommandRank;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class MessageD {

	private static CommandRank plugin;

	public static void init(CommandRank p) {
		plugin = p;
	}

	public static void Send(Player p) {
		String msg = plugin.getConfig().getString("CommandRank.Default.RankUp");
		if (msg == null) msg = plugin.getConfig().getString("CommandRank.Default.Msg");
		// With both keys unset, the concatenation prints null.
		p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.BLUE + msg);
	}

}
