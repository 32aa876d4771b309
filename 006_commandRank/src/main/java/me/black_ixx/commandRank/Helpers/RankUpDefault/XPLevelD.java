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
		// getExp is Bukkit's float progress toward the next level, compared here with the integer
		// Amount.
		float geld = p.getExp();
		int preis = plugin.getConfig().getInt("CommandRank.Default.XPNeeded.Amount");

		if (geld >= preis) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Subtracts Amount without checking again, so call Check first. Always returns true.
	 */
	public static boolean take(Player p) {
		int preis = plugin.getConfig().getInt("CommandRank.Default.XPNeeded.Amount");
		float geld = p.getExp();
		float level = geld - preis;
		p.setExp(level);
		return true;
	}
}
