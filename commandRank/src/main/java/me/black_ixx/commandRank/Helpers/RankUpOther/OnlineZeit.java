/*
 * Decides whether a player has enough accumulated online time for a group's rank-up, but only when
 * online-time tracking is enabled, and tells the player when they fall short. Every check folds
 * the current session into the stored total and restarts the session clock at the present time.
 */
package me.black_ixx.commandRank.Helpers.RankUpOther;

import me.black_ixx.commandRank.CommandRank;
import me.black_ixx.commandRank.store.StoreYAML;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class OnlineZeit {

	private static CommandRank plugin;

	public static void init(CommandRank p) {
		plugin = p;
	}

	public static boolean Check(Player p, String gruppe) {
		if (plugin.getConfig().getBoolean("CommandRank.OnlineTimeEnabled")) {
			if (!(OnlineZeit.genugOnline(p, plugin.getConfig().getLong("CommandRank.OtherRankUps." + gruppe + "." + "OnlineTime")))) {
				p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.RED + plugin.getConfig().getString("CommandRank.NotOnlineEnough"));

				return false;
			}

		}
		return true;
	}

	// Returns true if they have been online for the given time or more. Returns
	// false if they haven't

	private static boolean genugOnline(Player p, long noetigeZeit) {

		long joinTime = StoreYAML.getLong("Time.Now." + p.getName() + ".Join");

		long quitTime = System.currentTimeMillis();
		long onlineTime = StoreYAML.getLong("Time.Now." + p.getName() + ".OnlineTime");
		// Adds the time since the stored join stamp to the running total. For example, joining at
		// 1,000,000 ms, checking at 1,600,000 ms with 300,000 ms stored gives 900,000 ms.
		long newOnlineTime = ((quitTime - joinTime) + onlineTime);
		StoreYAML.setLong("Time.Now." + p.getName() + ".OnlineTime", newOnlineTime);
		StoreYAML.setLong("Time.Now." + p.getName() + ".Join", quitTime);

		plugin.saveConfig();

		// The total is kept in milliseconds, so dividing by 1000 compares whole seconds against
		// the group's OnlineTime value.
		long onlineZeit = (StoreYAML.getLong("Time.Now." + p.getName() + ".OnlineTime") / 1000);
		if (onlineZeit >= noetigeZeit) {

			return true;
		} else {

			return false;
		}

	}

}
