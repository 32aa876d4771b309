package me.black_ixx.commandRank;

import java.util.List;

import me.black_ixx.commandRank.store.StoreYAML;

import org.bukkit.entity.Player;

/**
 * Automatic rank-up after time online. Now.TimeRankUp.Time.<name> holds the seconds still to go
 * (0: none yet, negative: done), Now.TimeRankUp.Group.<name> the group, and
 * Now.TimeRankUp.Cancel.<name> counts the quits, so a task from an earlier session does nothing.
 */
public class TRUHelper {

	private static CommandRank plugin;

	public static void init(CommandRank p) {
		plugin = p;
	}

	public static void playerJoin(Player p) {
		long time = StoreYAML.getLong("Now.TimeRankUp.Time." + p.getName());
		if (time < 0) {
			return;
		}
		if (time != 0) {
			// Resume the pending rank-up with the seconds left
			schedule(p, StoreYAML.getString("Now.TimeRankUp.Group." + p.getName()), time);
			return;
		}
		// Each entry is "Group:seconds"; one rank-up is stored, so only the first one is
		for (String teil : (List<String>) plugin.getConfig().getList("CommandRank.AutoTimeRankUp.Settings")) {
			String[] parts = teil.split(":");
			String gruppe = parts[0].trim();
			long zeit = Long.parseLong(parts[1].trim());
			StoreYAML.setLong("Now.TimeRankUp.Time." + p.getName(), zeit);
			StoreYAML.setString("Now.TimeRankUp.Group." + p.getName(), gruppe);
			schedule(p, gruppe, zeit);
			break;
		}
		plugin.saveConfig();
	}

	public static void playerExit(Player p) {
		long time = StoreYAML.getLong("Now.TimeRankUp.Time." + p.getName());
		if (time <= 0) {
			return;
		}
		// Take the seconds of this session from the time still to go
		long sekunden = (System.currentTimeMillis() - StoreYAML.getLong("Time.Now." + p.getName() + ".Join")) / 1000;
		StoreYAML.setLong("Now.TimeRankUp.Time." + p.getName(), time - sekunden);
		StoreYAML.setInt("Now.TimeRankUp.Cancel." + p.getName(), StoreYAML.getInt("Now.TimeRankUp.Cancel." + p.getName()) + 1);
		plugin.saveConfig();
	}

	// Seconds become ticks at 20 per second
	private static void schedule(Player p, String gruppe, long sekunden) {
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new TimeRankUp(p.getName(), gruppe, plugin), sekunden * 20);
	}

}
