package me.black_ixx.commandRank.Helpers.RankUpDefault;

import java.util.List;

import me.black_ixx.commandRank.CommandRank;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class GetItemsD {

	private static CommandRank plugin;

	public static void init(CommandRank p) {
		plugin = p;
	}

	// Gibt ihm Items Wenn aktiviert
	public static void Get(Player p) {
		if (plugin.getConfig().getBoolean("CommandRank.Default.GetItems.Enabled")) {
			List<String> itemL = (List<String>) plugin.getConfig().getList("CommandRank.Default.GetItems.List");
			// Each entry is NAME:amount, NAME:amount:damage, NAME:amount:enchant:level or
			// NAME:amount:damage:enchant:level, split on ':' and trimmed. Example: "STONE:16"
			// gives 16 stone.
			for (String it : itemL) {
				// Ab hier make ich das Item 
				String[] parts = it.split(":");
				parts[0] = parts[0].trim();
				// An entry without a ':' has no second part and throws here.
				parts[1] = parts[1].trim();
				@SuppressWarnings("deprecation")
				String itemName = (parts[0]);
				int amountPrize = (Integer.parseInt(parts[1]));

				//Jetzt hab ich folgendes: itemName (string), 
				//amountPrize (integer)

				// + optional damageLevel (integer, short), 
				//Enchant (String), 
				//Enchantlvl (Integer)

				//	Erstelle Itemstack
				@SuppressWarnings("deprecation")
				ItemStack newItemstack = new ItemStack(Material.getMaterial(itemName), amountPrize);
				//	Schauen ob DamageLevel angegeben ist
				// Spieler Inventory besorgen
				PlayerInventory pInv = p.getInventory();

				// The part count alone picks the form. Any other count, such as six, keeps the
				// plain stack built above.
				if (parts.length == 3) {
					parts[2] = parts[2].trim();
					@SuppressWarnings("deprecation")
					short damage = Short.parseShort(parts[2]);
					newItemstack = new ItemStack(Material.getMaterial(itemName), amountPrize, damage);
				}

				//	Schauen ob Enchant angegeben ist
				if (parts.length == 4) {
					parts[2] = parts[2].trim();
					Enchantment enchantment = Enchantment.getByName(parts[2]);
					parts[3] = parts[3].trim();
					int level = Integer.parseInt(parts[3]);
					newItemstack = new ItemStack(Material.getMaterial(itemName), amountPrize);
					// addUnsafeEnchantment accepts levels and items that the normal enchant rules
					// would reject.
					newItemstack.addUnsafeEnchantment(enchantment, level);
				}

				//	Enchant UND Damage Level ist angegeben
				if (parts.length == 5) {
					parts[2] = parts[2].trim();
					@SuppressWarnings("deprecation")
					short damage = Short.parseShort(parts[2]);
					parts[3] = parts[3].trim();
					Enchantment enchantment = Enchantment.getByName(parts[3]);
					parts[4] = parts[4].trim();
					int level = Integer.parseInt(parts[4]);
					newItemstack = new ItemStack(Material.getMaterial(itemName), amountPrize, damage);
					newItemstack.addUnsafeEnchantment(enchantment, level);
				}

				//	Bekomme das nun erstellte Item aml
				pInv.addItem(newItemstack);
				p.updateInventory();
			}

		}
	}

}
