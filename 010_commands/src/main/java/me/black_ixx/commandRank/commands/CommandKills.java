/*
 * Answers the CRkills command for players with their current kill count from the YAML store and,
 * given an extra permission, their total kills and deaths; non-player senders only get a notice.
 */
package me.black_ixx.commandRank.commands;

import me.black_ixx.commandRank.CommandRank;
import me.black_ixx.commandRank.store.StoreYAML;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandKills implements CommandExecutor{
	
	private CommandRank plugin;
	
	public CommandKills(CommandRank plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(sender instanceof Player){
			Player p = (Player) sender;

			if(cmd.getName().equalsIgnoreCase("CRkills")) {
				// Either permission is enough; a player with neither gets the configured
				// no-permission text and nothing is read from the store.
				if(!(p.hasPermission("CommandRank.Kills")) && !(p.hasPermission("CommandRank.Kill.List"))){
					p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.RED+plugin.getConfig().getString("CommandRank.NoPermissions"));
					return true;
				}
				
				// Counts are keyed by player name, with current kills under Kill.Now and lifetime
				// totals under Kill.total.
				int kills = StoreYAML.getInt("Kill.Now.Player."+p.getName()+".Kills");
				p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.GREEN+kills+ChatColor.BLUE+" Kills");
				
				if(p.hasPermission("CommandRank.Kill.ShowKD")){
					int tkills = StoreYAML.getInt("Kill.total.Player."+p.getName()+".Kills");
					int tdeaths = StoreYAML.getInt("Kill.total.Player."+p.getName()+".Deaths");
					p.sendMessage(ChatColor.GOLD+"Kills"+ChatColor.GRAY+"/"+ChatColor.RED+"Deaths"+ChatColor.GRAY+": "+ChatColor.GOLD+tkills+ChatColor.GRAY+"/"+ChatColor.RED+tdeaths);
				}
				
			}	
			
		}else{
			sender.sendMessage("[CommandRank] This is an ingame-command!");
		}
		// Returning true in every branch means Bukkit never prints the command's usage message.
		return true;
	}

	

}
