/*
 * Tracks session boundaries for players with the StoreTime permission. On join it records the
 * current time as the stamp that online-time totals are measured from. On quit it hands the player
 * to NewTime and, when auto time rank-ups are on, to TRUHelper. Players with the Exclude
 * permission are skipped in both cases.
 */
package me.black_ixx.commandRank.Listeners;

import me.black_ixx.commandRank.CommandRank;
import me.black_ixx.commandRank.NewTime;
import me.black_ixx.commandRank.TRUHelper;
import me.black_ixx.commandRank.store.StoreYAML;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitJoinEvent implements Listener {

	private CommandRank plugin;

	public PlayerQuitJoinEvent(CommandRank plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent event) {

		Player p = event.getPlayer();

		if (p.hasPermission("CommandRank.Exclude")) {
			return;
		}

		// Quit handling additionally requires OnlineTimeEnabled, while join handling needs only
		// the permission.
		if (p.hasPermission("CommandRank.StoreTime") && (plugin.getConfig().getBoolean("CommandRank.OnlineTimeEnabled"))) {

			NewTime.exit(p);
			if (plugin.getConfig().getBoolean("CommandRank.AutoTimeRankUp.Enabled")) {

				if (p.hasPermission("CommandRank.AutoTimeRankUp")) {
					TRUHelper.playerExit(p);
				}

			}
			plugin.saveConfig();

		}

	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {

		Player p = event.getPlayer();

		if (p.hasPermission("CommandRank.Exclude")) {
			return;
		}

		if (!(p.hasPermission("CommandRank.StoreTime"))) {
			return;
		}
		
	// The stamp is in epoch milliseconds, matching the currentTimeMillis arithmetic in OnlineZeit.
	Long joinTime = System.currentTimeMillis();
	
	//currentTime
	StoreYAML.setLong("Time.Now." + p.getName() + ".Join", joinTime);
	plugin.saveConfig();

	if (plugin.getConfig().getBoolean("CommandRank.AutoTimeRankUp.Enabled")) {

		if (p.hasPermission("CommandRank.AutoTimeRankUp")) {
			TRUHelper.playerJoin(p);
		}

	}		

	}
	
	

}
