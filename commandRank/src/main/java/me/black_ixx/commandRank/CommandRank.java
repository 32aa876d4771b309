/*
 * Bukkit plugin entry point that sets up rank-up features when the server enables it and closes
 * online-time tracking when the server disables it. On enable it first gives StoreYAML and
 * TRUHelper the plugin. It then stamps a join time for players already online and, unless
 * DontAddDefaults is set, registers a large default config. Next it binds command executors, hands
 * the plugin to each static helper, registers listeners by config flags and may hook a Vault
 * economy. Other classes share state through the plugin's config and the static economy field.
 * onDisable pairs each time session with an exit, gated by the same permissions and flags used at
 * enable.
 */
package me.black_ixx.commandRank;

import me.black_ixx.commandRank.Helpers.RankUpDefault.CommandListD;
import me.black_ixx.commandRank.Helpers.RankUpDefault.GetItemsD;
import me.black_ixx.commandRank.Helpers.RankUpDefault.IconomyD;
import me.black_ixx.commandRank.Helpers.RankUpDefault.InventoryAddD;
import me.black_ixx.commandRank.Helpers.RankUpDefault.ItemsD;
import me.black_ixx.commandRank.Helpers.RankUpDefault.KillsD;
import me.black_ixx.commandRank.Helpers.RankUpDefault.MessageD;
import me.black_ixx.commandRank.Helpers.RankUpDefault.OnlineZeitD;
import me.black_ixx.commandRank.Helpers.RankUpDefault.PasswortD;
import me.black_ixx.commandRank.Helpers.RankUpDefault.PlayerCommandListD;
import me.black_ixx.commandRank.Helpers.RankUpDefault.RankUpBefehlD;
import me.black_ixx.commandRank.Helpers.RankUpDefault.XPLevelD;
import me.black_ixx.commandRank.Helpers.RankUpOther.CommandList;
import me.black_ixx.commandRank.Helpers.RankUpOther.GetItems;
import me.black_ixx.commandRank.Helpers.RankUpOther.Iconomy;
import me.black_ixx.commandRank.Helpers.RankUpOther.InventoryAdd;
import me.black_ixx.commandRank.Helpers.RankUpOther.Items;
import me.black_ixx.commandRank.Helpers.RankUpOther.Kills;
import me.black_ixx.commandRank.Helpers.RankUpOther.Message;
import me.black_ixx.commandRank.Helpers.RankUpOther.OnlineZeit;
import me.black_ixx.commandRank.Helpers.RankUpOther.Passwort;
import me.black_ixx.commandRank.Helpers.RankUpOther.PlayerCommandList;
import me.black_ixx.commandRank.Helpers.RankUpOther.RankUpBefehl;
import me.black_ixx.commandRank.Helpers.RankUpOther.XPLevel;
import me.black_ixx.commandRank.Listeners.PlayerKillListener;
import me.black_ixx.commandRank.Listeners.PlayerQuitJoinEvent;
import me.black_ixx.commandRank.Listeners.SignCreateListener;
import me.black_ixx.commandRank.Listeners.SignListener;
import me.black_ixx.commandRank.api.CommandRankAPI;
import me.black_ixx.commandRank.api.KillAPI;
import me.black_ixx.commandRank.commands.CommandAdmin;
import me.black_ixx.commandRank.commands.CommandKills;
import me.black_ixx.commandRank.commands.CommandPw;
import me.black_ixx.commandRank.commands.CommandReload;
import me.black_ixx.commandRank.commands.CommandTime;
import me.black_ixx.commandRank.commands.Commander;
import me.black_ixx.commandRank.store.StoreYAML;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds no per-instance fields; everything other classes need is reached through this instance,
 * passed to their constructors or init methods, and through the static economy field.
 */
public class CommandRank extends JavaPlugin {

	/**
	 * Assigned only in setupEconomy, and only when a registered Economy provider exists. It stays
	 * null when CommandRank.Economy.Enabled is false, when Vault is absent, or when no provider is
	 * registered.
	 */
	public static Economy economy = null;

	/**
	 * Runs once per online player; with nobody online, none of the time or auto rank-up exits run.
	 */
	public void onDisable(){
		for (Player p : getServer().getOnlinePlayers()){
			// Time is stored only when OnlineTimeEnabled is true and the player has
			// CommandRank.StoreTime and not CommandRank.Exclude, as on quit. The auto time rank-up
			// exit is nested inside, as its join at enable is.
			if (!p.hasPermission("CommandRank.Exclude") && p.hasPermission("CommandRank.StoreTime") && getConfig().getBoolean("CommandRank.OnlineTimeEnabled")){
				// Called for the same players that onEnable and the join path start tracking, so a
				// session is closed before its player is dropped at shutdown.
				NewTime.exit(p);

				if(getConfig().getBoolean("CommandRank.AutoTimeRankUp.Enabled") && p.hasPermission("CommandRank.AutoTimeRankUp")){
					// Runs after NewTime.exit for the player, inside the same permission and
					// OnlineTimeEnabled gate.
					TRUHelper.playerExit(p);		
				}	
			}

			//Save everything, which might have been forgotten to save.
			saveConfig();
		}

		System.out.println("[CommandRank] version 2.5.1 is disabled");
	}


	/**
	 * Order matters: helpers are initialised before players are stamped, defaults are registered
	 * before listener flags are read, and copyDefaults/saveConfig run before the economy check. As
	 * a result, the config file is written even when the plugin later disables itself for a
	 * missing economy.
	 */
	public void onEnable(){
		// Must run before the join-time loop below, which writes through StoreYAML.setLong and
		// schedules through TRUHelper.
		StoreYAML.init(this);
		// Must precede TRUHelper.playerJoin in the loop below.
		TRUHelper.init(this);
		
		// getBoolean already sees values registered with addDefault, but those are registered
		// further down. On a first start without this key in the file, this reads false and no
		// join times are stamped.
		if (getConfig().getBoolean("CommandRank.OnlineTimeEnabled")){
			for (Player p : getServer().getOnlinePlayers()){
				// Players already online when the plugin enables get the current time as their
				// join time, so time spent online before enabling is not counted from this stamp.
				Long joinTime = System.currentTimeMillis();
				// The key is built from the player name, e.g. player Steve gives
				// "Time.Now.Steve.Join"; a renamed player gets a fresh key.
				StoreYAML.setLong("Time.Now."+p.getName()+".Join",joinTime);
				// Same condition as in onDisable and on join, so every playerJoin here gets its
				// playerExit at disable.
				if(getConfig().getBoolean("CommandRank.AutoTimeRankUp.Enabled") && p.hasPermission("CommandRank.AutoTimeRankUp") && p.hasPermission("CommandRank.StoreTime") && !p.hasPermission("CommandRank.Exclude")){
					TRUHelper.playerJoin(p);		
				}

			}
		}

		// Item lists use "MATERIAL:amount" entries; "DIRT:60" pairs the material DIRT with 60. The
		// third and fourth needed-lists are identical.
		String [] itemsNeeded1 = {"LOG:10","DIRT:60"};
		String [] itemsNeeded2 = {"IRON_INGOT:50","COAL:40","DIAMOND:3"};
		String [] itemsNeeded3 = {"DIAMOND:30","GOLD_INGOT:30","OBSIDIAN:5"};
		String [] itemsNeeded4 = {"DIAMOND:30","GOLD_INGOT:30","OBSIDIAN:5"};

		// Same "MATERIAL:amount" format, used as the GetItems lists for each rank below.
		String [] itemsPrice1 = {"LOG:10","TORCH:15"};
		String [] itemsPrice2 = {"COAL:50","LOG:50","WOOL:50"};
		String [] itemsPrice3 = {"DIAMOND:3","STICK:4","IRON_INGOT:3"};
		String [] itemsPrice4 = {"DIAMOND:3","STICK:4","IRON_INGOT:3"};

		// Each command list is written under a rank's CommandList key and is used only when that
		// rank's UseCommandListBelow is true. %player% is left as literal text here.
		String [] comList1 = {"world yourmainworld","user %player%","user setgroup user"};
		String [] comList2 = {"world yourmainworld","user %player%","user setgroup builder"};
		String [] comList3 = {"world yourmainworld","user %player%","user setgroup admin"};
		String [] comList4 = {"world yourmainworld","user %player%","user setgroup prisoner"};
		// Colon-separated "name:number" pair stored as the kill listener's List, which is
		// consulted only when KillListener.UseList is true.
		String [] killList = {"Prisoner:5"};
		// Same "name:number" form, stored as AutoTimeRankUp.Settings.
		String [] timeList = {"Default:30"};
		// Player command lists go under PlayerCommandList and apply only when
		// UsePlayerCommandListBelow is true for that rank.
		String [] pcomList1 = {"warp user","me is now user"};
		String [] pcomList2 = {"warp builder","me is now builder"};
		String [] pcomList3 = {"warp admin","me is now admin"};
		String [] pcomList4 = {"warp prison","me is now prisoner"};

		// Entries pair a password with a rank name after the colon, stored under
		// CommandRank.Pw.List.
		String [] pwList = {"password1:Builder","password2:Admin"};
		// Same object that getConfig() returns, so defaults added through it are seen by the
		// getBoolean calls later in this method.
		FileConfiguration config = this.getConfig();

		// addDefault only registers fallback values in memory; they reach the file through
		// copyDefaults(true) and saveConfig further down. If DontAddDefaults is already true, no
		// defaults are registered at all, so any key missing from the file reads as false, 0 or
		// null.
		if (!getConfig().getBoolean("CommandRank.DontAddDefaults")){
			// The header becomes part of the saved file only if this block runs before saveConfig.
			config.options().header("Read http://dev.bukkit.org/server-mods/commandrank-permissionsbukkit/pages/config-yml/  for more infos");
			config.addDefault("CommandRank.DontAddDefaults",true); //If this is true, the defaults below are not added on the next start
			config.addDefault("CommandRank.NoPermissions","You do not have permissions!");
			config.addDefault("CommandRank.NoArguments","This command has no arguments!");
			config.addDefault("CommandRank.Economy.Failed","/AcceptRules failed");
			config.addDefault("CommandRank.Economy.NotEnoughMoney","You need %price% money");

			// With this default, the Vault lookup at the end of onEnable is skipped and economy
			// stays null.
			config.addDefault("CommandRank.Economy.Enabled", false);

			config.addDefault("CommandRank.SignText","[RankUp]");
			config.addDefault("CommandRank.NotOnlineEnough", "You weren't online long enough for a RankUp");
			// With this default, the time listener is not registered and the join and exit loops
			// in onEnable and onDisable do nothing.
			config.addDefault("CommandRank.OnlineTimeEnabled", false);

			// Read after these defaults are registered, so on a first start the kill listener
			// stays unregistered unless the file sets it true.
			config.addDefault("CommandRank.KillListener.Enabled", false);
			config.addDefault("CommandRank.KillListener.LoseKillsAtDeath.Enabled", false);
			config.addDefault("CommandRank.KillListener.LoseKillsAtDeath.Amount", 1);
			config.addDefault("CommandRank.KillListener.KillsMaximum", 500);
			config.addDefault("CommandRank.KillListener.KillsMinimum", 0);
			config.addDefault("CommandRank.KillListener.UseList", false);
			config.addDefault("CommandRank.KillListener.List", killList);

			config.addDefault("CommandRank.KillListener.SaveKillsAndDeaths", true);

			config.addDefault("CommandRank.KillListener.KDMessage","&6Kills&7/&4Deaths &7= %k%&7/&4%d% &7= &a%kd%");

			config.addDefault("CommandRank.Pw.WrongPw","The password is wrong!");
			config.addDefault("CommandRank.Pw.List",pwList);

			config.addDefault("CommandRank.AutoTimeRankUp.Settings",timeList);

			config.addDefault("CommandRank.AutoTimeRankUp.Enabled",false);

			// The Default rank is the only one with Group and PermissionsBukkitCommand keys; the
			// OtherRankUps entries share the rest of its key layout.
			config.addDefault("CommandRank.Default.OnlineTime", 0);
			config.addDefault("CommandRank.Default.Group","user");
			config.addDefault("CommandRank.Default.Msg","You are now in the group user!");
			config.addDefault("CommandRank.Default.Economy.Price", 500);
			config.addDefault("CommandRank.Default.PermissionsBukkitCommand", true);
			config.addDefault("CommandRank.Default.UseCommandBelow", false);
			config.addDefault("CommandRank.Default.Command","permissions player setgroup %name% user");
			config.addDefault("CommandRank.Default.UseCommandListBelow", false);
			config.addDefault("CommandRank.Default.CommandList", comList1);
			config.addDefault("CommandRank.Default.UsePlayerCommandListBelow", false);
			config.addDefault("CommandRank.Default.PlayerCommandList", pcomList1);

			// Each armor and tool flag is a separate boolean; several can be true at once for one
			// rank.
			config.addDefault("CommandRank.Default.Actions.LeatherArmor", true);
			config.addDefault("CommandRank.Default.Actions.IronArmor", false);
			config.addDefault("CommandRank.Default.Actions.GoldArmor", false);
			config.addDefault("CommandRank.Default.Actions.ChainArmor", false);
			config.addDefault("CommandRank.Default.Actions.DiamondArmor", false);
			config.addDefault("CommandRank.Default.Actions.Food", true);
			config.addDefault("CommandRank.Default.Actions.Heal", true);

			config.addDefault("CommandRank.Default.Actions.WoodenTools", true);
			config.addDefault("CommandRank.Default.Actions.StoneTools", false);
			config.addDefault("CommandRank.Default.Actions.IronTools", false);
			config.addDefault("CommandRank.Default.Actions.GoldTools", false);
			config.addDefault("CommandRank.Default.Actions.DiamondTools", false);

			config.addDefault("CommandRank.Default.ItemsNeeded.List", itemsNeeded1);
			config.addDefault("CommandRank.Default.KillsNeeded.Amount", 0);
			config.addDefault("CommandRank.Default.KillsNeeded.Enabled", false);
			config.addDefault("CommandRank.Default.ItemsNeeded.Enabled", false);
			config.addDefault("CommandRank.Default.GetItems.List", itemsPrice1);
			config.addDefault("CommandRank.Default.GetItems.Enabled", false);

			config.addDefault("CommandRank.Default.Custom.Action.Enabled", false);
			config.addDefault("CommandRank.Default.Custom.Boolean.Enabled", false);

			config.addDefault("CommandRank.Default.XPNeeded.Enabled", false);
			config.addDefault("CommandRank.Default.XPNeeded.Amount", 5);

			// Each child of OtherRankUps repeats the same key set, with the child name (Builder,
			// Admin, Prisoner) as the rank. Adding a rank in the file means supplying that whole
			// set, because defaults exist only for these names.
			config.addDefault("CommandRank.OtherRankUps.Builder.OnlineTime", 5000);
			config.addDefault("CommandRank.OtherRankUps.Builder.Economy.Price", 1000);

			config.addDefault("CommandRank.OtherRankUps.Builder.Msg","You are now in the group builder!");
			config.addDefault("CommandRank.OtherRankUps.Builder.UseCommandBelow", true);
			config.addDefault("CommandRank.OtherRankUps.Builder.Command","permissions player setgroup %name% builder");
			config.addDefault("CommandRank.OtherRankUps.Builder.UseCommandListBelow", false);
			config.addDefault("CommandRank.OtherRankUps.Builder.CommandList", comList2);
			config.addDefault("CommandRank.OtherRankUps.Builder.UsePlayerCommandListBelow", false);
			config.addDefault("CommandRank.OtherRankUps.Builder.PlayerCommandList", pcomList2);

			config.addDefault("CommandRank.OtherRankUps.Builder.Actions.LeatherArmor", false);
			config.addDefault("CommandRank.OtherRankUps.Builder.Actions.IronArmor", true);
			config.addDefault("CommandRank.OtherRankUps.Builder.Actions.GoldArmor", false);
			config.addDefault("CommandRank.OtherRankUps.Builder.Actions.ChainArmor", false);
			config.addDefault("CommandRank.OtherRankUps.Builder.Actions.DiamondArmor", false);
			config.addDefault("CommandRank.OtherRankUps.Builder.Actions.Food", true);
			config.addDefault("CommandRank.OtherRankUps.Builder.Actions.Heal", true);

			config.addDefault("CommandRank.OtherRankUps.Builder.Actions.WoodenTools", false);
			config.addDefault("CommandRank.OtherRankUps.Builder.Actions.StoneTools", false);
			config.addDefault("CommandRank.OtherRankUps.Builder.Actions.IronTools", true);
			config.addDefault("CommandRank.OtherRankUps.Builder.Actions.GoldTools", false);
			config.addDefault("CommandRank.OtherRankUps.Builder.Actions.DiamondTools", false);

			config.addDefault("CommandRank.OtherRankUps.Builder.ItemsNeeded.List", itemsNeeded2);
			config.addDefault("CommandRank.OtherRankUps.Builder.ItemsNeeded.Enabled", true);
			config.addDefault("CommandRank.OtherRankUps.Builder.KillsNeeded.Amount", 0);
			config.addDefault("CommandRank.OtherRankUps.Builder.KillsNeeded.Enabled", false);
			config.addDefault("CommandRank.OtherRankUps.Builder.GetItems.List", itemsPrice2);
			config.addDefault("CommandRank.OtherRankUps.Builder.GetItems.Enabled", true);

			config.addDefault("CommandRank.OtherRankUps.Builder.Custom.Action.Enabled", false);
			config.addDefault("CommandRank.OtherRankUps.Builder.Custom.Boolean.Enabled", false);

			config.addDefault("CommandRank.OtherRankUps.Builder.XPNeeded.Enabled", false);
			config.addDefault("CommandRank.OtherRankUps.Builder.XPNeeded.Amount", 20);

			// Admin reuses the Builder layout with higher OnlineTime, Price and XPNeeded values.
			config.addDefault("CommandRank.OtherRankUps.Admin.OnlineTime", 10000);
			config.addDefault("CommandRank.OtherRankUps.Admin.Economy.Price", 2500);	    		
			config.addDefault("CommandRank.OtherRankUps.Admin.Msg","You are now in the group admin!");
			config.addDefault("CommandRank.OtherRankUps.Admin.UseCommandBelow", true);
			config.addDefault("CommandRank.OtherRankUps.Admin.Command","permissions player setgroup %name% admin");
			config.addDefault("CommandRank.OtherRankUps.Admin.UseCommandListBelow", false);
			config.addDefault("CommandRank.OtherRankUps.Admin.CommandList", comList3);
			config.addDefault("CommandRank.OtherRankUps.Admin.UsePlayerCommandListBelow", false);
			config.addDefault("CommandRank.OtherRankUps.Admin.PlayerCommandList", pcomList3);

			config.addDefault("CommandRank.OtherRankUps.Admin.Actions.LeatherArmor", false);
			config.addDefault("CommandRank.OtherRankUps.Admin.Actions.IronArmor", false);
			config.addDefault("CommandRank.OtherRankUps.Admin.Actions.GoldArmor", false);
			config.addDefault("CommandRank.OtherRankUps.Admin.Actions.ChainArmor", true);
			config.addDefault("CommandRank.OtherRankUps.Admin.Actions.DiamondArmor", false);
			config.addDefault("CommandRank.OtherRankUps.Admin.Actions.Food", true);
			config.addDefault("CommandRank.OtherRankUps.Admin.Actions.Heal", true);

			config.addDefault("CommandRank.OtherRankUps.Admin.Actions.WoodenTools", false);
			config.addDefault("CommandRank.OtherRankUps.Admin.Actions.StoneTools", false);
			config.addDefault("CommandRank.OtherRankUps.Admin.Actions.IronTools", false);
			config.addDefault("CommandRank.OtherRankUps.Admin.Actions.GoldTools", false);
			config.addDefault("CommandRank.OtherRankUps.Admin.Actions.DiamondTools", true);

			config.addDefault("CommandRank.OtherRankUps.Admin.ItemsNeeded.List", itemsNeeded3);
			config.addDefault("CommandRank.OtherRankUps.Admin.ItemsNeeded.Enabled", true);
			config.addDefault("CommandRank.OtherRankUps.Admin.KillsNeeded.Amount", 0);
			config.addDefault("CommandRank.OtherRankUps.Admin.KillsNeeded.Enabled", false);
			config.addDefault("CommandRank.OtherRankUps.Admin.GetItems.List", itemsPrice3);
			config.addDefault("CommandRank.OtherRankUps.Admin.GetItems.Enabled", true);

			config.addDefault("CommandRank.OtherRankUps.Admin.Custom.Action.Enabled", false);
			config.addDefault("CommandRank.OtherRankUps.Admin.Custom.Boolean.Enabled", false);

			config.addDefault("CommandRank.OtherRankUps.Admin.XPNeeded.Enabled", false);
			config.addDefault("CommandRank.OtherRankUps.Admin.XPNeeded.Amount", 50);

			// Prisoner sets OnlineTime and Economy.Price to 0 and turns off every action,
			// ItemsNeeded and GetItems.
			config.addDefault("CommandRank.OtherRankUps.Prisoner.OnlineTime", 0);
			config.addDefault("CommandRank.OtherRankUps.Prisoner.Economy.Price", 0);
			config.addDefault("CommandRank.OtherRankUps.Prisoner.Msg","You are now Prisoner!!!");
			config.addDefault("CommandRank.OtherRankUps.Prisoner.UseCommandBelow", true);
			config.addDefault("CommandRank.OtherRankUps.Prisoner.Command","permissions player setgroup %name% prisoner");
			config.addDefault("CommandRank.OtherRankUps.Prisoner.UseCommandListBelow", false);
			config.addDefault("CommandRank.OtherRankUps.Prisoner.CommandList", comList4);
			config.addDefault("CommandRank.OtherRankUps.Prisoner.UsePlayerCommandListBelow", false);
			config.addDefault("CommandRank.OtherRankUps.Prisoner.PlayerCommandList", pcomList4);

			config.addDefault("CommandRank.OtherRankUps.Prisoner.Actions.LeatherArmor", false);
			config.addDefault("CommandRank.OtherRankUps.Prisoner.Actions.IronArmor", false);
			config.addDefault("CommandRank.OtherRankUps.Prisoner.Actions.GoldArmor", false);
			config.addDefault("CommandRank.OtherRankUps.Prisoner.Actions.ChainArmor", false);
			config.addDefault("CommandRank.OtherRankUps.Prisoner.Actions.DiamondArmor", false);
			config.addDefault("CommandRank.OtherRankUps.Prisoner.Actions.Food", false);
			config.addDefault("CommandRank.OtherRankUps.Prisoner.Actions.Heal", false);

			config.addDefault("CommandRank.OtherRankUps.Prisoner.Actions.WoodenTools", false);
			config.addDefault("CommandRank.OtherRankUps.Prisoner.Actions.StoneTools", false);
			config.addDefault("CommandRank.OtherRankUps.Prisoner.Actions.IronTools", false);
			config.addDefault("CommandRank.OtherRankUps.Prisoner.Actions.GoldTools", false);
			config.addDefault("CommandRank.OtherRankUps.Prisoner.Actions.DiamondTools", false);

			config.addDefault("CommandRank.OtherRankUps.Prisoner.ItemsNeeded.List", itemsNeeded4);
			config.addDefault("CommandRank.OtherRankUps.Prisoner.ItemsNeeded.Enabled", false);
			config.addDefault("CommandRank.OtherRankUps.Prisoner.KillsNeeded.Amount", 0);
			config.addDefault("CommandRank.OtherRankUps.Prisoner.KillsNeeded.Enabled", false);
			config.addDefault("CommandRank.OtherRankUps.Prisoner.GetItems.List", itemsPrice4);
			config.addDefault("CommandRank.OtherRankUps.Prisoner.GetItems.Enabled", false);

			config.addDefault("CommandRank.OtherRankUps.Prisoner.Custom.Action.Enabled", false);
			config.addDefault("CommandRank.OtherRankUps.Prisoner.Custom.Boolean.Enabled", false);

			config.addDefault("CommandRank.OtherRankUps.Prisoner.XPNeeded.Enabled", false);
			config.addDefault("CommandRank.OtherRankUps.Prisoner.XPNeeded.Amount", 0);
		}


		// Executors are created unconditionally, even if their commands turn out not to be
		// declared.
		Commander commander = new Commander(this);
		CommandKills kills = new CommandKills(this);
		CommandAdmin cra = new CommandAdmin(this);
		CommandTime time = new CommandTime(this);
		CommandPw password = new CommandPw(this);
		CommandReload reload = new CommandReload(this);  

		// getCommand returns null for a command missing from plugin.yml; the check keeps a missing
		// declaration from throwing and aborting the rest of onEnable. The same Commander serves
		// both rankup and acceptrules.
		if(getCommand("rankup") != null)getCommand("rankup").setExecutor(commander);
		if(getCommand("acceptrules") != null)getCommand("acceptrules").setExecutor(commander);
		if(getCommand("crreload") != null)getCommand("crreload").setExecutor(reload);
		if(getCommand("crtime") != null)getCommand("crtime").setExecutor(time);
		if(getCommand("crpw") != null)getCommand("crpw").setExecutor(password);
		if(getCommand("crkills") != null)getCommand("crkills").setExecutor(kills);
		if(getCommand("cra") != null)getCommand("cra").setExecutor(cra);
		
		// Each helper receives this plugin through a static init; these calls must finish before a
		// listener or command can reach a helper.
		CommandListD.init(this);
		GetItemsD.init(this);
		IconomyD.init(this);
		InventoryAddD.init(this);
		ItemsD.init(this);
		MessageD.init(this);
		OnlineZeitD.init(this);
		PasswortD.init(this);
		PlayerCommandListD.init(this);
		XPLevelD.init(this);
		KillsD.init(this);
		RankUpBefehlD.init(this);
		
		// Same static init for the RankUpOther counterparts, which mirror the RankUpDefault set
		// class for class.
		CommandList.init(this);
		GetItems.init(this);
		Iconomy.init(this);
		InventoryAdd.init(this);
		Items.init(this);
		Message.init(this);
		OnlineZeit.init(this);
		Passwort.init(this);
		PlayerCommandList.init(this);
		XPLevel.init(this);
		Kills.init(this);
		RankUpBefehl.init(this);
		
		// The public API classes and MessageColorStuff are initialised after the helpers, before
		// any listener is registered.
		CommandRankAPI.init(this);
		KillAPI.init(this);
		MessageColorStuff.init(this);

		// Sign listeners are registered regardless of any config flag.
		getServer().getPluginManager().registerEvents(new SignListener(this), this);
		getServer().getPluginManager().registerEvents(new SignCreateListener(this), this);

		// Registration happens only here at enable, so changing this flag at runtime has no effect
		// until the next enable.
		if (getConfig().getBoolean("CommandRank.KillListener.Enabled")){
			getServer().getPluginManager().registerEvents(new PlayerKillListener(this), this);
		} else {
			System.out.print("[CommandRank] The killListener was disabled");
		}


		// Same flag that gated the join stamping above, so time stamps and the quit/join listener
		// are either both active or both inactive.
		if (getConfig().getBoolean("CommandRank.OnlineTimeEnabled")){
			getServer().getPluginManager().registerEvents(new PlayerQuitJoinEvent(this), this);
		} else {
			System.out.print("[CommandRank] The onlineTimeListener was disabled");
		}

		// copyDefaults(true) fills only keys missing from the loaded config with their registered
		// defaults and leaves values already in the file as they are; saveConfig then writes the
		// merged result.
		config.options().copyDefaults(true);
		saveConfig();

		// Runs after the save, so a plugin that disables itself here has still written its config.
		if (getConfig().getBoolean("CommandRank.Economy.Enabled")){			
			// VaultCheck disables the plugin itself on failure; the return skips the enabled
			// message.
			if (!VaultCheck()){
				return;
			}

			// When Vault is present but no Economy provider is registered, the plugin disables
			// itself too.
			if (!setupEconomy() ) {
				// The provider lookup failed even though Vault is loaded, so no Economy service is
				// registered.
				getServer().getPluginManager().disablePlugin(this);
				return;
			}
		}

		// Reached only when the economy is turned off or both Vault checks passed.
		System.out.println("[CommandRank] version 2.5.1 is enabled");
	}

	/**
	 * Asks Bukkit's services manager for a registered Economy provider and stores it in the static
	 * field. Returns true only when economy ends up non-null.
	 */
	private boolean setupEconomy() {
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
		}
		return (economy != null);
	}

	/**
	 * Looks Vault up by plugin name only; on a miss it disables this plugin and returns false,
	 * otherwise returns true without checking for an Economy service.
	 */
	private boolean VaultCheck() {
		Plugin VaultPlugin = getServer().getPluginManager().getPlugin("Vault");

		if (VaultPlugin == null) {
			System.out.print("Vault not found, disabling "+this);
			getServer().getPluginManager().disablePlugin(this);
			return false;
		} else {
			System.out.print("[CommandRank] Vault found.");
			return true;
		}
	}
}
