/*
 * Grants a named rank-up group's configured rewards: armor sets, food and health, and tool sets,
 * each behind its own boolean under Actions. Items are created from numeric item IDs through
 * ItemStack(int, int). Armor goes into the four armor slots and overwrites them, while tools are
 * added to the inventory. As a result, every enabled tool set stacks, but only one armor set
 * survives. The flags are read independently and in a fixed order.
 */
package me.black_ixx.commandRank.Helpers.RankUpOther;

import me.black_ixx.commandRank.CommandRank;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class InventoryAdd {

	private static CommandRank plugin;

	public static void init(CommandRank p) {
		plugin = p;
	}

	// Vergibt Ausrüstung, Essen, Heilung und Werkzeuge anhand der Item-IDs
	public static void Add(Player p, String gruppe) {
		// Armor flags apply in the order Leather, Iron, Gold, Chain, Diamond, and each set
		// replaces the slot contents. With Leather and Diamond both enabled, the player ends up in
		// the Diamond set, and anything already worn in those slots is overwritten.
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
		if (plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".Actions.DiamondArmor")) {
			p.getInventory().setHelmet(new ItemStack(310, 1));
			p.getInventory().setChestplate(new ItemStack(311, 1));
			p.getInventory().setLeggings(new ItemStack(312, 1));
			p.getInventory().setBoots(new ItemStack(313, 1));
			p.updateInventory();
		}
		if (plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".Actions.Food")) {
			// Food level 20 is set outright rather than added, whatever the current value.
			p.setFoodLevel(20);
		}
		if (plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".Actions.Heal")) {
			// Health is likewise set to 20 regardless of the current value.
			p.setHealth(20);
		}
		// Each tool flag adds five single items with addItem. If the inventory is full, addItem
		// leaves out what does not fit, and this method ignores that remainder.
		if (plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".Actions.WoodenTools")) {
			p.getInventory().addItem(new ItemStack(268, 1));
			p.getInventory().addItem(new ItemStack(269, 1));
			p.getInventory().addItem(new ItemStack(270, 1));
			p.getInventory().addItem(new ItemStack(271, 1));
			p.getInventory().addItem(new ItemStack(290, 1));
		}
		if (plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".Actions.StoneTools")) {
			p.getInventory().addItem(new ItemStack(272, 1));
			p.getInventory().addItem(new ItemStack(273, 1));
			p.getInventory().addItem(new ItemStack(274, 1));
			p.getInventory().addItem(new ItemStack(275, 1));
			p.getInventory().addItem(new ItemStack(291, 1));
		}
		if (plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".Actions.IronTools")) {
			p.getInventory().addItem(new ItemStack(267, 1));
			p.getInventory().addItem(new ItemStack(256, 1));
			p.getInventory().addItem(new ItemStack(257, 1));
			p.getInventory().addItem(new ItemStack(258, 1));
			p.getInventory().addItem(new ItemStack(292, 1));
		}
		if (plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".Actions.GoldTools")) {
			p.getInventory().addItem(new ItemStack(283, 1));
			p.getInventory().addItem(new ItemStack(284, 1));
			p.getInventory().addItem(new ItemStack(285, 1));
			p.getInventory().addItem(new ItemStack(286, 1));
			p.getInventory().addItem(new ItemStack(294, 1));
		}
		if (plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".Actions.DiamondTools")) {
			p.getInventory().addItem(new ItemStack(276, 1));
			p.getInventory().addItem(new ItemStack(277, 1));
			p.getInventory().addItem(new ItemStack(278, 1));
			p.getInventory().addItem(new ItemStack(279, 1));
			p.getInventory().addItem(new ItemStack(293, 1));
		}
		// Refreshes the player's inventory view once, after all changes are made.
		p.updateInventory();

	}

}
