package me.black_ixx.commandRank.Listeners;

import java.util.List;

import me.black_ixx.commandRank.CommandRank;
import me.black_ixx.commandRank.Helpers.RankUpOther.RankUpOther;
import me.black_ixx.commandRank.api.KillAPI;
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

	public PlayerKillListener(CommandRank plugin) {
		this.plugin = plugin;
	}

	// For storing the last damager and victim
	@EventHandler
	public void onDamage(EntityDamageEvent event) {
		if (event.isCancelled()) {
			return;
		}
		if (!(event.getEntity() instanceof Player)) {
			return;
		}

		if (!(event.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK))
				&& !(event.getCause().equals(EntityDamageEvent.DamageCause.PROJECTILE))) {
			// Not an entity attacking them
			StoreYAML.setString("Damage.Now.Attack", null);
			StoreYAML.setString("Damage.Now.Victim", null);

			return;
		}

	}

	// For storing the last damager and victim
	@EventHandler
	public void onSchaden(EntityDamageByEntityEvent event) {

		if (event.isCancelled()) {
			return;
		}

		// Ignore non-player damage
		if (!(event.getEntity() instanceof Player)) {

			return;
		}

		Player victim = (Player) event.getEntity();
		// Check if the damage was melee or projectile
		if (event.getCause().toString().equals("ENTITY_ATTACK")) {

			if (event.getDamager() instanceof Player) {

				Player attackPlayer = (Player) event.getDamager();

				// Tell the plugin who the attacker and victim were, so on death we can process
				// it as a kill
				StoreYAML.setString("Damage.Now.Attack", attackPlayer.getName());
				StoreYAML.setString("Damage.Now.Victim", victim.getName());

			} else if (victim.getName().equals(StoreYAML.getString("Damage.Now.Victim"))) {
				// A mob's hit on the last victim clears the stored attack
				StoreYAML.setString("Damage.Now.Attack", null);
				StoreYAML.setString("Damage.Now.Victim", null);
			}
		}
		else if (event.getCause() == EntityDamageEvent.DamageCause.PROJECTILE) {

			if (event.getDamager() instanceof Arrow) {

				Arrow arrow = (Arrow) event.getDamager();
				// Check that the arrow was shot by a player
				if (arrow.getShooter() instanceof Player) {

					Player attackPlayer = (Player) arrow.getShooter();

					// Tell the plugin who the attacker and victim were, so on death we can process it as a kill
					StoreYAML.setString("Damage.Now.Attack", attackPlayer.getName());
					StoreYAML.setString("Damage.Now.Victim", victim.getName());

				}

			}
		}

	}

	@EventHandler
	public void onEntityDeath(EntityDeathEvent event) {

		if (!(event.getEntity() instanceof Player)) {
			return;
		}

		Player p = (Player) event.getEntity();

		String pName = p.getName();

		// Player permission check for plugin permissions
		if (p.hasPermission("CommandRank.Kill.Victim")) {

			if (plugin.getConfig().getBoolean("CommandRank.KillListener.SaveKillsAndDeaths")) {
				KillAPI.PlayerAddDeath(pName);
			}

			if (plugin.getConfig().getBoolean("CommandRank.KillListener.LoseKillsAtDeath.Enabled")) {
				KillAPI.TakeKill(pName);
			}

			if (StoreYAML.getString("Damage.Now.Attack") == null || StoreYAML.getString("Damage.Now.Victim") == null) {
				return;
			}

			String victim = StoreYAML.getString("Damage.Now.Victim");
			String attackPlayer = StoreYAML.getString("Damage.Now.Attack");

			if (pName.equals(victim)) {

				// Current player is the victim
				Player ap = Bukkit.getPlayer(attackPlayer);

				// Attacking player permission check for plugin permissions
				if (ap != null && ap.hasPermission("CommandRank.Kill.Killer")) {

					KillAPI.AddKill(attackPlayer);
					if (plugin.getConfig().getBoolean("CommandRank.KillListener.SaveKillsAndDeaths")) {
						KillAPI.PlayerAddKill(attackPlayer);
					}

					if (plugin.getConfig().getBoolean("CommandRank.KillListener.UseList")) {

						// Retrieve list from config
						List<String> killList = (List<String>) plugin.getConfig().getList("CommandRank.KillListener.List");

						// Loop through list and try and rank the player up with each part of the list
						for (String kTeil : killList) {

							String[] parts = kTeil.split(":");
							parts[0] = parts[0].trim();
							parts[1] = parts[1].trim();

							String gruppe = parts[0];
							int anzahl = Integer.parseInt(parts[1]);
							int kills = StoreYAML.getInt("Kill.Now.Player." + ap.getName() + ".Kills");

							if (anzahl == kills) {

								if (plugin.getConfig().getString("CommandRank.OtherRankUps." + gruppe + ".Command") != null) {

									RankUpOther.RankUp(ap, gruppe, CommandRank.economy, plugin);

								}
							}

						}
					}
				}
			}
		}
	}
}
