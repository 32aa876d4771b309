/*
 * Checks a player's accumulated online time against the default rank-up requirement, and adds the
 * current session to the stored total on every call. init must run before Check, because both
 * methods read the static plugin.
 */
package me.black_ixx.commandRank.Helpers.RankUpDefault;

import me.black_ixx.commandRank.CommandRank;
import me.black_ixx.commandRank.store.StoreYAML;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class OnlineZeitD {

	private static CommandRank plugin;

	public static void init(CommandRank p) {
		plugin = p;
	}

	// Überprüft ob der Spieler lange genug Online ist.
	@SuppressWarnings("deprecation")
	public static boolean Check(Player p) {
		// When OnlineTimeEnabled is false, the time is never read or updated, and every player
		// passes.
		if (plugin.getConfig().getBoolean("CommandRank.OnlineTimeEnabled")) {
			if (!genugOnline(p, plugin.getConfig().getLong("CommandRank.Default.OnlineTime"))) {
				p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.RED + plugin.getConfig().getString("CommandRank.NotOnlineEnough"));
				return false;
			}
		}
		return true;
	}

	private static boolean genugOnline(Player p, long noetigeZeit) {
		// Online Time in Millisekunden
		long joinTime = StoreYAML.getLong("Time.Now." + p.getName() + ".Join");
		long quitTime = System.currentTimeMillis();
		long onlineTime = StoreYAML.getLong("Time.Now." + p.getName() + ".OnlineTime");
		// Adds the time since the stored Join mark to the stored total, then moves Join to now so
		// the next call counts only new time. For example, Join 1,000,000, now 1,600,000 and a
		// stored total of 300,000 give 900,000 ms.
		long newOnlineTime = (quitTime - joinTime) + onlineTime;
		StoreYAML.setLong("Time.Now." + p.getName() + ".OnlineTime", newOnlineTime);
		StoreYAML.setLong("Time.Now." + p.getName() + ".Join", quitTime);
		plugin.saveConfig();

		// Online Time in Sekunden
		long onlineZeit = (StoreYAML.getLong("Time.Now." + p.getName() + ".OnlineTime")) / 1000;
		if (onlineZeit >= noetigeZeit) {
			return true;
		}

		return false;
	}

}
