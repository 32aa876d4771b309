/*
 * Checks each newly written sign whose first line matches the configured sign text, ignoring case.
 * Players with CommandRank.createSign are told whether the second line names a group with a
 * configured rank-up command or the sign is a default one. For anyone else, the first two lines
 * are overwritten and the attempt is printed to standard output.
 */
package me.black_ixx.commandRank;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class SignCreateListener implements Listener {
	
	private CommandRank plugin;
	
	SignCreateListener(CommandRank plugin) {
		this.plugin = plugin;
	}


	@EventHandler
	public void onSignChange(SignChangeEvent event) {

		if (event.getLine(0).equalsIgnoreCase(
				plugin.getConfig().getString("CommandRank.SignText"))) {
			if (event.getPlayer().hasPermission("CommandRank.createSign")) {
				
				if (plugin.getConfig().getString(
						"CommandRank.OtherRankUps." +  event.getLine(1) +".Command") != null) {
					String line1 = (event.getLine(1));
					String gruppe = line1;
					event.getPlayer().sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.BLUE + "The sign is a " + ChatColor.GREEN + gruppe + ChatColor.BLUE + " sign");
				}
				
				else {
					event.getPlayer().sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.BLUE + "The sign is a default sign");
					
					
				}
				
																
				// Sent for both sign kinds, after the message naming the kind.
				event.getPlayer().sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.BLUE + "You created a RankUp Sign succesfully");
				
			} 
			
			else {
				event.setLine(0, "You are evil ");
				event.setLine(1, event.getPlayer().getName());
				System.out.print("[CommandRank] " + event.getPlayer().getName() + " tried to create a RankUp Sign");
			}
	}
	
	}
}
