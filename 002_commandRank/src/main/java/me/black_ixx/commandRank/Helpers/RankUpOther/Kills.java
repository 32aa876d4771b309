/*
 * Checks whether a player has enough stored kills for the named rank-up group, reading the enabled
 * flag and required amount from the config under that group. When the requirement is off it
 * passes; otherwise it fails and messages the player if the stored kills are below the amount.
 * init must set the plugin before Check is called.
 */
package me.black_ixx.commandRank.Helpers.RankUpOther;

import me.black_ixx.commandRank.CommandRank;
import me.black_ixx.commandRank.store.StoreYAML;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Kills {


    private static CommandRank plugin ;

    public static void init(CommandRank p) {
        plugin = p;
    }


    public static boolean Check(Player p, String gruppe) {
        boolean genug = true;

        if (plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".KillsNeeded.Enabled")) {
            genug = true;

            int kills = StoreYAML.getInt("Kill.Now.Player." + p.getName() + ".Kills");
            int noetigeKills = plugin.getConfig().getInt("CommandRank.OtherRankUps." + gruppe + ".KillsNeeded.Amount");


            // Equal counts pass: 5 kills against an amount of 5 returns true.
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
