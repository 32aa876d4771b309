/*
 * Checks and takes the items a player needs to rank up to a configured group. Check reads that
 * group's ItemsNeeded settings and passes the list to itemCheck, which parses each NAME:count
 * entry. If the items are missing, the player is told which ones they need.
 */
package me.black_ixx.commandRank.Helpers.RankUpOther;

import java.util.List;

import me.black_ixx.commandRank.CommandRank;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Items {

	private static CommandRank plugin;

	public static void init(CommandRank p) {
		plugin = p;
	}

	/**
	 * Returns true when the flag is off or every entry is met. On success itemCheck has already
	 * removed the items, so a true result means they are consumed.
	 */
	public static boolean Check(Player p, String gruppe) {
		if (plugin.getConfig().getBoolean("CommandRank.OtherRankUps." + gruppe + ".ItemsNeeded.Enabled")) {
			if (!itemCheck(p, (List<String>) plugin.getConfig().getList("CommandRank.OtherRankUps." + gruppe + ".ItemsNeeded.List"))) {
				p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.BLUE + "You do not have enough items for RankUp");
				p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.BLUE + "You need:");
				// The needed items are listed as written in the config, one line per entry.
				for (String str : (List<String>) plugin.getConfig().getList("CommandRank.OtherRankUps." + gruppe + ".ItemsNeeded.List")) {
					p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.BLUE + "-" + str);
				}
				return false;
			}
		}

		return true;
	}

	@SuppressWarnings("deprecation")
	private static boolean itemCheck(Player p, List<String> items) {
		// Every entry is checked before any is removed, so one failing entry leaves the inventory
		// untouched.
		for (String item : items) {
			// Entries are NAME:count. contains counts the material across all stacks.
			String[] parts = item.split(":");
			parts[0] = parts[0].trim();
			// An entry without ':' throws here.
			parts[1] = parts[1].trim();
			String name = (parts[0]);
			int count = (Integer.parseInt(parts[1]));
			PlayerInventory inv = p.getInventory();

			if (inv.contains(Material.getMaterial(name), count)) {
			} else {
				return false;
			}
		}

		//Wenn false nie zurückgegeben wurde --> Bedingungen eingehalten.
		//Jetzt nehme den Leuten die Items weg.

		for (String item : items) {
			String[] parts = item.split(":");
			parts[0] = parts[0].trim();
			parts[1] = parts[1].trim();
			String name = (parts[0]);
			int count = (Integer.parseInt(parts[1]));
			PlayerInventory inv = p.getInventory();
			// Example: "DIAMOND:3" removes three diamonds, taken from as many stacks as needed.
			inv.removeItem(new ItemStack(Material.getMaterial(name), count));
			p.updateInventory();
		}

		return true;
	}

}
