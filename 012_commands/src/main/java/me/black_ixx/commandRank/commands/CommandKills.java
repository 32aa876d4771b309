package me.black_ixx.commandRank.commands;

import me.black_ixx.commandRank.CommandRank;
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
			if(cmd.getName().equalsIgnoreCase("CRkills")){
				// Either permission is enough to see the current kill count.
				if(p.hasPermission("CommandRank.Kills") || p.hasPermission("CommandRank.Kill.List")){
					
					int kills = StoreYAML.getInt("Kill.Now.Player." + p.getName() + ".Kills");
					p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.GREEN + kills + ChatColor.BLUE + " Kills");
					
					if(p.hasPermission("CommandRank.Kill.ShowKD")){
						// The ratio uses the total counters, not the current count shown above.
						int tkills = StoreYAML.getInt("Kill.total.Player." + p.getName()+ ".Kills");
						int tdeaths = StoreYAML.getInt("Kill.total.Player." + p.getName()+ ".Deaths");
						
						// Without any deaths the ratio is just the kill count
						long kd = tdeaths == 0 ? tkills : tkills / tdeaths;
						
						// The ratio uses integer division, so the fraction is dropped: 7 kills
						// over 3 deaths shows 2.
						p.sendMessage(ChatColor.GOLD + "Kills" + ChatColor.GRAY + "/" + ChatColor.RED + "Deaths" + ChatColor.GRAY + ": " + ChatColor.GOLD + tkills + ChatColor.GRAY + "/" + ChatColor.RED + tdeaths+ ChatColor.GRAY + "  =  " + ChatColor.GREEN + kd);
					}
					
				}else{
					p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.RED + plugin.getConfig().getString("CommandRank.NoPermissions"));
				}
			}
		}else{
			sender.sendMessage("[CommandRank] This is an ingame-command!");
		}
		// Always returns true, so Bukkit never prints the command's usage text, even for console
		// senders.
		return true;
	}
}
