/*
 * Replies to the CRkills command with the sending player's stored kill count, or with the
 * configured no-permission text; senders that are not players only get an in-game-only notice.
 */
package me.black_ixx.commandRank.commands;

import me.black_ixx.commandRank.CommandRank;
import me.black_ixx.commandRank.store.StoreYAML;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandKills implements CommandExecutor {

	/**
	 * Used only to read the no-permission message from the plugin config.
	 */
	private CommandRank plugin;

	public CommandKills(CommandRank plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (cmd.getName().equalsIgnoreCase("CRkills")) {
				// Either permission is enough.
				if (p.hasPermission("CommandRank.Kills") || p.hasPermission("CommandRank.Kill.List")) {

					// For a player named Steve the key read is "Kill.Now.Player.Steve.Kills".
					int kills = StoreYAML.getInt("Kill.Now.Player." + p.getName() + ".Kills");
					p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.GREEN + kills + ChatColor.BLUE + " Kills");
					return true;

				} else {
					p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.RED + plugin.getConfig().getString("CommandRank.NoPermissions"));
					return true;
				}
			}
		} else {
			sender.sendMessage("[CommandRank] This is an ingame-command!");
			return true;
		}

		// Reached when a player runs any command other than CRkills; returning true stops Bukkit
		// from showing a usage message.
		return true;

	}

}
