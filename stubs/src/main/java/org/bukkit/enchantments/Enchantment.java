// Stand-in for Bukkit's Enchantment (the Bukkit API is not served): the enchantments by their
// Bukkit names.
package org.bukkit.enchantments;

public class Enchantment {

	private static final String[] NAMES = {"PROTECTION_ENVIRONMENTAL", "PROTECTION_FIRE", "PROTECTION_FALL",
			"PROTECTION_EXPLOSIONS", "PROTECTION_PROJECTILE", "OXYGEN", "WATER_WORKER", "THORNS", "DAMAGE_ALL",
			"DAMAGE_UNDEAD", "DAMAGE_ARTHROPODS", "KNOCKBACK", "FIRE_ASPECT", "LOOT_BONUS_MOBS", "DIG_SPEED",
			"SILK_TOUCH", "DURABILITY", "LOOT_BONUS_BLOCKS", "ARROW_DAMAGE", "ARROW_KNOCKBACK", "ARROW_FIRE",
			"ARROW_INFINITE"};

	private final String name;

	private Enchantment(String name) {
		this.name = name;
	}

	/** The enchantment of that name, or null. */
	public static Enchantment getByName(String name) {
		for (String known : NAMES) {
			if (known.equals(name)) {
				return new Enchantment(name);
			}
		}
		return null;
	}

	public String getName() {
		return name;
	}
}
