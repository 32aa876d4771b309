/*
 * Turns a right-click on a SIGN_POST whose first line equals CommandRank.SignText, ignoring case,
 * into the player running acceptRules.
 */
package me.black_ixx.commandRank;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignListener implements Listener{

	private CommandRank plugin;
    SignListener(CommandRank plugin) {
	    this.plugin = plugin;
	  }

	@EventHandler
	public void onInteract(PlayerInteractEvent event)
	{
		Action action = event.getAction();
		Player player = event.getPlayer();
		Player sender = (event.getPlayer());
		Player p = event.getPlayer();
		Block block = event.getClickedBlock();



		if((action == Action.RIGHT_CLICK_BLOCK) && (event.getClickedBlock() != null))
		{
			// Only SIGN_POST blocks are checked; any other material is ignored.
			if (block.getType() == Material.SIGN_POST)
			{
				Sign sign = (Sign)event.getClickedBlock().getState();

				if(sign.getLine(0).toString().equalsIgnoreCase(plugin.getConfig().getString("CommandRank.SignText"))){
					if(sender.hasPermission("CommandRank.useSign")) {

						// The command runs through CommandRank.onCommand with no arguments. The
						// getRank permission check, economy charge and rewards all still apply
						// there, on top of CommandRank.useSign.
						player.performCommand("acceptRules");
						
					}									
				}						
			}
		}		
	}
}
