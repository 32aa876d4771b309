/*
 * Checks and charges the price of a named rank-up group through a Vault economy. Check only
 * compares balance and price, while take repeats the same tests and then withdraws. Calling Check
 * first lets a rank-up be refused before anything is charged. The Enabled switch is global, but
 * the price is read per group.
 */
package me.black_ixx.commandRank.Helpers.RankUpOther;

import me.black_ixx.commandRank.CommandRank;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Iconomy {

	private static CommandRank plugin;

	public static void init(CommandRank p) {
		plugin = p;
	}

	@SuppressWarnings("deprecation")
	public static boolean Check(Player p, String gruppe, Economy economy) {
		if (plugin.getConfig().getBoolean("CommandRank.Economy.Enabled")) {
			// A player without an account gets the Failed message, and the check fails.
			if (!(economy.hasAccount(p.getName()))) {
				p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.RED + plugin.getConfig().getString("CommandRank.Economy.Failed"));
				return false;
			}
			double geld = economy.getBalance(p.getName());
			double preis = plugin.getConfig().getDouble("CommandRank.OtherRankUps." + gruppe + ".Economy.Price");

			// A balance equal to the price passes. For example, a balance of 150.0 passes against
			// a price of 100.0, but 99.5 does not.
			if (geld >= preis) {
				return true;
			} else {
				// %price% is filled with the double's text, so a price of 100 shows as 100.0.
				p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.RED + plugin.getConfig().getString("CommandRank.Economy.NotEnoughMoney").replace("%price%", String.valueOf(preis)));
				return false;
			}
		}
		return true;
	}

	@SuppressWarnings("deprecation")
	public static boolean take(Player p, String gruppe, Economy economy) {
		if (plugin.getConfig().getBoolean("CommandRank.Economy.Enabled")) {
			if (!(economy.hasAccount(p.getName()))) {
				p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.RED + plugin.getConfig().getString("CommandRank.Economy.Failed"));
				return false;
			}
			double geld = economy.getBalance(p.getName());
			double preis = plugin.getConfig().getDouble("CommandRank.OtherRankUps." + gruppe + ".Economy.Price");
			if (geld >= preis) {
				// Withdrawing a price of 100.0 from a balance of 150.0 leaves 50.0.
				economy.withdrawPlayer(p.getName(), preis);
				return true;
			} else {
				p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.RED + plugin.getConfig().getString("CommandRank.Economy.NotEnoughMoney").replace("%price%", String.valueOf(preis)));
				return false;
			}

		}
		return true;
	}

}
