/*
 * A Bukkit plugin that moves a player into a configured permissions group when they run
 * acceptRules with no arguments. On enable it stores the default messages and group name in the
 * config file. Each command call then reads those values back from the config.
 */
package me.black_ixx.commandRank;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandRank extends JavaPlugin{

	@Override
	public void onDisable() {
		System.out.println("[CommandRank] version " + "1.0" + " is");
	}

	@Override
	public void onEnable() {
		FileConfiguration conf = getConfig();

		conf.options().header("Sets the messages ingame");

		conf.addDefault("CommandRank.NoPermissions", "You are already in this group!");
		conf.addDefault("CommandRank.RankUp", "You are now in the group user!");
		conf.addDefault("CommandRank.Group", "user");
		conf.addDefault("CommandRank.NoArguments", "This command has no arguments!");


		// copyDefaults with saveConfig writes any missing defaults to disk, so admins can edit
		// them.
		conf.options().copyDefaults(true);
		saveConfig();

		System.out.println("[CommandRank] version " + "1.0" + " is enabled");
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		boolean succeed = false;

		// Non-player senders get false, so Bukkit shows the command's usage text.
		if(!(sender instanceof Player)) return false;
		Player p = (Player) sender;

		if(cmd.getName().equalsIgnoreCase("acceptRules")){


			if(args.length == 0){
				if(sender.hasPermission("CommandRank.getRank")){

					getPlayer("playername");
					// Runs as console so the player needs no rights in the permissions plugin;
					// with the default group, player p1 becomes "permissions player setgroup p1
					// user".
					getServer().dispatchCommand(getServer().getConsoleSender(), "permissions player setgroup " + sender.getName() + " " + getConfig().getString("CommandRank.Group") );
					// The reload follows setgroup so the new group applies at once.
					getServer().dispatchCommand(getServer().getConsoleSender(), "permissions reload");
					p.sendMessage(ChatColor.GRAY + "[CommandRank]" + ChatColor.BLUE + getConfig().getString("CommandRank.RankUp"));
					succeed = true;
				}else{
					p.sendMessage(ChatColor.GRAY + "[CommandRank]" + ChatColor.RED + getConfig().getString("CommandRank.NoPermissions"));
				}


			}else{
				p.sendMessage(ChatColor.GRAY + "[CommandRank]" + ChatColor.RED + getConfig().getString("CommandRank.NoArguments"));
				succeed = false;
			}


		}

		// Other command names leave succeed false.
		return succeed;

	}

	private void getPlayer(String playerName){



	}
}
