/*
 * Checks the default rank-up's kill requirement. When enabled in config, the player's stored kill
 * count must reach the configured amount, or the player is told and the check fails; when disabled
 * it passes. init must run first to set the shared plugin reference.
 */
package me.black_ixx.commandRank.Helpers.RankUpDefault;

import me.black_ixx.commandRank.CommandRank;
import me.black_ixx.commandRank.store.StoreYAML;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class KillsD {



    private static CommandRank plugin ;

    public static void init(CommandRank p) {
        plugin = p;
    }

    public static boolean Check(Player p) {
        boolean genug;

        if (plugin.getConfig().getBoolean("CommandRank.Default.KillsNeeded.Enabled")) {
            genug = true;

            int kills = StoreYAML.getInt("Kill.Now.Player." + p.getName() + ".Kills");
            int noetigeKills = plugin.getConfig().getInt("CommandRank.Default.KillsNeeded.Amount");


            // For example, 4 kills against an amount of 5 fails, while 5 passes.
            if (kills >= noetigeKills) {
                genug = true;
            } else {
                genug = false;
                p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.BLUE + "You do not have enough kills for RankUp") ;
            }
        } else {
            genug = true;
        }

        return genug;
    }
}
