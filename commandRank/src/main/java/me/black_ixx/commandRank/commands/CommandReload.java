/*
 * Reloads the plugin config from its file and confirms it to the sender.
 */
package me.black_ixx.commandRank.commands;

import me.black_ixx.commandRank.CommandRank;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandReload implements CommandExecutor {

	private CommandRank plugin;
	public CommandReload(CommandRank plugin){
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// The console may always reload, a player needs CommandRank.Reload.
		if(sender instanceof Player && !sender.hasPermission("CommandRank.Reload")){
			sender.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.RED + plugin.getConfig().getString("CommandRank.NoPermissions"));
			return true;
		}
		// The confirmation is sent before the reload runs. Because StoreYAML keeps player data in
		// this same config, values set but not yet saved are replaced by the file's contents.
		sender.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.BLUE + "The config was reloaded");
		plugin.reloadConfig();
		return true;
	}
}
