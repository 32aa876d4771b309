/*
 * Credits player kills and runs rank-up commands at kill milestones. The damage handler records
 * the latest player-versus-player hit, melee or arrow, as one attacker/victim name pair in the
 * plugin config. That pair is shared by all players and overwritten by each such hit. The death
 * handler reads the pair back. When the dead player is the recorded victim and both sides hold the
 * kill permissions, it increments the attacker's stored kill count, saves the config and checks
 * the new count against the configured milestone list.
 */
package me.black_ixx.commandRank;

import java.util.List;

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
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onSchaden(EntityDamageByEntityEvent event) {
		
		if (event.isCancelled()) {
			return;
		}

		else {
			if (event.getEntity() instanceof Player) {

				Player victim = (Player) event.getEntity();

				// The cause is matched by its enum name. For melee hits only a player damager
				// updates the stored pair, so a mob hit leaves the last player attacker in place.
				if (event.getCause().toString().equals("ENTITY_ATTACK")) {				
					
					if (event.getDamager() instanceof Player) { // Damager is a player.
					
					Player attackPlayer = (Player) event.getDamager();		
			

				plugin.getConfig().set("Damage.Now.Attack", attackPlayer.getName());
				plugin.getConfig().set("Damage.Now.Victim", victim.getName());
						
					}
					
				}
				
				// Arrow damage shot by a player


				else if (event.getCause() == EntityDamageEvent.DamageCause.PROJECTILE) {
					
					if (event.getDamager() instanceof Arrow) {
					
				           Arrow arrow = (Arrow) event.getDamager();
				           
				           // Arrows whose shooter is not a player leave the stored pair unchanged.
				           if (arrow.getShooter() instanceof Player){
				        	   
				        	   Player attackPlayer = (Player) arrow.getShooter();
				        	   	
								plugin.getConfig().set("Damage.Now.Attack", attackPlayer.getName());
								plugin.getConfig().set("Damage.Now.Victim", victim.getName());
								
							}
				           
				          } 
					}
				         
				}

			else {
				// Damage to a non-player leaves the stored attack
				return;
			}

			}
		}

	@EventHandler
	public void onEntityDeath(EntityDeathEvent event) {
			
		if (!(event.getEntity() instanceof Player)){
			return;			
		}
		
		else if (plugin.getConfig().getString("Damage.Now.Attack") == null) {
			return;
		}
		
		else if (plugin.getConfig().getString("Damage.Now.Victim") == null) {
			return;
		}
		

			String victim = plugin.getConfig().getString("Damage.Now.Victim");
			String attackPlayer = plugin.getConfig().getString("Damage.Now.Attack");
		
			Player p = (Player) event.getEntity();
			String pName = p.getName();

			// Deaths of anyone but the recorded victim are ignored.
			if (!pName.equals(victim)){
				return;
				
			}
			
			// The stored name is resolved to an online player, or to null when none matches, which
			// the next check rejects.
			Player ap = Bukkit.getPlayer(attackPlayer);
			
			
		if (p.hasPermission("CommandRank.Kill.Victim") && ap != null && ap.hasPermission("CommandRank.Kill.Killer")) {


			// getInt returns 0 for a missing key, so a first kill stores 1.
			plugin.getConfig().set("Kill.Now." + "Player." + ap.getName() + ".Kills" , plugin.getConfig().getInt(("Kill.Now.Player." + ap.getName() + ".Kills")) +1);
	
			plugin.saveConfig();


			List<String> killList = (List<String>) plugin.getConfig().getList("CommandRank.KillListener.List");
			for (String kTeil : killList) {

				// Each list entry has the form "group:count", for example "Knight: 5" splits and
				// trims to group "Knight" and count 5.
				String[] parts1 = kTeil.split(":");
				parts1[0] = parts1[0].trim();
				parts1[1] = parts1[1].trim();

				String gruppe = parts1[0];
				int anzahl = Integer.parseInt(parts1[1]);
				int kills = plugin.getConfig().getInt("Kill.Now.Player." + ap.getName() + ".Kills");

				// für kill der person

				if (anzahl == kills) {

					// The command is sent only when the group has a Command entry under
					// CommandRank.OtherRankUps. The console line is "acceptrules", then the group,
					// then the killer's name.
					if (plugin.getConfig().getString("CommandRank.OtherRankUps." + gruppe + ".Command") != null) {
						plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), "acceptrules " + gruppe + " " +ap.getName());
					
					
					}
				}
			}
		}
		else{
			return;
		}
	}
			
}
