/*
 * Lets a permitted player or the console force a rank-up on an online player through
 * CommandRankAPI, by default or into a named group.
 */
package me.black_ixx.commandRank.commands;

import me.black_ixx.commandRank.CommandRank;
import me.black_ixx.commandRank.api.CommandRankAPI;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandAdmin implements CommandExecutor {

	private CommandRank plugin;
	public CommandAdmin(CommandRank plugin){
		this.plugin = plugin;
	}

	// /cra <player> [group]: ranks an online player up, by default or into the group
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// The console skips the permission check, while a player needs CommandRank.Admin.
		if(sender instanceof Player && !sender.hasPermission("CommandRank.Admin")){
			sender.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.RED + plugin.getConfig().getString("CommandRank.NoPermissions"));
			return true;
		}
		// No arguments, or three or more, get the usage line, so the console's cra Steve Prisoner
		// Admin is refused.
		if(args.length != 1 && args.length != 2){
			sender.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.BLUE + "/cra <player> [group]");
			return true;
		}
		Player p = plugin.getServer().getPlayer(args[0]);
		if(p == null){
			sender.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.RED + args[0] + " is not online");
			return true;
		}
		// One argument ranks by default. With two, the group is used only when
		// CommandRank.OtherRankUps.<group>.Command is set; otherwise the command ends with no
		// message.
		if(args.length == 1){
			CommandRankAPI.RankUpDefault(p);
		}else if(plugin.getConfig().getString("CommandRank.OtherRankUps." + args[1] + ".Command") != null){
			CommandRankAPI.RankUpOther(p, args[1]);
		}
		return true;
	}
}
