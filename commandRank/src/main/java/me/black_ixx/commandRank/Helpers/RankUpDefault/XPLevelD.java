package me.black_ixx.commandRank.Helpers.RankUpDefault;

import me.black_ixx.commandRank.CommandRank;

import org.bukkit.entity.Player;

public class XPLevelD {

	private static CommandRank plugin;

	public static void init(CommandRank p) {
		plugin = p;
	}

	public static boolean Check(Player p) {
		if (!plugin.getConfig().getBoolean("CommandRank.Default.XPNeeded.Enabled")) {
			return true;
		}
		// Amount is a number of levels.
		int level = p.getLevel();
		int noetigesLevel = plugin.getConfig().getInt("CommandRank.Default.XPNeeded.Amount");

		if (level >= noetigesLevel) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Subtracts Amount levels when enabled, without checking again, so call Check first. Always returns true.
	 */
	public static boolean take(Player p) {
		if (!plugin.getConfig().getBoolean("CommandRank.Default.XPNeeded.Enabled")) {
			return true;
		}
		int noetigesLevel = plugin.getConfig().getInt("CommandRank.Default.XPNeeded.Amount");
		p.setLevel(p.getLevel() - noetigesLevel);
		return true;
	}
}
