/*
 * When a group's password requirement is enabled, compares the password stored for the player with
 * the group's configured one, ignoring case. It blocks the rank-up with the WrongPw message on a
 * mismatch or when no password is stored.
 */
package me.black_ixx.commandRank.Helpers.RankUpOther;

import me.black_ixx.commandRank.CommandRank;
import me.black_ixx.commandRank.store.StoreYAML;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Passwort {

	private static CommandRank plugin;

	public static void init(CommandRank p) {
		plugin = p;
	}

	public static boolean Check(Player p, String gruppe) {
		if (plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".Pw.Enabled")) {

			// The missing-password case is handled first, so the equalsIgnoreCase call below never
			// runs on null.
			if (StoreYAML.getString("Now.Password." + p.getName()) == null) {
				p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.BLUE + plugin.getConfig().getString("CommandRank.Pw.WrongPw"));
				return false;

			}
			
			String pw = plugin.getConfig().getString("CommandRank.OtherRankUps." + gruppe + ".Pw.Pw");
			if (!(StoreYAML.getString("Now.Password." + p.getName()).equalsIgnoreCase(pw))) {
				p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.BLUE + plugin.getConfig().getString("CommandRank.Pw.WrongPw"));
				return false;
			}
		}

		return true;
	}

}
