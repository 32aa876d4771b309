/*
 * Carries out a rank-up into a group for a player. Excluded players, and players failing an
 * enabled custom boolean, stop here. The password, kill, online-time, money, XP and item checks
 * then run in that order. Only when all of them pass are money and XP taken and the commands,
 * message, items and optional custom action applied.
 */
package me.black_ixx.commandRank.Helpers.RankUpOther;

import me.black_ixx.commandRank.custom.CustomAction;
import me.black_ixx.commandRank.custom.CustomBoolean;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class RankUpOther {

	public static void RankUp(Player p, String gruppe, Economy economy, Plugin plugin) {
		/*
		 * Skip Admins etc.
		 */
		if (p.hasPermission("CommandRank.Exclude"))
			return;

		if (plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".Custom.Boolean.Enabled")) {
			if (!(CustomBoolean.check(p))) {
				return;
			}
		}

		// The nested checks stop at the first failure, so later checks and their messages are
		// skipped.
		if (Passwort.Check(p, gruppe)) {
			if (Kills.Check(p, gruppe)) {
				if (OnlineZeit.Check(p, gruppe)) {
					if (Iconomy.Check(p, gruppe, economy)) {
						if (XPLevel.Check(p, gruppe) && Items.Check(p, gruppe)) {
							/*
							 * Execute the RankUp
							 */
							Iconomy.take(p, gruppe, economy);
							XPLevel.take(p, gruppe);
							RankUpBefehl.Command(p, gruppe);
							Message.Send(p, gruppe);
							InventoryAdd.Add(p, gruppe);
							GetItems.Get(p, gruppe);
							CommandList.Command(p, gruppe);
							PlayerCommandList.Command(p, gruppe);
							if(plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".Custom.Action.Enabled")) {
								CustomAction.execute(p);
							}

						}
					}
				}
			}
		}
	}

}
