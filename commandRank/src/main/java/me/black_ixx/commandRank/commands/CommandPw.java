/*
 * Handles CRpw: a player with CommandRank.Password stores one password through StoreYAML and sees
 * it echoed back. The configured password list then decides which groups that password unlocks,
 * and RankUpOther performs each rank-up with the shared economy handle.
 */
package me.black_ixx.commandRank.commands;

import java.util.List;

import me.black_ixx.commandRank.CommandRank;
import me.black_ixx.commandRank.Helpers.RankUpOther.RankUpOther;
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
            if (cmd.getName().equalsIgnoreCase("CRpw")) {

                if (p.hasPermission("CommandRank.Password")) {

                    // Exactly one argument is required; zero or several words show the usage line,
                    // and nothing is stored.
                    if (args.length != 1) {
                        p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.BLUE + "/CRpw <password>");
                        return true;
                    }

                    String pw = args[0];
                    // The password is saved before the list is checked, so it is stored even when
                    // it matches no entry.
                    StoreYAML.setPassword(p.getName(), pw);

                    p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.BLUE + "You entered the password " + ChatColor.GREEN + pw);

                    // Each Pw.List entry is password:group; a matching password ranks the player into that group.
                    for (String teil : (List<String>) plugin.getConfig().getList("CommandRank.Pw.List")) {
                        String[] parts = teil.split(":");
                        // Matching ignores case and the spaces around the entry's password. Each
                        // matching entry triggers its own rank-up, so a password listed for two
                        // groups ranks the player into both.
                        if (parts[0].trim().equalsIgnoreCase(pw)) {
                            RankUpOther.RankUp(p, parts[1].trim(), CommandRank.economy, plugin);
                        }
                    }
                    return true;
                }

                p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.RED + plugin.getConfig().getString("CommandRank.NoPermissions"));
                return true;
            }

        } else {
            sender.sendMessage("[CommandRank] This is an ingame-command!");
        }

        return true;
    }
}
