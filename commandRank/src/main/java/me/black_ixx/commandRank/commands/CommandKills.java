/*
 * Reports a player's kill count for the CRkills command, read from the YAML store under a key
 * built from the player's name. Players who also hold the ShowKD permission get a second line with
 * total kills, deaths and their ratio. Console senders get a notice instead, and the plugin
 * reference is used only to read the no-permission text from config.
 */
package me.black_ixx.commandRank.commands;

import java.util.Locale;

import me.black_ixx.commandRank.CommandRank;
import me.black_ixx.commandRank.MessageColorStuff;
import me.black_ixx.commandRank.store.StoreYAML;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandKills implements CommandExecutor {

	private CommandRank plugin;
	public CommandKills(CommandRank plugin){
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(sender instanceof Player){
			Player p = (Player)sender;
			// Other command names routed here send nothing.
			if(cmd.getName().equalsIgnoreCase("CRkills")){
				// Either permission is enough to see the count.
				if(p.hasPermission("CommandRank.Kills") || p.hasPermission("CommandRank.Kill.List")){
					
					// The "Kill.Now" path is separate from the "Kill.total" keys read below, so
					// the two numbers can differ.
					int kills = StoreYAML.getInt("Kill.Now.Player." + p.getName() + ".Kills");
					p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.GREEN + kills + ChatColor.BLUE + " Kills");
					
					if(p.hasPermission("CommandRank.Kill.ShowKD")){
						int tkills = StoreYAML.getInt("Kill.total.Player." + p.getName()+ ".Kills");
						int tdeaths = StoreYAML.getInt("Kill.total.Player." + p.getName()+ ".Deaths");
						
						// Without any deaths the ratio is just the kill count
						double kd = tdeaths == 0 ? tkills : (double) tkills / tdeaths;
						
						// The line comes from KDMessage, with the ratio to two decimals: 7 kills
						// over 3 deaths shows 2.33.
						p.sendMessage(MessageColorStuff.getMessage("CommandRank.KillListener.KDMessage").replace("%k%", "" + tkills).replace("%d%", "" + tdeaths).replace("%kd%", String.format(Locale.ROOT, "%.2f", kd)));
					}
					
				}else{
					p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.RED + plugin.getConfig().getString("CommandRank.NoPermissions"));
				}
			}
		}else{
			sender.sendMessage("[CommandRank] This is an ingame-command!");
		}
		// Returning true on every path keeps Bukkit from printing the command's usage text.
		return true;
	}
}
