package me.black_ixx.commandRank;

import me.black_ixx.commandRank.store.StoreYAML;

import org.bukkit.entity.Player;

/**
 * Online time in milliseconds under Time.Now.<name>.OnlineTime, counted from the stamp
 * Time.Now.<name>.Join.
 */
public class NewTime {

	// Banks the time since Join and moves Join to now, as OnlineZeit.genugOnline does.
	public static void neu(Player p) {
		StoreYAML.setLong("Time.Now." + p.getName() + ".Join", bank(p));
	}

	// Banks the time since Join and keeps Join, which TRUHelper.playerExit reads next.
	public static void exit(Player p) {
		bank(p);
	}

	public static long getOnlineTime(Player p) {
		return StoreYAML.getLong("Time.Now." + p.getName() + ".OnlineTime");
	}

	private static long bank(Player p) {
		long jetzt = System.currentTimeMillis();
		long joinTime = StoreYAML.getLong("Time.Now." + p.getName() + ".Join");
		StoreYAML.setLong("Time.Now." + p.getName() + ".OnlineTime", getOnlineTime(p) + (jetzt - joinTime));
		return jetzt;
	}

}
