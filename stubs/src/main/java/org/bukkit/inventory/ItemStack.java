// Stand-in for Bukkit's ItemStack (the Bukkit API is not served): material, amount, damage and
// enchantments.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ItemStack {

	private final Material type;
	private int amount;
	private final short damage;
	private final Map<String, Integer> enchantments = new LinkedHashMap<String, Integer>();

	/** By the old numeric material id. */
	public ItemStack(int id, int amount) {
		this(Material.getMaterial(id), amount);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		if (type == null) {
			throw new IllegalArgumentException("Material cannot be null");
		}
		this.type = type;
		this.amount = amount;
		this.damage = damage;
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment.getName(), level);
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/** Same material, damage and enchantments; the amount may differ. */
	public boolean isSimilar(ItemStack other) {
		return type == other.type && damage == other.damage && enchantments.equals(other.enchantments);
	}

	@Override
	public String toString() {
		return type + " x" + amount + (damage != 0 ? " damage " + damage : "") + (enchantments.isEmpty() ? "" : " " + enchantments);
	}
}
