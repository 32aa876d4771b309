/*
 * Routes several commands through one executor, split by who sent them. Players use acceptRules or
 * rankup with no arguments to get the default rank-up. The console names a player in its
 * arguments: two arguments rank that player into a configured group, one argument gives the
 * default rank-up, and CRreload reloads the config. Every path returns true.
 */
package me.black_ixx.commandRank.commands;

import me.black_ixx.commandRank.CommandRank;
import me.black_ixx.commandRank.Helpers.RankUpDefault.RankUpDefault;
import me.black_ixx.commandRank.Helpers.RankUpOther.RankUpOther;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commander implements CommandExecutor {

    private CommandRank plugin;

    public Commander(CommandRank plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

        if (sender instanceof Player) {

            Player p = (Player) sender;
            // A player sending any other command through this executor falls through to the final
            // return without a reply.
            if (cmd.getName().equalsIgnoreCase("acceptRules") || cmd.getName().equalsIgnoreCase("rankup")) {
                // Any argument is refused with the NoArguments message, so a command such as
                // rankup 5 changes nothing.
                if (args.length == 0) {
                    if (sender.hasPermission("CommandRank.getRank")) {

                        RankUpDefault.RankUp(p, CommandRank.economy, plugin);
                    } else {
                        p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.RED + plugin.getConfig().getString("CommandRank.NoPermissions"));
                    }
                } else {
                    p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.RED + plugin.getConfig().getString("CommandRank.NoArguments"));
                }
                return true;
            }

        } else {

            // Argument count is tested before the command name, so any console command routed here
            // with two arguments takes this branch, which reads them as group and then player
            // name.
            if (args.length == 2) {

                String gruppe = args[0];
                // A group counts as known only when OtherRankUps.<group>.Command is set in the
                // config; unknown groups and offline players are ignored without any reply.
                if (plugin.getConfig().getString("CommandRank.OtherRankUps." + gruppe + ".Command") != null) {
                    if (plugin.getServer().getPlayer(args[1]) != null) {
                        Player p = plugin.getServer().getPlayer(args[1]);
                        if (p.hasPermission("CommandRank.SignRank." + gruppe)) {

                            RankUpOther.RankUp(p, gruppe, CommandRank.economy, plugin);
                        } else {
                            // The refusal goes to the target player, not to the console that
                            // issued the command.
                            p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.RED + plugin.getConfig().getString("CommandRank.NoPermissions"));
                        }
                    }
                }

            } else if (cmd.getName().equalsIgnoreCase("CRreload")) {
                sender.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.BLUE + "The config was reloaded");
                plugin.reloadConfig();
                return true;
            } else if (args.length == 1) {
                if (plugin.getServer().getPlayer(args[0]) != null) {
                    Player p = plugin.getServer().getPlayer(args[0]);

                    if (p.hasPermission("CommandRank.useSign")) {
                        RankUpDefault.RankUp(p, CommandRank.economy, plugin);
                    } else {
                        p.sendMessage(ChatColor.GRAY + "[CommandRank]" + ChatColor.RED + plugin.getConfig().getString("CommandRank.NoPermissions"));
                    }
                }
            }
        }

        return true;
    }
}
