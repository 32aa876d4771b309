/*
 * Gives a player rank-up rewards chosen by boolean flags in the plugin config, and records which
 * players were switched on or off. The constructor stores the plugin in a static field that the
 * static Inv2 method then reads, so an instance must be created before that method is first
 * called. Each call reads one shared group name, then checks each reward flag under that group and
 * applies it to the player's inventory, hunger or health.
 */
package me.black_ixx.commandRank.actions;

import java.util.HashSet;
import java.util.Set;

import me.black_ixx.commandRank.CommandRank;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

public class Inv2
  implements Listener
{
  /**
   * Static, so it is shared by every instance; each new Inv2 replaces the reference the static
   * method uses.
   */
  private static CommandRank plugin;

  public Inv2(CommandRank plugin)
  {
    this.plugin = plugin;
  }

  /**
   * Holds names of players last passed with active true; a name is removed only by a later call
   * with active false, and the set keeps no duplicates.
   */
  private static final Set<String> Inv2Players = new HashSet();

  /**
   * With active false, only the name is removed and no rewards are touched or taken back.
   */
  public static void Inv2(Player p, boolean active)
  {
    if (active) {
      Inv2Players.add(p.getName());

      // The group comes from one global config key, not from the player, so every call rewards by
      // the same group until that key changes; a null group is concatenated as the text "null" in
      // each key below.
      String gruppe = plugin.getConfig().getString("Now.Group");

      // A missing flag reads as false, so unconfigured groups get nothing; the four armor blocks
      // below write the same four slots, replacing what was worn.
      if (plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".Actions.LeatherArmor")) {
        p.getInventory().setHelmet(new ItemStack(298, 1));
        p.getInventory().setChestplate(new ItemStack(299, 1));
        p.getInventory().setLeggings(new ItemStack(300, 1));
        p.getInventory().setBoots(new ItemStack(301, 1));
      }

      if (plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".Actions.IronArmor")) {
        p.getInventory().setHelmet(new ItemStack(306, 1));
        p.getInventory().setChestplate(new ItemStack(307, 1));
        p.getInventory().setLeggings(new ItemStack(308, 1));
        p.getInventory().setBoots(new ItemStack(309, 1));
      }

      if (plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".Actions.GoldArmor")) {
        p.getInventory().setHelmet(new ItemStack(314, 1));
        p.getInventory().setChestplate(new ItemStack(315, 1));
        p.getInventory().setLeggings(new ItemStack(316, 1));
        p.getInventory().setBoots(new ItemStack(317, 1));
      }

      if (plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".Actions.ChainArmor")) {
        p.getInventory().setHelmet(new ItemStack(302, 1));
        p.getInventory().setChestplate(new ItemStack(303, 1));
        p.getInventory().setLeggings(new ItemStack(304, 1));
        p.getInventory().setBoots(new ItemStack(305, 1));
      }

      // Because the armor checks run in the order Leather, Iron, Gold, Chain, Diamond, the last
      // enabled one wins; with IronArmor and DiamondArmor both true, the Diamond set stays
      // equipped.
      if (plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".Actions.DiamondArmor")) {
        p.getInventory().setHelmet(new ItemStack(310, 1));
        p.getInventory().setChestplate(new ItemStack(311, 1));
        p.getInventory().setLeggings(new ItemStack(312, 1));
        p.getInventory().setBoots(new ItemStack(313, 1));
        p.updateInventory();
      }
      // Twenty is the highest food level a player can have, so this fills hunger completely.
      if (plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".Actions.Food")) {
        p.setFoodLevel(20);
      }

      if (plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".Actions.Heal")) {
        p.setHealth(20.0D);
      }

      // Unlike armor, tools are added to free slots, so several enabled tool flags all stack up;
      // any leftovers addItem returns for a full inventory are not used.
      if (plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".Actions.WoodenTools")) {
        p.getInventory().addItem(new ItemStack[] { new ItemStack(268, 1) });
        p.getInventory().addItem(new ItemStack[] { new ItemStack(269, 1) });
        p.getInventory().addItem(new ItemStack[] { new ItemStack(270, 1) });
        p.getInventory().addItem(new ItemStack[] { new ItemStack(271, 1) });
        p.getInventory().addItem(new ItemStack[] { new ItemStack(290, 1) });
      }

      if (plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".Actions.StoneTools")) {
        p.getInventory().addItem(new ItemStack[] { new ItemStack(272, 1) });
        p.getInventory().addItem(new ItemStack[] { new ItemStack(273, 1) });
        p.getInventory().addItem(new ItemStack[] { new ItemStack(274, 1) });
        p.getInventory().addItem(new ItemStack[] { new ItemStack(275, 1) });
        p.getInventory().addItem(new ItemStack[] { new ItemStack(291, 1) });
      }

      if (plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".Actions.IronTools")) {
        p.getInventory().addItem(new ItemStack[] { new ItemStack(267, 1) });
        p.getInventory().addItem(new ItemStack[] { new ItemStack(256, 1) });
        p.getInventory().addItem(new ItemStack[] { new ItemStack(257, 1) });
        p.getInventory().addItem(new ItemStack[] { new ItemStack(258, 1) });
        p.getInventory().addItem(new ItemStack[] { new ItemStack(292, 1) });
      }

      if (plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".Actions.GoldTools")) {
        p.getInventory().addItem(new ItemStack[] { new ItemStack(283, 1) });
        p.getInventory().addItem(new ItemStack[] { new ItemStack(284, 1) });
        p.getInventory().addItem(new ItemStack[] { new ItemStack(285, 1) });
        p.getInventory().addItem(new ItemStack[] { new ItemStack(286, 1) });
        p.getInventory().addItem(new ItemStack[] { new ItemStack(294, 1) });
      }

      if (plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".Actions.DiamondTools")) {
        p.getInventory().addItem(new ItemStack[] { new ItemStack(276, 1) });
        p.getInventory().addItem(new ItemStack[] { new ItemStack(277, 1) });
        p.getInventory().addItem(new ItemStack[] { new ItemStack(278, 1) });
        p.getInventory().addItem(new ItemStack[] { new ItemStack(279, 1) });
        p.getInventory().addItem(new ItemStack[] { new ItemStack(293, 1) });
      }
      // Sends the changed inventory to the client once after all blocks, covering the tool
      // additions.
      p.updateInventory();
    } else {
      Inv2Players.remove(p.getName());
    }
  }
}
