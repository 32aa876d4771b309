/*
 * Static entry point that lets other code trigger rank-ups through the same helpers the commands
 * use. init must run before either method, since both pass the stored plugin on to the helpers.
 */
package me.black_ixx.commandRank.api;

import me.black_ixx.commandRank.CommandRank;
import me.black_ixx.commandRank.Helpers.RankUpDefault.RankUpDefault;
import me.black_ixx.commandRank.Helpers.RankUpOther.RankUpOther;

import org.bukkit.entity.Player;

public class CommandRankAPI {

    private static CommandRank plugin;

    public static void init(CommandRank p){
        CommandRankAPI.plugin = p;
    }

    public static void RankUpOther(Player p, String group){
        RankUpOther.RankUp(p, group, CommandRank.economy, plugin);
    }
    
    public static void RankUpDefault(Player p){
        RankUpDefault.RankUp(p, CommandRank.economy, plugin);
    }

}
