/*
 * Updates the kill and death counters in the stored config, and each method saves the config right
 * after its single write.
 */
package me.black_ixx.commandRank.api;

import me.black_ixx.commandRank.CommandRank;
import me.black_ixx.commandRank.store.StoreYAML;

/**
 * Kill.Now.Player.<name>.Kills is the count the rank-ups use, kept between KillsMinimum and
 * KillsMaximum; Kill.total.Player.<name>.Kills and .Deaths only grow.
 */
public class KillAPI {

	private static CommandRank plugin;

	public static void init(CommandRank p) {
		plugin = p;
	}

	public static void AddKill(String name) {
		// The count is raised first and then capped: at KillsMaximum 2, a third kill stores 2
		// again.
		int kills = StoreYAML.getInt("Kill.Now.Player." + name + ".Kills") + 1;
		int max = plugin.getConfig().getInt("CommandRank.KillListener.KillsMaximum");
		StoreYAML.setInt("Kill.Now.Player." + name + ".Kills", Math.min(kills, max));
		plugin.saveConfig();
	}

	public static void TakeKill(String name) {
		// The loss is subtracted before the floor applies: with Amount 2 and KillsMinimum -1, a
		// count of 0 becomes -2 and is stored as -1.
		int kills = StoreYAML.getInt("Kill.Now.Player." + name + ".Kills") - plugin.getConfig().getInt("CommandRank.KillListener.LoseKillsAtDeath.Amount");
		int min = plugin.getConfig().getInt("CommandRank.KillListener.KillsMinimum");
		StoreYAML.setInt("Kill.Now.Player." + name + ".Kills", Math.max(kills, min));
		plugin.saveConfig();
	}

	public static void PlayerAddKill(String name) {
		StoreYAML.setInt("Kill.total.Player." + name + ".Kills", StoreYAML.getInt("Kill.total.Player." + name + ".Kills") + 1);
		plugin.saveConfig();
	}

	/**
	 * Deaths are counted only here, never in the Now section.
	 */
	public static void PlayerAddDeath(String name) {
		StoreYAML.setInt("Kill.total.Player." + name + ".Deaths", StoreYAML.getInt("Kill.total.Player." + name + ".Deaths") + 1);
		plugin.saveConfig();
	}

}
