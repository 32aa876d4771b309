// Stand-in for Bukkit's PlayerInventory (the Bukkit API is not served): the four armour slots and
// the stacks a player carries.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Material;

public class PlayerInventory {

	private final ItemStack[] armor = new ItemStack[4];
	private final List<ItemStack> items = new ArrayList<ItemStack>();

	public void setHelmet(ItemStack item) {
		armor[0] = item;
	}

	public void setChestplate(ItemStack item) {
		armor[1] = item;
	}

	public void setLeggings(ItemStack item) {
		armor[2] = item;
	}

	public void setBoots(ItemStack item) {
		armor[3] = item;
	}

	/** Adds each stack to a similar one, or as a stack of its own. */
	public void addItem(ItemStack... stacks) {
		for (ItemStack stack : stacks) {
			ItemStack similar = null;
			for (ItemStack item : items) {
				if (item.isSimilar(stack)) {
					similar = item;
				}
			}
			if (similar != null) {
				similar.setAmount(similar.getAmount() + stack.getAmount());
			} else {
				items.add(stack);
			}
		}
	}

	/** Whether the stacks of that material add up to the amount. */
	public boolean contains(Material material, int amount) {
		int count = 0;
		for (ItemStack item : items) {
			if (item.getType() == material) {
				count += item.getAmount();
			}
		}
		return count >= amount;
	}

	/** Takes up to each stack's amount from the stacks similar to it. */
	public void removeItem(ItemStack... stacks) {
		for (ItemStack stack : stacks) {
			int left = stack.getAmount();
			for (Iterator<ItemStack> it = items.iterator(); it.hasNext() && left > 0;) {
				ItemStack item = it.next();
				if (item.isSimilar(stack)) {
					int taken = Math.min(left, item.getAmount());
					left -= taken;
					item.setAmount(item.getAmount() - taken);
					if (item.getAmount() == 0) {
						it.remove();
					}
				}
			}
		}
	}

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	public List<ItemStack> getContents() {
		return new ArrayList<ItemStack>(items);
	}
}
