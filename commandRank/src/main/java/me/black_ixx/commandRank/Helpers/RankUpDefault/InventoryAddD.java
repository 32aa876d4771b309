/*
 * Add reads each Actions flag in a fixed order and applies its reward to the given player. Armour
 * flags fill the four armour slots, Food and Heal set food level and health to 20, and tool flags
 * add five one-item stacks. The inventory is sent to the client at the end.
 */
package me.black_ixx.commandRank.Helpers.RankUpDefault;

import me.black_ixx.commandRank.CommandRank;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Grants configured rank-up rewards to a player: armour, full food, full health and tool sets.
 * Each reward is switched on by its own boolean under CommandRank.Default.Actions, and a missing key reads
 * as false, so that reward is skipped.
 */
public class InventoryAddD {
 
	private static CommandRank plugin;

	/**
	 * Must run before Add, since Add reads the config through plugin.
	 */
	public static void init(CommandRank p) {
		plugin = p;
	}
	
	/**
	 * Every call grants the enabled rewards again.
	 */
	public static void Add(Player p){
		
			
			// The armour blocks set the slots instead of adding items, so each one overwrites the
			// pieces worn before it. When several armour flags are true, the last in this order
			// wins: with IronArmor and DiamondArmor both true, the player ends up wearing the
			// DiamondArmor pieces.
			if(plugin.getConfig().getBoolean("CommandRank.Default.Actions.LeatherArmor")){
				p.getInventory().setHelmet(new ItemStack(298, 1));
				p.getInventory().setChestplate(new ItemStack(299, 1));
				p.getInventory().setLeggings(new ItemStack(300, 1));
				p.getInventory().setBoots(new ItemStack(301, 1));
			}
			
			if(plugin.getConfig().getBoolean("CommandRank.Default.Actions.IronArmor")){
			    p.getInventory().setHelmet(new ItemStack(306, 1));
			    p.getInventory().setChestplate(new ItemStack(307, 1));
			    p.getInventory().setLeggings(new ItemStack(308, 1));
			    p.getInventory().setBoots(new ItemStack(309, 1));
			}
			
			if(plugin.getConfig().getBoolean("CommandRank.Default.Actions.GoldArmor")){
			    p.getInventory().setHelmet(new ItemStack(314, 1));
			    p.getInventory().setChestplate(new ItemStack(315, 1));
			    p.getInventory().setLeggings(new ItemStack(316, 1));
			    p.getInventory().setBoots(new ItemStack(317, 1));
			}
			
			if(plugin.getConfig().getBoolean("CommandRank.Default.Actions.ChainArmor")){
			    p.getInventory().setHelmet(new ItemStack(302, 1));
			    p.getInventory().setChestplate(new ItemStack(303, 1));
			    p.getInventory().setLeggings(new ItemStack(304, 1));
			    p.getInventory().setBoots(new ItemStack(305, 1));
			}
			
			if(plugin.getConfig().getBoolean("CommandRank.Default.Actions.DiamondArmor")){
			    p.getInventory().setHelmet(new ItemStack(310, 1));
			    p.getInventory().setChestplate(new ItemStack(311, 1));
			    p.getInventory().setLeggings(new ItemStack(312, 1));
			    p.getInventory().setBoots(new ItemStack(313, 1));
                p.updateInventory();            
			}
			// 20 is the food level a Player starts with.
			if(plugin.getConfig().getBoolean("CommandRank.Default.Actions.Food")){
				p.setFoodLevel(20);
			}
			
			// setHealth takes 0 to 20 and throws outside that range, so 20 is the highest value it
			// accepts.
			if(plugin.getConfig().getBoolean("CommandRank.Default.Actions.Heal")){
				p.setHealth(20);
			}
			
			// Tools go through addItem, so each enabled set adds five new single stacks next to
			// what the player already holds. Nothing is replaced, unlike the armour slots.
			if(plugin.getConfig().getBoolean("CommandRank.Default.Actions.WoodenTools")){
			    
			    p.getInventory().addItem(new ItemStack(268, 1));
			    p.getInventory().addItem(new ItemStack(269, 1));
			    p.getInventory().addItem(new ItemStack(270, 1));
			    p.getInventory().addItem(new ItemStack(271, 1));
			    p.getInventory().addItem(new ItemStack(290, 1));
			}
			
			if(plugin.getConfig().getBoolean("CommandRank.Default.Actions.StoneTools")){
				
				p.getInventory().addItem(new ItemStack(272, 1));
				   p.getInventory().addItem(new ItemStack(273, 1));
				   p.getInventory().addItem(new ItemStack(274, 1));
				   p.getInventory().addItem(new ItemStack(275, 1));
				   p.getInventory().addItem(new ItemStack(291, 1));
            
			}
			
			if(plugin.getConfig().getBoolean("CommandRank.Default.Actions.IronTools")){
				p.getInventory().addItem(new ItemStack(267, 1));
				p.getInventory().addItem(new ItemStack(256, 1));
				p.getInventory().addItem(new ItemStack(257, 1));
				p.getInventory().addItem(new ItemStack(258, 1));
				p.getInventory().addItem(new ItemStack(292, 1));

            	
			}
			
			if(plugin.getConfig().getBoolean("CommandRank.Default.Actions.GoldTools")){
				
				p.getInventory().addItem(new ItemStack(283, 1));
				   p.getInventory().addItem(new ItemStack(284, 1));
				   p.getInventory().addItem(new ItemStack(285, 1));
				   p.getInventory().addItem(new ItemStack(286, 1));
				   p.getInventory().addItem(new ItemStack(294, 1));
            
			}
			
			if(plugin.getConfig().getBoolean("CommandRank.Default.Actions.DiamondTools")){
				
				p.getInventory().addItem(new ItemStack(276, 1));
				   p.getInventory().addItem(new ItemStack(277, 1));
				   p.getInventory().addItem(new ItemStack(278, 1));
				   p.getInventory().addItem(new ItemStack(279, 1));
				   p.getInventory().addItem(new ItemStack(293, 1));
            
			}
		      // Runs once after all the rewards, even when no flag is true, so the client gets the
		      // final inventory.
		      p.updateInventory();
	}
}
