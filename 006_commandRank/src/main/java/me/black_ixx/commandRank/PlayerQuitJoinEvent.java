/*
 * Tracks online time and counts down a timed rank-up across sessions for players with
 * CommandRank.StoreTime. On join it stores the current millisecond time, and on quit it adds the
 * session length to the player's total. When auto time rank-ups are enabled and the player holds
 * the permission, Now.TimeRankUp.Time holds the remaining seconds. A value of 0 means none is
 * pending, so join picks a group and delay from the settings; otherwise join reschedules the
 * stored remainder and quit subtracts the session's seconds. A negative remainder stops both.
 */
package me.black_ixx.commandRank;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitJoinEvent implements Listener {
	
	private CommandRank plugin;
	
	PlayerQuitJoinEvent(CommandRank plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		Player p = event.getPlayer();
		
		if (p.hasPermission("CommandRank.StoreTime")) {

		// Relies on the Join value written by onJoin; getLong yields 0 if none was stored.
		long joinZeit = plugin.getConfig().getLong("Time.Now." +  event.getPlayer().getName() +".Join");
		long quitZeit = System.currentTimeMillis();
		
		long zeitOnline = plugin.getConfig().getLong("Time.Now." + p.getName() +".OnlineTime");
		// Example: joined at 1000000 ms, quit at 1600000 ms, with 300000 ms already stored, gives
		// a 900000 ms total.
		long newZeit = (quitZeit - joinZeit) + zeitOnline;
		plugin.getConfig().set("Time.Now." + p.getName() +".OnlineTime", newZeit);
		

		
		if (plugin.getConfig().getBoolean("CommandRank.AutoTimeRankUp.Enabled") && p.hasPermission("CommandRank.AutoTimeRankUp")
				&& plugin.getConfig().getInt("Now.TimeRankUp.Time." + p.getName()) != 0) {
		
			
			// Returning here skips saveConfig, so the online time set above stays only in the
			// in-memory config until a later save.
			if (plugin.getConfig().getInt("Now.TimeRankUp.Time." + p.getName()) < 0) {
				return;
			}
		

			// Milliseconds are divided by 1000 to match the stored seconds: 3600 remaining and a
			// 600000 ms session leaves 3000.
			plugin.getConfig().set("Now.TimeRankUp.Time." + p.getName(), plugin.getConfig().getInt("Now.TimeRankUp.Time." + p.getName()) - ((quitZeit - joinZeit)/1000));
			// Counts the quits that interrupted a pending rank-up.
			plugin.getConfig().set("Now.TimeRankUp.Cancel." + p.getName(), plugin.getConfig().getInt("Now.TimeRankUp.Cancel." + p.getName()) +1);
		
		} // Reduce the remaining rank up time
		
		plugin.saveConfig();

		
	} // If player has perm for saving the time
	}
	
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Long joinTime = System.currentTimeMillis();
		Player p = event.getPlayer();

		
		if (p.hasPermission("CommandRank.StoreTime")) {

		plugin.getConfig().set("Time.Now." +  p.getName() +".Join", joinTime);
		
		if (plugin.getConfig().getBoolean("CommandRank.AutoTimeRankUp.Enabled") && p.hasPermission("CommandRank.AutoTimeRankUp")) {
		
		if (plugin.getConfig().getInt("Now.TimeRankUp.Time." + p.getName())  == 0) {

		

		
		List<String> killList = (List<String>) plugin.getConfig().getList("CommandRank.AutoTimeRankUp.Settings");
		for (String kTeil : killList) {

			// Entries use the form "group:seconds", such as "Member: 3600".
			String[] parts1 = kTeil.split(":");
			parts1[0] = parts1[0].trim();
			parts1[1] = parts1[1].trim();

			String gruppe = parts1[0];
			int time = Integer.parseInt(parts1[1]);
			
			plugin.getConfig().set("Now.TimeRankUp.Time." + p.getName(), time);
			
			plugin.getConfig().set("Now.TimeRankUp.Group." + p.getName(), gruppe);
			
			// Bukkit delays are in ticks, 20 per second, so 3600 seconds becomes 72000 ticks. The
			// task runs on the main server thread.
			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, 
					new TimeRankUp(p.getName(), gruppe, plugin), time*20L);
			// One pending rank-up is stored, so only the first entry is scheduled
			break;

		}
		
	} // If CheckTime is 0
		
		else {
			
			if (plugin.getConfig().getInt("Now.TimeRankUp.Time." + p.getName()) < 0) {
				return;
			}
			
			int time = plugin.getConfig().getInt("Now.TimeRankUp.Time." + p.getName());
			String gruppe = plugin.getConfig().getString("Now.TimeRankUp.Group." + p.getName());
			
			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, 
					new TimeRankUp(p.getName(), gruppe, plugin), time*20L);
			// Returning here skips saveConfig, so the join time is held only in memory until the
			// next save.
			return;
			
		}
		
		} // If TimeRankUp is enabled and player has permission
		
		plugin.saveConfig();
		
	} // If player has perm for saving the time
	}
	
} // End of class
