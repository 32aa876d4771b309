/*
 * Gates the default rank-up on a password the player has stored under Now.Password.<name>. When
 * Pw.Enabled is false, every player passes without a lookup.
 */
package me.black_ixx.commandRank.Helpers.RankUpDefault;

import me.black_ixx.commandRank.CommandRank;
import me.black_ixx.commandRank.store.StoreYAML;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class PasswortD {

	private static CommandRank plugin;

	public static void init(CommandRank p) {
		plugin = p;
	}

	// Prüft das Passwort Wenn aktiviert
	@SuppressWarnings("deprecation")
	public static boolean Check(Player p) {
		if (plugin.getConfig().getBoolean("CommandRank.Default.Pw.Enabled")) {
			// A player with no stored password gets the same wrong-password message as a mismatch.
			if (StoreYAML.getString("Now.Password." + p.getName()) == null) {
				p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.BLUE + plugin.getConfig().getString("CommandRank.Pw.WrongPw"));
				return false;
			}
			String pw = plugin.getConfig().getString("CommandRank.Default.Pw.Pw");
			// The comparison ignores case, so a stored "Secret" matches a configured "secret".
			if (!(StoreYAML.getString("Now.Password." + p.getName()).equalsIgnoreCase(pw))) {
				p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.BLUE + plugin.getConfig().getString("CommandRank.Pw.WrongPw"));
				return false;
			}
		}
		return true;
	}

}
