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
		int geld = p.getLevel();
		int preis = plugin.getConfig().getInt("CommandRank.OtherRankUps." + gruppe + ".XPNeeded.Amount");
		if (geld >= preis) {
			return true;
		} else {
			
			return false;
		}
	}

	public static boolean take(Player p, String gruppe) {

		if (!plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".XPNeeded.Enabled")) {
			return true;
		}
		int preis = plugin.getConfig().getInt("CommandRank.OtherRankUps." + gruppe + ".XPNeeded.Amount");
		int geld = p.getLevel();
		int level = geld - preis;
		p.setLevel(level);

		return true;

	}

}
