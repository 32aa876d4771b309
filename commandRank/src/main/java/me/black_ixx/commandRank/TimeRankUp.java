package me.black_ixx.commandRank;

import me.black_ixx.commandRank.Helpers.RankUpDefault.RankUpDefault;
import me.black_ixx.commandRank.Helpers.RankUpOther.RankUpOther;
import me.black_ixx.commandRank.store.StoreYAML;

import org.bukkit.entity.Player;

/**
 * Ranks the player up when it runs, if the player is online and has not quit since it was made.
 * The group Default is the default rank-up.
 */
public class TimeRankUp implements Runnable {

	private String player;
	private String gruppe;
	private CommandRank plugin;
	private int cancel;

	public TimeRankUp(String player, String gruppe, CommandRank plugin) {
		this.player = player;
		this.gruppe = gruppe;
		this.plugin = plugin;
		this.cancel = StoreYAML.getInt("Now.TimeRankUp.Cancel." + player);
	}

	public void run() {
		Player p = plugin.getServer().getPlayer(player);
		if (p == null || cancel != StoreYAML.getInt("Now.TimeRankUp.Cancel." + player)) {
			return;
		}
		if (gruppe.equals("Default")) {
			RankUpDefault.RankUp(p, CommandRank.economy, plugin);
		} else {
			RankUpOther.RankUp(p, gruppe, CommandRank.economy, plugin);
		}
		StoreYAML.setLong("Now.TimeRankUp.Time." + player, -1);
		plugin.saveConfig();
	}

}
