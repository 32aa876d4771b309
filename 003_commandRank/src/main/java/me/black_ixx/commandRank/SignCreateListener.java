/*
 * Handles the creation of signs whose first line matches CommandRank.SignText, ignoring case.
 * Holders of CommandRank.createSign get a confirmation; anyone else has the first two lines
 * rewritten.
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
	    if(event.getLine(0).equalsIgnoreCase(plugin.getConfig().getString("CommandRank.SignText"))){
	      if(event.getPlayer().hasPermission("CommandRank.createSign")) {
	    	  event.getPlayer().sendMessage(ChatColor.GRAY + "[CommandRank] "+ ChatColor.BLUE +"You created a RankUp Sign succesfully");
	      } else {
	    	  // The event is not cancelled, so the sign is still placed, but with this text
	    	  // SignListener no longer reacts to it.
	    	  event.setLine(0, "You are evil ");
	    	  event.setLine(1, event.getPlayer().getName());
	    	  System.out.print("[CommandRank] "+event.getPlayer().getName()+" tried to create a RankUp Sign");
	      }
	    }
	  }
}
