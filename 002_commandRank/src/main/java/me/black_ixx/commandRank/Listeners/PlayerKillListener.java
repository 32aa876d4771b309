/*
 * Tracks which player last hurt which player in two store entries that hold a single attacker and
 * victim pair for the whole server, and turns a player's death into a kill for that attacker. The
 * damage handlers set the pair on melee by a player or an arrow shot by a player, and clear it on
 * other damage to players. On a player's death the configured kill loss is applied first. Then, if
 * the pair names the dead player as victim and both players hold the needed permissions, the
 * attacker gains one kill and a rank-up runs for each configured group whose threshold equals the
 * new count.
 */
package me.black_ixx.commandRank.Listeners;

import java.util.List;

import me.black_ixx.commandRank.CommandRank;
import me.black_ixx.commandRank.Helpers.RankUpOther.RankUpOther;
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

    /**
     * Clears the recorded attacker and victim when a player takes damage from anything but melee or
     * a projectile, so a later death is not credited to an older attacker. Damage to a non-player
     * leaves them.
     */
    @EventHandler
    public void onDamage(EntityDamageEvent event) {
        if (event.isCancelled()) {
            return ;
        }
        if ((event.getEntity() instanceof Player)) {

            // Only ENTITY_ATTACK and PROJECTILE keep the pair, since onSchaden records the
            // attacker for those causes.
            if (!(event.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK)) && !(event.getCause().equals(EntityDamageEvent.DamageCause.PROJECTILE))) {
                StoreYAML.setString("Damage.Now.Attack", null);
                StoreYAML.setString("Damage.Now.Victim", null);
                return;
            } else {
                return;
            }
        } else {
            return;
        }


    }

    /**
     * Bukkit calls both this handler and onDamage for the same hit, since
     * EntityDamageByEntityEvent extends EntityDamageEvent, and onDamage leaves the pair alone for
     * the two causes handled here.
     */
    @EventHandler
    public void onSchaden(EntityDamageByEntityEvent event) { // attacken

        if (event.isCancelled()) {
            return ;
        }
        if ((event.getEntity() instanceof Player)) {

            Player victim = (Player) event.getEntity();
            if ((event.getCause().toString().equals("ENTITY_ATTACK"))) {

                if ((event.getDamager() instanceof Player)) {
                    Player attackPlayer = (Player) event.getDamager();

                    StoreYAML.setString("Damage.Now.Attack", attackPlayer.getName());
                    StoreYAML.setString("Damage.Now.Victim", victim.getName());
                } else if (victim.getName().equals(StoreYAML.getString("Damage.Now.Victim"))) {
                    // A mob's hit on the recorded victim clears the pair
                    StoreYAML.setString("Damage.Now.Attack", null);
                    StoreYAML.setString("Damage.Now.Victim", null);
                }
            } else {


                if ((event.getCause() == EntityDamageEvent.DamageCause.PROJECTILE)) {
                    // Only arrows are traced back to a shooter; other projectiles that hit a
                    // player leave the pair unchanged.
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

        } else {
            return;
        }


    }




    /**
     * The dead player's kill loss is applied before any kill is credited, whatever caused the
     * death.
     */
    @SuppressWarnings("unchecked")
    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        if (!(event.getEntity() instanceof Player)) {
            return;
        }
        Player p = (Player) event.getEntity();


        //Tode Zählen
        if (plugin.getConfig().getBoolean("CommandRank.KillListener.LoseKillsAtDeath.Enabled")) {
            int amount = plugin.getConfig().getInt("CommandRank.KillListener.LoseKillsAtDeath.Amount");
            // The result is stored with no floor, so 1 kill with an amount of 3 stores -2.
            StoreYAML.setInt("Kill.Now.Player." + p.getName() + ".Kills", StoreYAML.getInt("Kill.Now.Player." + p.getName() + ".Kills") - amount);

        }

        //Kills beim Spieler Zählen
        if (!(StoreYAML.getString("Damage.Now.Attack")==null) && !(StoreYAML.getString("Damage.Now.Victim")==null)) {
            String victim = StoreYAML.getString("Damage.Now.Victim");
            String attackPlayer = StoreYAML.getString("Damage.Now.Attack");

            String pName = p.getName();

            // only count the kill if the dying player is the last recorded victim
            if (pName.equals(victim)) {

            } else {
                // A stale pair naming another victim credits no one.
                return;
            }

            // Bukkit.getPlayer finds only online players, so an attacker who has logged off gives
            // null and no kill is counted.
            Player attacker = Bukkit.getPlayer(attackPlayer);


            // Both sides must opt in: the victim needs the victim permission and the attacker
            // needs the killer permission.
            if (p.hasPermission("CommandRank.Kill.Victim")) {
                if (attacker != null && attacker.hasPermission("CommandRank.Kill.Killer")) {


                    //Kill Bekommen
                    StoreYAML.setInt("Kill.Now.Player." + attacker.getName() + ".Kills",
                            StoreYAML.getInt("Kill.Now.Player." + attacker.getName() + ".Kills") + 1);

                    //Bonus List für RankUp


                    List<String> killList = (List<String>) plugin.getConfig().getList("CommandRank.KillListener.List");
                    // Each entry has the form group:count. For example, "VIP: 10" is split and
                    // trimmed to group VIP and threshold 10.
                    for (String kTeil : killList) {
                        String[] parts = kTeil.split(":");
                        parts[0]= parts[0].trim();
                        parts[1]= parts[1].trim();
                        String gruppe = parts[0];
                        int anzahl = Integer.parseInt(parts[1]);


                        int kills = StoreYAML.getInt("Kill.Now.Player." + attacker.getName() + ".Kills");

                        // Exact equality means each group's rank-up fires only on the kill that
                        // makes the count equal its threshold, e.g. going from 9 to 10.
                        if (anzahl == kills) {
                            // Only groups that have a Command set under OtherRankUps are ranked
                            // up.
                            if (plugin.getConfig().getString("CommandRank.OtherRankUps." + gruppe + ".Command") != null) {

                                RankUpOther.RankUp(attacker, gruppe, CommandRank.economy, plugin);
                            }
                        }

                    }


                }
            }
        }
    }
}
