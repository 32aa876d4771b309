/*
 * Turns right-clicks on standing and wall signs into /acceptRules calls. A sign counts when its
 * first line equals the configured SignText, ignoring case, and its second line is read as a group
 * key. A defined OtherRankUps group is dispatched from the console as acceptrules <group>
 * <player>, which reaches the console branch of onCommand. Any other text makes a player with
 * CommandRank.useSign run acceptRules with the secret word, which reaches the player branch.
 */
package me.black_ixx.commandRank;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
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
		String l1;
		Action action = event.getAction();
		Player player = event.getPlayer();
		Player p1 = event.getPlayer();
		Player p = p1;
		Block block = event.getClickedBlock();
		
		String stuff = plugin.getConfig().getString("CommandRank.SomethingWithoutSpace");
		String gruppe;
		
		
		// The null check before getType guards clicks with no block, since && stops evaluating
		// there.
		if (action == Action.RIGHT_CLICK_BLOCK && event.getClickedBlock() != null && block.getType() == Material.SIGN_POST) {
			
			// The cast holds because the material test has already matched a sign block.
			if (((Sign) event.getClickedBlock().getState()).getLine(0).toString().equalsIgnoreCase(plugin.getConfig().getString("CommandRank.SignText"))) {
				l1 = ((Sign) event.getClickedBlock().getState()).getLine(1).toString();
				
				gruppe = l1;
				if (plugin.getConfig().getString("CommandRank.OtherRankUps." + gruppe + ".Command") != null) 
				{
					// The permission and price checks for the group run in onCommand against the
					// named player.
					plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), "acceptrules "  + gruppe + " " + p.getName()); 
					
				}
				
				else {
					if (p.hasPermission("CommandRank.useSign")) {
				
				player.performCommand(
						"acceptRules " + stuff);

			} else {
				p.sendMessage(ChatColor.GRAY + "[CommandRank]"
						+ ChatColor.RED
						+ plugin
								.getConfig()
								.getString(
										"CommandRank.NoPermissions"));
			}	}}
		}
		
		
		
		
			else if (action == Action.RIGHT_CLICK_BLOCK && event.getClickedBlock() != null && block.getType() == Material.WALL_SIGN) {
				
				// Same handling as above, for signs attached to walls.
				if (((Sign) event.getClickedBlock().getState()).getLine(0).toString().equalsIgnoreCase(plugin.getConfig().getString("CommandRank.SignText"))) {
					l1 = ((Sign) event.getClickedBlock().getState()).getLine(1).toString();
				
				gruppe = l1;
				if (plugin.getConfig().getString("CommandRank.OtherRankUps." + gruppe + ".Command") != null) 
				{
					plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), "acceptrules "  + gruppe + " " + p.getName()); 
					
				}
				
				else {
					if (p.hasPermission("CommandRank.useSign")) {
				
				player.performCommand(
						"acceptRules " + stuff);

			} else {
				p.sendMessage(ChatColor.GRAY + "[CommandRank]"
						+ ChatColor.RED
						+ plugin
								.getConfig()
								.getString(
										"CommandRank.NoPermissions"));
			}	}}
			
		};
	}
		
}
