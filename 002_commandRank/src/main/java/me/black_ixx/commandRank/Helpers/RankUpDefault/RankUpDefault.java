/*
 * Runs the default rank-up for a player: it returns early for players holding the exclude
 * permission or, when enabled, failing the custom check, and otherwise takes money, runs the
 * rank-up command, sends messages, gives items, runs the command lists and, when enabled, the
 * custom action, only if every requirement check passes.
 */
package me.black_ixx.commandRank.Helpers.RankUpDefault;

import me.black_ixx.commandRank.custom.CustomAction;
import me.black_ixx.commandRank.custom.CustomBoolean;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class RankUpDefault {


    @SuppressWarnings("deprecation")
    public static void RankUp(Player p, Economy economy, Plugin plugin) {

        if (p.hasPermission("CommandRank.Exclude")) {
            return;
        }

        if (plugin.getConfig().getBoolean("CommandRank.Default.Custom.Boolean.Enabled")) {
            if (!CustomBoolean.check(p)) {
                return;
            }
        }



        // The && chain short-circuits, so once one check fails the later checks, and any messages
        // they send, are skipped.
        if (PasswortD.Check(p) && KillsD.Check(p) && OnlineZeitD.Check(p)&& IconomyD.Check(p, economy) &&ItemsD.Check(p)) {

            //Money
            IconomyD.take(p, economy);
            //RankUpCommand

            RankUpBefehlD.Command(p);
            //Messages
            MessageD.Send(p);
            //ItemsPlayer
            InventoryAddD.Add(p);
            GetItemsD.Get(p);
            //Commands
            CommandListD.Command(p);
            PlayerCommandListD.Command(p);

            if (plugin.getConfig().getBoolean("CommandRank.Default.Custom.Action.Enabled")) {
                CustomAction.execute(p);
            }
        }
    }
}
