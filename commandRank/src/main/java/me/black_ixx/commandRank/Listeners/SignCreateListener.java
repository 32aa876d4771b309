/*
 * Checks each newly written sign whose first line ends with the configured sign text. Players
 * allowed to create signs are told whether the second line names a configured group or makes a
 * default sign. For anyone else, the first two lines are replaced with a fixed text and the
 * player's name, and the attempt is printed to the console.
 */
package me.black_ixx.commandRank.Listeners;

import me.black_ixx.commandRank.CommandRank;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class SignCreateListener implements Listener {

	private CommandRank plugin;

	public SignCreateListener(CommandRank plugin) {
		this.plugin = plugin;
	}

	// Listener for the Sign
	@EventHandler
	public void onSignChange(SignChangeEvent event) {
		if (event.getLine(0).endsWith(plugin.getConfig().getString("CommandRank.SignText"))) {
			if (event.getPlayer().hasPermission("CommandRank.createSign")) {

				String gruppe = event.getLine(1);
					
				//Check for valid input....
				
				if (plugin.getConfig().getString("CommandRank.OtherRankUps." + gruppe + ".Command") != null) {

					// A group counts as configured only when it has a Command entry, the same test
					// SignListener uses on click.
					event.getPlayer().sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.BLUE + "The sign is a " + ChatColor.GREEN + gruppe + ChatColor.BLUE + " sign");

				} else {
					event.getPlayer().sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.BLUE + "The sign is a default sign");
				}
				event.getPlayer().sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.BLUE + "You created a RankUp Sign succesfully");
			} else {
				event.setLine(0, "You are evil ");
				event.setLine(1, event.getPlayer().getName());
				System.out.print("[CommandRank] " + event.getPlayer().getName() + " tried to create a RankUp Sign");

			}
		}

	}

}
