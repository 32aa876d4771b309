/*
 * Gates a group's rank-up on the player's experience level when XPNeeded is enabled, and removes
 * that many levels on take. Both methods treat a disabled requirement as passing.
 */
package me.black_ixx.commandRank.Helpers.RankUpOther;

import me.black_ixx.commandRank.CommandRank;

import org.bukkit.entity.Player;

public class XPLevel {

	private static CommandRank plugin;

	public static void init(CommandRank p) {
		plugin = p;
	}

	public static boolean Check(Player p, String gruppe) {
		if (!plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".XPNeeded.Enabled")) {
			return true;
		}
		int level = p.getLevel();
		int noetigesLevel = plugin.getConfig().getInt("CommandRank.OtherRankUps." + gruppe + ".XPNeeded.Amount");
		if (level >= noetigesLevel) {
			return true;
		} else {
			
			return false;
		}
	}

	public static boolean take(Player p, String gruppe) {

		if (!plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".XPNeeded.Enabled")) {
			return true;
		}
		int noetigesLevel = plugin.getConfig().getInt("CommandRank.OtherRankUps." + gruppe + ".XPNeeded.Amount");
		// RankUpOther runs Check before this, so level 12 with an Amount of 5 leaves level 7.
		p.setLevel(p.getLevel() - noetigesLevel);

		return true;

	}

}
