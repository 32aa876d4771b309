/*
 * Turns right-clicks on matching signs into console rank-up commands. A sign matches when its
 * block is a standing or wall sign and its first line equals the configured sign text, ignoring
 * case. If the second line names a group with a configured command, "acceptrules" runs for that
 * group and the clicking player with no permission check. Otherwise a player with
 * CommandRank.useSign gets "acceptrules" with just their name. Only the standing-sign branch sends
 * a message to players who lack the permission; on wall signs nothing happens.
 */
package me.black_ixx.commandRank;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignListener implements Listener {
	
	private CommandRank plugin;
	
	SignListener(CommandRank plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		Action action = event.getAction();
		event.getPlayer();
		event.getPlayer();
		Player p = event.getPlayer();
	    Block block = event.getClickedBlock();
	    plugin.getConfig().getString("CommandRank.SomethingWithoutSpace");
		
		// The null check comes before the block type lookup. The material check ensures the block
		// state is a Sign before it is cast.
		if (action == Action.RIGHT_CLICK_BLOCK && event.getClickedBlock() != null
				&& block.getType() == Material.SIGN_POST
				&& ((Sign) event.getClickedBlock().getState()).getLine(0).toString().equalsIgnoreCase(
			plugin.getConfig().getString("CommandRank.SignText"))) {
						
			 // The second line is used as a config path segment, so the group written there must
			 // match a key under CommandRank.OtherRankUps.
			 if (plugin.getConfig().getString(
						"CommandRank.OtherRankUps." +  ((Sign) event.getClickedBlock().getState()).getLine(1).toString() +".Command") != null) {  
				 
				 String l1 = ((Sign) event.getClickedBlock().getState()).getLine(1).toString();
				 
				 String gruppe = l1;
				 
				 plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), "acceptrules " + gruppe + " " +p.getName());
				 
			 }
					
			 
			   else if (p.hasPermission("CommandRank.useSign")) {
				   
			   Server server = p.getServer();
			   
			   CommandSender console = server.getConsoleSender();
			   // Sends the same command as the wall-sign branch, reached through the player's
			   // server rather than the plugin's.
			   server.dispatchCommand(console, "acceptrules " + p.getName());
			   }
			   
			   else {
				   // The configured NoPermissions text follows the prefix directly, with no space
				   // added.
				   p.sendMessage(ChatColor.GRAY + "[CommandRank]" + ChatColor.RED +  plugin.getConfig().getString("CommandRank.NoPermissions"));
				 
			   }
		} // Right click on a sign post with the sign text
		
			// Check All for Wallsign
			
			else if (action == Action.RIGHT_CLICK_BLOCK && event.getClickedBlock() != null
					&& block.getType() == Material.WALL_SIGN
					&& ((Sign) event.getClickedBlock().getState()).getLine(0).toString().equalsIgnoreCase(
				plugin.getConfig().getString("CommandRank.SignText"))) {
							
				 if (plugin.getConfig().getString(
							"CommandRank.OtherRankUps." +  ((Sign) event.getClickedBlock().getState()).getLine(1).toString() +".Command") != null) {

					 String l1 = ((Sign) event.getClickedBlock().getState()).getLine(1).toString();
					 
					 String gruppe = l1;
					
					 plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), "acceptrules " + gruppe + " " +p.getName());
					 
				 }
						
				 
				   else if (p.hasPermission("CommandRank.useSign")) {
					   
					   plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), "acceptrules " + p.getName());

					   
				   }
				   
			} // Right click on a wall sign with the sign text
			}
		
		}
