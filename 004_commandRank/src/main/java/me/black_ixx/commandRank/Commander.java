/*
 * Routes the plugin's player and console commands: ranking up, reloading the config, storing a
 * password and showing online time. Player senders are matched by command name, each guarded by
 * its own permission. Console senders are matched mostly by argument count and act on a named
 * target player. Every path reports its result as the boolean Bukkit uses to decide whether to
 * show the command's usage text.
 */
package me.black_ixx.commandRank;

import me.black_ixx.commandRank.Helpers.RankUpDefault.RankUpDefault;
import me.black_ixx.commandRank.Helpers.RankUpOther.RankUpOther;
import me.black_ixx.commandRank.store.StoreYAML;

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
	
	/**
	 * Each command-name check is a separate if, so later blocks still run after an earlier match.
	 * The result stays false unless a branch actually ran, so a denied or malformed command
	 * returns false.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		boolean succeed = false;
		
		if (sender instanceof Player) {
			
			Player p = (Player) sender;
			
			// Both names go to the same default rank-up, and only with zero arguments.
			if (cmd.getName().equalsIgnoreCase("acceptRules") || cmd.getName().equalsIgnoreCase("rankup")) {
				
				if (args.length == 0) {
					
					if (sender.hasPermission("CommandRank.getRank")) {
						
						RankUpDefault.RankUp(p, CommandRank.economy);
						succeed = true;
						
					} else {
						
						p.sendMessage(ChatColor.GRAY+ "[CommandRank] "+ChatColor.RED+plugin.getConfig().getString("CommandRank.NoPermissions"));
						
					}
					
				} else {
					
					p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.RED+plugin.getConfig().getString("CommandRank.NoArguments"));
					succeed = false;
					
				}
				
			}
			
			if (cmd.getName().equalsIgnoreCase("CRreload")) {
				
				if (p.hasPermission("CommandRank.Reload")) {
					
					p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.BLUE+"The config was reloaded");
					plugin.reloadConfig();
					succeed = true;
					
				}
				
			}
			
			
			if (cmd.getName().equalsIgnoreCase("CRpw")) {
				
				if (p.hasPermission("CommandRank.Password")) {
					
					// Exactly one argument is taken as the password, so a password containing
					// spaces arrives as several arguments and only the usage hint is sent.
					if (args.length == 1) {
						
						String pw = args[0];
						StoreYAML.setPassword(p.getName(), pw);
						p.sendMessage(ChatColor.GRAY+ "[CommandRank] "+ChatColor.BLUE+"You entered the password " +ChatColor.GREEN + pw);
						succeed = true;
						
					} else {
						
						p.sendMessage(ChatColor.GRAY+ "[CommandRank] "+ChatColor.BLUE + "/CRpw <password>");
						
					}
					
				}
				
			}
			
			if (cmd.getName().equalsIgnoreCase("CRtime")) {
				
				if (p.hasPermission("CommandRank.Time")) {
					NewTime.neu(p);
					// The online time is divided by 1000 and then treated as whole seconds, so it
					// is handled as milliseconds.
					long time = NewTime.getOnlineTime(p) / 1000;
					long seconds2 = time;
					long minutes2 = seconds2 / 60;
					long hours2 = minutes2 / 60;
					long days2 = hours2 / 24;
					long weeks2 = days2 / 7;
					
					// Each unit subtracts all larger units; for 3725 seconds that gives 0W 0D 1H
					// 2M 5S (62 minutes minus 60, then 3725 minus 120 minus 3600).
					double weeks = Math.floor(weeks2);
					double days = Math.floor(days2 - (weeks * 7));
					double hours = Math.floor(hours2 - (days * 24) - (weeks * 7 * 24));
					double minutes = Math.floor(minutes2 - (hours * 60) - (days * 60 * 24) - (weeks * 7 * 24 * 60));
					double seconds = Math.floor(seconds2 - (minutes * 60) - (hours * 60 * 60) - (days * 60 * 24 * 60) - (weeks * 7 * 24 * 60 * 60));
					
					int w = (int) weeks;
					int d = (int) days;
					int h = (int) hours;
					int m = (int) minutes;
					int s = (int) seconds;
					
					p.sendMessage(ChatColor.GRAY+ "[CommandRank] "+ChatColor.BLUE+"You were "+ChatColor.YELLOW+w+ChatColor.RED+"W "+ChatColor.YELLOW+d+ChatColor.RED+"D "+ChatColor.YELLOW+h+ChatColor.RED+"H "+ChatColor.YELLOW+m+ChatColor.RED+"M "+ChatColor.YELLOW+s+ChatColor.RED+"S "+ChatColor.BLUE+" online");
					succeed = true;
					
				}
				
			}
			
		} else {
			
			// Two arguments from the console mean group then player, whatever the command name;
			// this is the form the kill listener dispatches as "acceptrules <group> <player>".
			if (args.length == 2) {
				
				String gruppe = args[0];
				// The group is only accepted if the config defines a Command for it under
				// OtherRankUps.
				if (plugin.getConfig().getString("CommandRank.OtherRankUps."+gruppe+".Command") != null) {
					if (plugin.getServer().getPlayer(args[1]) != null) {
						
						Player targetPlayer = plugin.getServer().getPlayer(args[1]);
						Player p = targetPlayer;
						
						// The permission is checked on the target player, and the refusal message
						// goes to that player, not to the console.
						if (p.hasPermission("CommandRank.SignRank."+gruppe)) {
							
							RankUpOther.RankUp(p, gruppe, CommandRank.economy);
							succeed = true;
							
						} else {
							
							p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.RED+plugin.getConfig().getString("CommandRank.NoPermissions"));
							
						}
						
					}
					
				}
				
			} else {
				
				// The console reload is only reached when the argument count is not two, since two
				// arguments always take the group branch above.
				if (cmd.getName().equalsIgnoreCase("CRreload")) {
					
					sender.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.BLUE+"The config was reloaded");
					plugin.reloadConfig();
					
					return true;
				}
				
				if (args.length == 1) {
					
					if (plugin.getServer().getPlayer(args[0]) != null) {
						
						Player targetPlayer = plugin.getServer().getPlayer(args[0]);
						Player p = targetPlayer;
						
						// The console form with one player name checks the useSign permission, not
						// getRank, before the default rank-up.
						if (p.hasPermission("CommandRank.useSign")) {
							
							RankUpDefault.RankUp(p, CommandRank.economy);
							succeed = true;
							
						} else {
							
							p.sendMessage(ChatColor.GRAY+"[CommandRank]"+ChatColor.RED+plugin.getConfig().getString("CommandRank.NoPermissions"));
							
						}
						
					}
					
				}
				
			}
			
		}
		
		return succeed;
	}

}
