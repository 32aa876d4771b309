/*
 * Tracks player kills and grants group rank-ups when a killer's kill count reaches a configured
 * number. Damage events record only the latest player attacker and victim names, so a death counts
 * only if the dead player is the one recorded. The kill is then credited if both players hold
 * their kill permissions. Each "group:count" entry whose count equals the new total triggers the
 * console "acceptrules <group> <player>" command handled by Commander.
 */
package me.black_ixx.commandRank;

import java.util.List;

import me.black_ixx.commandRank.store.StoreYAML;

import org.bukkit.Bukkit;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;

public class PlayerKillListener implements Listener {
	
	private CommandRank plugin;
	
	PlayerKillListener(CommandRank plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onSchaden(EntityDamageByEntityEvent event) {
		
		// Cancelled hits are skipped so blocked damage never marks an attacker.
		if (event.isCancelled()) return;
		
		if (!(event.getEntity() instanceof Player)) {
			
			return;
		}
		
		Player victim = (Player) event.getEntity();
		// Melee hits and arrows shot by a player both record the attacker; any other cause or
		// damager leaves the stored pair unchanged.
		if (event.getCause().toString().equals("ENTITY_ATTACK")) {
			
			if (event.getDamager() instanceof Player) {
				
				Player attackPlayer = (Player) event.getDamager();
				
				StoreYAML.setString("Damage.Now.Attack", attackPlayer.getName());
				StoreYAML.setString("Damage.Now.Victim", victim.getName());
				
			}
			
		} else if (event.getCause() == EntityDamageEvent.DamageCause.PROJECTILE) {
			
			if (event.getDamager() instanceof Arrow) {
				
				Arrow arrow = (Arrow) event.getDamager();
				if (arrow.getShooter() instanceof Player) {
					
					Player attackPlayer = (Player) arrow.getShooter();
					StoreYAML.setString("Damage.Now.Attack", attackPlayer.getName());
					StoreYAML.setString("Damage.Now.Victim", victim.getName());
					
				}
			}
		}
		
	}
	@EventHandler
	public void onEntityDeath(EntityDeathEvent event) {
		
		if (!(event.getEntity() instanceof Player)) return;
		
		// The stored pair is written through StoreYAML but read here from the plugin config under
		// the same keys.
		if (plugin.getConfig().getString("Damage.Now.Attack") == null) return;
		if (plugin.getConfig().getString("Damage.Now.Victim") == null) return;
		
		String victim = plugin.getConfig().getString("Damage.Now.Victim");
		String attackPlayer = plugin.getConfig().getString("Damage.Now.Attack");

		Player p = (Player) event.getEntity();
		String pName = p.getName();
		
		// A death whose player is not the last recorded victim is ignored, for example a fall
		// death after someone else was hit later.
		if (!pName.equals(victim)) {
			return;
		}
		
		Player ap = Bukkit.getPlayer(attackPlayer);
		
		// the attacker may have gone offline since the hit
		if (ap == null) return;
		
		// Both permissions must be held; if either is missing the kill is not counted at all.
		if (p.hasPermission("CommandRank.Kill.Victim")) {
			
		} else {
			
			return;
			
		}
		if (ap.hasPermission("CommandRank.Kill.Killer")) {
			
		} else {
			
			return;
		}
		
		//Attack Player kills ++
		plugin.getConfig().set("Kill.Now.Player."+ap.getName()+".Kills", plugin.getConfig().getInt("Kill.Now.Player."+ap.getName()+".Kills")+ 1);
		plugin.saveConfig();
		
		@SuppressWarnings("unchecked")
		List<String> killList = (List<String>) plugin.getConfig().getList("CommandRank.KillListener.List");
		for (String kTeil : killList) {
			
			// Each entry is split on ":" and trimmed, so " VIP : 10 " gives group VIP and count
			// 10.
			String[] parts =kTeil.split(":");
			parts[0] = parts[0].trim();
			parts[1] = parts[1].trim();
			String gruppe = parts[0];
			int anzahl = Integer.parseInt(parts[1]);
			int kills = plugin.getConfig().getInt("Kill.Now.Player."+ap.getName()+".Kills");
			// Equality rather than at-least means an entry fires only once, on the kill that
			// brings the total exactly to its count.
			if (anzahl == kills) {
				// Entries naming a group with no OtherRankUps Command are skipped, matching the
				// check Commander makes for the same command.
				if (plugin.getConfig().getString("CommandRank.OtherRankUps."+gruppe+".Command") == null) {
					
				} else {
					
					plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), "acceptrules "+ gruppe + " "+ap.getName());
					
				}
				
			}
			
		}
		
	}

}
