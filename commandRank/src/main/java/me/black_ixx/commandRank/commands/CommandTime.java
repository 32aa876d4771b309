/*
 * Shows a player's total online time, split into weeks, days, hours, minutes and seconds; the
 * console is refused.
 */
package me.black_ixx.commandRank.commands;

import me.black_ixx.commandRank.CommandRank;
import me.black_ixx.commandRank.NewTime;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandTime implements CommandExecutor {

	private CommandRank plugin;
	public CommandTime(CommandRank plugin){
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(sender instanceof Player){
			Player p = (Player)sender;
			if(p.hasPermission("CommandRank.Time")){
				// NewTime.neu banks the current session first, so the figure includes time up to
				// now.
				NewTime.neu(p);
				// Milliseconds become whole seconds, and each unit is the remainder within the
				// next larger one: 90061 seconds show as 0W 1D 1H 1M 1S.
				long time = NewTime.getOnlineTime(p) / 1000;
				// Weeks are not wrapped, so they grow without limit.
				long w = time / (7 * 24 * 60 * 60);
				long d = time / (24 * 60 * 60) % 7;
				long h = time / (60 * 60) % 24;
				long m = time / 60 % 60;
				long s = time % 60;
				p.sendMessage(ChatColor.GRAY+ "[CommandRank] "+ChatColor.BLUE+"You were "+ChatColor.YELLOW+w+ChatColor.RED+"W "+ChatColor.YELLOW+d+ChatColor.RED+"D "+ChatColor.YELLOW+h+ChatColor.RED+"H "+ChatColor.YELLOW+m+ChatColor.RED+"M "+ChatColor.YELLOW+s+ChatColor.RED+"S "+ChatColor.BLUE+" online");
			}else{
				p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.RED + plugin.getConfig().getString("CommandRank.NoPermissions"));
			}
		}else{
			sender.sendMessage("[CommandRank] This is an ingame-command!");
		}
		return true;
	}
}
