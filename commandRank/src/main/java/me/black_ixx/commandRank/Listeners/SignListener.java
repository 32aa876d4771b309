/*
 * Turns a right-click on a standing or wall sign whose first line ends with the configured sign
 * text into an acceptrules console command. If the second line names a group with a configured
 * Command, the group and player name are passed. Otherwise only the player name is passed, and
 * only for players with the useSign permission.
 */
package me.black_ixx.commandRank.Listeners;

import me.black_ixx.commandRank.CommandRank;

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

	public SignListener(CommandRank plugin) {
		this.plugin = plugin;
	}

	// Listener for the Sign
	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		Action action = event.getAction();
		Block block = event.getClickedBlock();

		// The null check runs before the type test and the Sign cast, so clicks with no block are
		// ignored. Standing signs are handled here, and wall signs in the branch below.
		if (action == Action.RIGHT_CLICK_BLOCK && event.getClickedBlock() != null && (block.getType() == Material.SIGN_POST) && ((Sign) event.getClickedBlock().getState()).getLine(0)
				.endsWith(plugin.getConfig().getString("CommandRank.SignText"))) {
			// first line of sign matches
			Player p = event.getPlayer();

			String gruppe = ((Sign) event.getClickedBlock().getState()).getLine(1);

			if (plugin.getConfig().getString("CommandRank.OtherRankUps." + gruppe + ".Command") != null) {
				// Group signs are dispatched without a useSign check; the group's Command entry
				// alone decides.
				plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), "acceptrules " + gruppe + " " + p.getName());
			} else {
				if (p.hasPermission("CommandRank.useSign")) {
					plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), "acceptrules " + p.getName());
				} else {
					// Only standing signs tell a player who lacks useSign about the missing
					// permission; the wall-sign branch stays silent.
					p.sendMessage(ChatColor.GRAY + "[CommandRank]" + ChatColor.RED + plugin.getConfig().getString("CommandRank.NoPermissions"));
				}

			}
		} else if (action == Action.RIGHT_CLICK_BLOCK && event.getClickedBlock() != null && (block.getType() == Material.WALL_SIGN)
				&& ((Sign) event.getClickedBlock().getState()).getLine(0).endsWith(plugin.getConfig().getString("CommandRank.SignText"))) {

			// first line sign line matches
			Player p = event.getPlayer();

			String gruppe = ((Sign) event.getClickedBlock().getState()).getLine(1);
			if (plugin.getConfig().getString("CommandRank.OtherRankUps." + gruppe + ".Command") != null) {
				plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), "acceptrules " + gruppe + " " + p.getName());
			} else {
				if (p.hasPermission("CommandRank.useSign")) {
					plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), "acceptrules " + p.getName());
				}

			}
		}
	}
}
