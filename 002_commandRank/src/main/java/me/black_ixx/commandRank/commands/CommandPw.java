/*
 * Handles the CRpw command. A player with the password permission who gives exactly one argument
 * has it stored as their password and shown back to them, while any other argument count gets a
 * usage line. Players without the permission get the configured no-permission message, and
 * non-player senders are refused. Every path returns true, so Bukkit never prints the command's
 * own usage text.
 */
package me.black_ixx.commandRank.commands;

import me.black_ixx.commandRank.CommandRank;
import me.black_ixx.commandRank.store.StoreYAML;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandPw implements CommandExecutor {

private CommandRank plugin;

    public CommandPw(CommandRank plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (sender instanceof Player) {
        Player p = (Player) sender;
        // Any other command routed to this executor falls through and simply returns true.
        if (cmd.getName().equalsIgnoreCase("CRpw")) {
            if (p.hasPermission("CommandRank.Password")) {
                if (args.length == 1) {
                    String pw = args[0];

                    StoreYAML.setPassword(p.getName(), pw);
                    p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.BLUE+ "You entered the password "+ ChatColor.GREEN + pw);
                } else {
                    p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.BLUE+"/CRpw <password>");
                }


                return true;

            } else {
                p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.RED + plugin.getConfig().getString("CommandRank.NoPermissions"));
            }
        }
        } else {
            sender.sendMessage("[CommandRank] This is an ingame-command!");
        }
        return true;
    }

}
