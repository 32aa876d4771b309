/*
 * Runs the default rank-up for a player. It skips players with the Exclude permission, applies an
 * optional custom condition, then requires every check to pass before it takes payment and hands
 * out rewards.
 */
package me.black_ixx.commandRank.Helpers.RankUpDefault;

import me.black_ixx.commandRank.custom.CustomAction;
import me.black_ixx.commandRank.custom.CustomBoolean;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class RankUpDefault {

	public static void RankUp(Player p, Economy economy, Plugin plugin) {
		
		if (p.hasPermission("CommandRank.Exclude")) {
			return;
		}
		
		if (plugin.getConfig().getBoolean("CommandRank.Default.Custom.Boolean.Enabled")) {
			if (!CustomBoolean.check(p)) {
				return;
			}
		}
		
		// Checks
		if (PasswortD.Check(p)) {
			if (KillsD.Check(p)) {
				if (OnlineZeitD.Check(p)) {
					if (IconomyD.Check(p, economy)) {
						if (XPLevelD.Check(p)) {
							if (ItemsD.Check(p)) {

								// Takes
								IconomyD.take(p, economy);
								// XPLevelD.take subtracts levels without checking again, so it
								// must stay behind XPLevelD.Check.
								XPLevelD.take(p);

								// Executes
								RankUpBefehlD.Command(p);
								MessageD.Send(p);
								InventoryAddD.Add(p);
								GetItemsD.Get(p);
								CommandListD.Command(p);
								PlayerCommandListD.Command(p);
								if (plugin.getConfig().getBoolean("CommandRank.Default.Custom.Action.Enabled")) {
									CustomAction.execute(p);
								}
							}
						}
					}
				}
			}
		}

	}

}
