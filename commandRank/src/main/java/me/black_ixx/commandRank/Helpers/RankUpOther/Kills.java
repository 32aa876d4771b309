/*
 * Gates a named rank-up group on the player's stored kill count, read from
 * Kill.Now.Player.<name>.Kills.
 */
package me.black_ixx.commandRank.Helpers.RankUpOther;

import me.black_ixx.commandRank.CommandRank;
import me.black_ixx.commandRank.store.StoreYAML;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Kills {

	private static CommandRank plugin;

	public static void init(CommandRank p) {
		plugin = p;
	}

	public static boolean Check(Player p, String gruppe) {
		// When KillsNeeded is disabled for the group, every player passes.
		if (plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".KillsNeeded.Enabled")) {
			// Reaching the amount exactly is enough, so 5 kills against an Amount of 5 passes.
			if (StoreYAML.getInt("Kill.Now.Player." + p.getName() + ".Kills") >= plugin.getConfig().getInt("CommandRank.OtherRankUps." + gruppe + ".KillsNeeded.Amount")) {
				return true;
			} else {
				// The message shows progress as current/needed, for example (3/5), and reads both
				// values again.
				p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.BLUE + "You do not have enough kills for RankUp " + ChatColor.GRAY + "(" + ChatColor.GREEN + StoreYAML.getInt("Kill.Now.Player." + p.getName() + ".Kills") + ChatColor.GRAY + "/" + ChatColor.GREEN + plugin.getConfig().getInt("CommandRank.OtherRankUps." + gruppe + ".KillsNeeded.Amount") + ChatColor.GRAY + ")");
				return false;
			}
		}
		return true;
	}
}
