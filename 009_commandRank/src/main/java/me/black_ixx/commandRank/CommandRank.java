/*
 * Bukkit plugin entry point that wires the rank-up commands, listeners and helper classes to one
 * plugin instance and keeps timed rank ups running across server restarts. On enable it opens the
 * YAML store, stamps a join time for every online player, and resumes or starts each eligible
 * player's timed rank up. It then writes a default configuration for four sample rank ups
 * (Default, Builder, Admin and Prisoner), registers executors and listeners, and connects to a
 * Vault economy if economy is switched on. On disable it subtracts each player's elapsed online
 * seconds from the stored countdown so the next enable can reschedule only the remainder.
 */
package me.black_ixx.commandRank;

import java.util.List;

import me.black_ixx.commandRank.Helpers.RankUpDefault.CommandListD;
import me.black_ixx.commandRank.Helpers.RankUpDefault.GetItemsD;
import me.black_ixx.commandRank.Helpers.RankUpDefault.IconomyD;
import me.black_ixx.commandRank.Helpers.RankUpDefault.InventoryAddD;
import me.black_ixx.commandRank.Helpers.RankUpDefault.ItemsD;
import me.black_ixx.commandRank.Helpers.RankUpDefault.MessageD;
import me.black_ixx.commandRank.Helpers.RankUpDefault.OnlineZeitD;
import me.black_ixx.commandRank.Helpers.RankUpDefault.PasswortD;
import me.black_ixx.commandRank.Helpers.RankUpDefault.PlayerCommandListD;
import me.black_ixx.commandRank.Helpers.RankUpDefault.RankUpBefehlD;
import me.black_ixx.commandRank.Helpers.RankUpOther.CommandList;
import me.black_ixx.commandRank.Helpers.RankUpOther.GetItems;
import me.black_ixx.commandRank.Helpers.RankUpOther.Iconomy;
import me.black_ixx.commandRank.Helpers.RankUpOther.InventoryAdd;
import me.black_ixx.commandRank.Helpers.RankUpOther.Items;
import me.black_ixx.commandRank.Helpers.RankUpOther.Message;
import me.black_ixx.commandRank.Helpers.RankUpOther.OnlineZeit;
import me.black_ixx.commandRank.Helpers.RankUpOther.Passwort;
import me.black_ixx.commandRank.Helpers.RankUpOther.PlayerCommandList;
import me.black_ixx.commandRank.Helpers.RankUpOther.RankUpBefehl;
import me.black_ixx.commandRank.Listeners.PlayerKillListener;
import me.black_ixx.commandRank.Listeners.PlayerQuitJoinEvent;
import me.black_ixx.commandRank.Listeners.SignCreateListener;
import me.black_ixx.commandRank.Listeners.SignListener;
import me.black_ixx.commandRank.api.CommandRankAPI;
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
 * Settings are read through getConfig(), and per-player progress goes through the static StoreYAML
 * store under keys built from the player's name.
 */
public class CommandRank extends JavaPlugin {

	/**
	 * Shared static handle to the Vault economy; it stays null unless economy is enabled and
	 * setupEconomy finds a registered provider.
	 */
	public static Economy economy = null;

	/**
	 * Default item lists, one array per sample rank up, written as a name and a count joined by a
	 * colon; the Admin and Prisoner arrays hold equal values but are separate objects.
	 */
	String itemsNeeded1[] = new String[]{"LOG:10", "DIRT:60"};
	String itemsNeeded2[] = new String[]{"IRON_INGOT:50", "COAL:40", "DIAMOND:3"};
	String itemsNeeded3[] = new String[]{"DIAMOND:30", "GOLD_INGOT:30", "OBSIDIAN:5"};
	String itemsNeeded4[] = new String[]{"DIAMOND:30", "GOLD_INGOT:30", "OBSIDIAN:5"};
	String itemsPrice1[] = new String[]{"LOG:10", "TORCH:15"};
	String itemsPrice2[] = new String[]{"COAL:50", "LOG:50", "WOOL:50"};
	String itemsPrice3[] = new String[]{"DIAMOND:3", "STICK:4", "IRON_INGOT:3"};
	String itemsPrice4[] = new String[]{"DIAMOND:3", "STICK:4", "IRON_INGOT:3"};

	/**
	 * Default console command lists for the four sample rank ups, used only as values for the
	 * CommandList defaults below.
	 */
	String comList1[] = new String[]{"world yourmainworld", "user %player%", "user setgroup user"};
	String comList2[] = new String[]{"world yourmainworld", "user %player%", "user setgroup builder"};
	String comList3[] = new String[]{"world yourmainworld", "user %player%", "user setgroup admin"};
	String comList4[] = new String[]{"world yourmainworld", "user %player%", "user setgroup prisoner"};
	/**
	 * Default AutoTimeRankUp setting in the group:seconds form that onEnable splits on the colon,
	 * so this entry yields group Default and 30 seconds.
	 */
	String killList[] = new String[]{"Prisoner:5"};
	String timeList[] = new String[]{"Default:30"};
	/**
	 * Default player command lists for the four sample rank ups, used only as values for the
	 * PlayerCommandList defaults.
	 */
	String pcomList1[] = new String[]{"warp user", "me is now user"};
	String pcomList2[] = new String[]{"warp builder", "me is now builder"};
	String pcomList3[] = new String[]{"warp admin", "me is now admin"};
	String pcomList4[] = new String[]{"warp prison", "me is now prisoner"};

	public void onDisable() {
		CommandRank plugin = this;
		// getOnlinePlayers returns an array in this Bukkit API, so the loop works on the players
		// online at shutdown.
		Player[] p = this.getServer().getOnlinePlayers();
		for (Player base : p) {
			// Both the StoreTime permission and the global OnlineTimeEnabled flag are required
			// before any time bookkeeping is done for a player.
			if (base.hasPermission("CommandRank.StoreTime") && getConfig().getBoolean("CommandRank.OnlineTimeEnabled")) {
				NewTime.exit(base);
				// The remaining countdown is updated only for players who also have the
				// AutoTimeRankUp permission while the feature is enabled.
				if (plugin.getConfig().getBoolean("CommandRank.AutoTimeRankUp.Enabled") && base.hasPermission("CommandRank.AutoTimeRankUp")) {
					// A stored value of zero means no countdown is pending, so nothing is
					// subtracted.
					if (StoreYAML.getInt("Now.TimeRankUp.Time." + base.getName()) != 0) {
						if (StoreYAML.getLong("Now.TimeRankUp.Time." + base.getName()) < 0) {
							// A negative countdown is skipped as well; this continue also skips
							// the saveConfig call at the end of the loop body for that player.
							continue;
						}
						// The join stamp is the one onEnable or the join listener stored, in
						// milliseconds.
						long joinT = StoreYAML.getLong("Time.Now." + base.getName() + ".Join");
						long quitT = System.currentTimeMillis();
						
						// Store the remaining seconds until the timed rank up
						StoreYAML.setLong("Now.TimeRankUp.Time." + base.getName(), StoreYAML.getLong("Now.TimeRankUp.Time." + base.getName()) - ((quitT - joinT) / 1000));
						// Incremented once per disable for each player whose countdown was stored
						// here.
						StoreYAML.setInt("Now.TimeRankUp.Cancel." + base.getName(), StoreYAML.getInt("Now.TimeRankUp.Cancel." + base.getName()) + 1);
					}
				}
			}
			plugin.saveConfig();
		}
		// Printed after every online player has been processed.
		System.out.println("[CommandRank] version 2.2.0 is disabled");
	}

	public void onEnable() {
		// The store must be initialised first because everything below reads or writes player keys
		// through it.
		StoreYAML.init(this);

		// This runs before any defaults are added, so on a config without this key getBoolean
		// returns false and the whole online-time block is skipped.
		if (getConfig().getBoolean("CommandRank.OnlineTimeEnabled")) {
			Player[] pl = this.getServer().getOnlinePlayers();
			for (Player p : pl) {
				// Every player already online at enable gets a fresh join stamp, the counterpart
				// of the subtraction in onDisable.
				Long join = System.currentTimeMillis();
				StoreYAML.setLong("Time.Now." + p.getName() + ".Join", join);

				// Timed rank ups are handled only when the feature is on and the player has both
				// the AutoTimeRankUp and StoreTime permissions.
				if (getConfig().getBoolean("CommandRank.AutoTimeRankUp.Enabled") && (p.hasPermission("CommandRank.AutoTimeRankUp")) && p.hasPermission("CommandRank.StoreTime")) {
					// Resume a pending timed rank up (delay in seconds, scheduled in ticks)
					if (StoreYAML.getLong("Now.TimeRankUp.Time." + p.getName()) != 0) {
						// Negative countdowns are left unscheduled, matching the skip in
						// onDisable.
						if (StoreYAML.getLong("Now.TimeRankUp.Time." + p.getName()) < 0) {
							continue;
						}
						long time = StoreYAML.getLong("Now.TimeRankUp.Time." + p.getName());
						String gruppe = StoreYAML.getString("Now.TimeRankUp.Group." + p.getName());
						// The delay is the countdown in seconds times 20 server ticks per second,
						// so 400 remaining seconds schedules the task 8,000 ticks later; continue
						// skips the fresh scheduling below and this player's saveConfig.
						this.getServer().getScheduler().scheduleSyncDelayedTask(this, new TimeRankUp(p.getName(), gruppe, this), time * 20);
						continue;
					}

					// With no countdown stored, a new one is started from the configured
					// group:seconds entries; a missing list makes this getList return null and the
					// loop throws.
					List<String> killList = (List<String>) getConfig().getList("CommandRank.AutoTimeRankUp.Settings");
					for (String kTeil : killList) {
						// An entry without a colon leaves no second part and throws
						// ArrayIndexOutOfBoundsException; a non-numeric count throws
						// NumberFormatException from parseInt.
						String teile[] = kTeil.split(":");
						teile[0] = teile[0].trim();
						teile[1] = teile[1].trim();
						String gruppe = teile[0];
						int time = Integer.parseInt(teile[1]);
						// One Time and Group is stored per player, so only the first entry is
						// stored and scheduled.
						StoreYAML.setInt("Now.TimeRankUp.Time." + p.getName(), time);
						StoreYAML.setString("Now.TimeRankUp.Group." + p.getName(), gruppe);
						// For the default entry Default:30 this stores 30 and Default, then
						// schedules the task after 30 * 20 = 600 ticks.
						this.getServer().getScheduler().scheduleSyncDelayedTask(this, new TimeRankUp(p.getName(), gruppe, this), time * 20);
						break;
					}
				}
				// Saves the plugin config once for each player that reaches the end of the loop
				// body.
				this.saveConfig();
			}
		}

		FileConfiguration config = this.getConfig();
		// The defaults block adds DontAddDefaults as true, and copyDefaults plus saveConfig below
		// write it to the file, so later enables skip this block and keep whatever the file
		// contains.
		if (!getConfig().getBoolean("CommandRank.DontAddDefaults")) {

			// Command Rank

			config.options().header("Read http://dev.bukkit.org/server-mods/commandrank-permissionsbukkit/pages/config-yml/  for more infos");
			config.addDefault("CommandRank.DontAddDefaults", true);

			config.addDefault("CommandRank.NoPermissions", "You do not have permissions!");
			config.addDefault("CommandRank.NoArguments", "This command has no arguments!");
			config.addDefault("CommandRank.Economy.Failed", "/AcceptRules failed");
			config.addDefault("CommandRank.Economy.NotEnoughMoney", "You need %price% money");
			config.addDefault("CommandRank.Economy.Enabled", false);
			config.addDefault("CommandRank.SignText", "[RankUp]");
			config.addDefault("CommandRank.ToLessOnline", "You were to less online for RankUp");
			config.addDefault("CommandRank.OnlineTimeEnabled", false);
			config.addDefault("CommandRank.KillListener.Enabled", false);
			config.addDefault("CommandRank.KillListener.List", killList);
			config.addDefault("CommandRank.Pw.WrongPw", "You need the right password to execute the RankUp");
			config.addDefault("CommandRank.AutoTimeRankUp.Settings", timeList);
			config.addDefault("CommandRank.AutoTimeRankUp.Enabled", false);

			// The Default rank up uses the keys Group and RankUp; the OtherRankUps entries below
			// use Msg instead and have no Group key.
			config.addDefault("CommandRank.Default.OnlineTime", 0);
			config.addDefault("CommandRank.Default.Group", "user");
			config.addDefault("CommandRank.Default.RankUp", "You are now in the group user!");
			config.addDefault("CommandRank.Default.Economy.Price", 500);
			config.addDefault("CommandRank.Default.PermissionsBukkitCommand", true);
			config.addDefault("CommandRank.Default.UseCommandBelow", false);
			config.addDefault("CommandRank.Default.Command", "permissions player setgroup %name% user");
			config.addDefault("CommandRank.Default.UseCommandListBelow", false);
			config.addDefault("CommandRank.Default.CommandList", comList1);
			config.addDefault("CommandRank.Default.UsePlayerCommandListBelow", false);
			config.addDefault("CommandRank.Default.PlayerCommandList", pcomList1);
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

			// Each rank up has both an ItemsNeeded list and a GetItems list, each with its own
			// Enabled flag.
			config.addDefault("CommandRank.Default.ItemsNeeded.List", itemsNeeded1);
			config.addDefault("CommandRank.Default.ItemsNeeded.Enabled", false);
			config.addDefault("CommandRank.Default.GetItems.List", itemsPrice1);
			config.addDefault("CommandRank.Default.GetItems.Enabled", true);
			config.addDefault("CommandRank.Default.Pw.Enabled", false);
			config.addDefault("CommandRank.Default.Pw.Pw", "Password");

			// addable Actions

			config.addDefault("CommandRank.Default.Custom.Action.Enabled", false);
			config.addDefault("CommandRank.Default.Custom.Boolean.Enabled", false);

			// OnlineTime and Economy.Price are the per-rank thresholds, for example 5000 and 1000
			// for Builder.
			config.addDefault("CommandRank.OtherRankUps.Builder.OnlineTime", 5000);
			config.addDefault("CommandRank.OtherRankUps.Builder.Economy.Price", 1000);
			config.addDefault("CommandRank.OtherRankUps.Builder.Msg", "You are now in the group builder!");
			config.addDefault("CommandRank.OtherRankUps.Builder.Command", "permissions player setgroup %name% builder");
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
			config.addDefault("CommandRank.OtherRankUps.Builder.GetItems.List", itemsPrice2);
			config.addDefault("CommandRank.OtherRankUps.Builder.GetItems.Enabled", true);
			config.addDefault("CommandRank.OtherRankUps.Builder.Pw.Enabled", false);
			config.addDefault("CommandRank.OtherRankUps.Builder.Pw.Pw", "Password");

			// addable Actions

			config.addDefault("CommandRank.OtherRankUps.Builder.Custom.Action.Enabled", false);
			config.addDefault("CommandRank.OtherRankUps.Builder.Custom.Boolean.Enabled", false);

			config.addDefault("CommandRank.OtherRankUps.Admin.OnlineTime", 10000);
			config.addDefault("CommandRank.OtherRankUps.Admin.Economy.Price", 2500);
			config.addDefault("CommandRank.OtherRankUps.Admin.Msg", "You are now in the group admin!");
			config.addDefault("CommandRank.OtherRankUps.Admin.Command", "permissions player setgroup %name% admin");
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
			config.addDefault("CommandRank.OtherRankUps.Admin.GetItems.List", itemsPrice3);
			config.addDefault("CommandRank.OtherRankUps.Admin.GetItems.Enabled", true);
			config.addDefault("CommandRank.OtherRankUps.Admin.Pw.Enabled", false);
			config.addDefault("CommandRank.OtherRankUps.Admin.Pw.Pw", "Password");

			// addable Actions

			config.addDefault("CommandRank.OtherRankUps.Admin.Custom.Action.Enabled", false);
			config.addDefault("CommandRank.OtherRankUps.Admin.Custom.Boolean.Enabled", false);

			// Prisoner has zero online time and zero price, and every action and item list is
			// switched off.
			config.addDefault("CommandRank.OtherRankUps.Prisoner.OnlineTime", 0);
			config.addDefault("CommandRank.OtherRankUps.Prisoner.Economy.Price", 0);
			config.addDefault("CommandRank.OtherRankUps.Prisoner.Msg", "You are now Prisoner!!!");
			config.addDefault("CommandRank.OtherRankUps.Prisoner.Command", "permissions player setgroup %name% prisoner");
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
			config.addDefault("CommandRank.OtherRankUps.Prisoner.GetItems.List", itemsPrice4);
			config.addDefault("CommandRank.OtherRankUps.Prisoner.GetItems.Enabled", false);
			config.addDefault("CommandRank.OtherRankUps.Prisoner.Pw.Enabled", false);
			config.addDefault("CommandRank.OtherRankUps.Prisoner.Pw.Pw", "Password");

			// addable Actions

			config.addDefault("CommandRank.OtherRankUps.Prisoner.Custom.Action.Enabled", false);
			config.addDefault("CommandRank.OtherRankUps.Prisoner.Custom.Boolean.Enabled", false);

		}

		// One Commander instance handles both rankup and acceptrules; each getCommand name must be
		// declared for this plugin, or getCommand returns null and setExecutor throws.
		Commander commander = new Commander(this);
		CommandKills kills = new CommandKills(this);
		CommandTime time = new CommandTime(this);
		CommandPw password = new CommandPw(this);
		CommandReload reload = new CommandReload(this);

		this.getCommand("rankup").setExecutor(commander);
		this.getCommand("acceptrules").setExecutor(commander);
		this.getCommand("crreload").setExecutor(reload);
		this.getCommand("crtime").setExecutor(time);
		this.getCommand("crpw").setExecutor(password);
		this.getCommand("crkills").setExecutor(kills);

		// Each helper receives this plugin instance through a static init, so every one of them is
		// initialised before this method returns.
		CommandListD.init(this);
		GetItemsD.init(this);
		IconomyD.init(this);
		InventoryAddD.init(this);
		ItemsD.init(this);
		MessageD.init(this);
		OnlineZeitD.init(this);
		PasswortD.init(this);
		PlayerCommandListD.init(this);
		RankUpBefehlD.init(this);
		CommandList.init(this);
		GetItems.init(this);
		Iconomy.init(this);
		InventoryAdd.init(this);
		Items.init(this);
		Message.init(this);
		OnlineZeit.init(this);
		Passwort.init(this);
		PlayerCommandList.init(this);
		RankUpBefehl.init(this);
		CommandRankAPI.init(this);

		// The two sign listeners are always registered, whatever the config flags say.
		getServer().getPluginManager().registerEvents(new SignListener(this), this);
		getServer().getPluginManager().registerEvents(new SignCreateListener(this), this);

		// The kill and join/quit listeners depend on flags read once here, so changing either flag
		// affects registration only on the next enable.
		if (getConfig().getBoolean("CommandRank.KillListener.Enabled")) {
			getServer().getPluginManager().registerEvents(new PlayerKillListener(this), this);
		} else {
			System.out.print("[CommandRank] The killListener was disabled");
		}
		if (getConfig().getBoolean("CommandRank.OnlineTimeEnabled")) {
			getServer().getPluginManager().registerEvents(new PlayerQuitJoinEvent(this), this);
		} else {
			System.out.print("[CommandRank] The onlineTimeListener was disabled");
		}

		// Writes every added default that is missing from the file, then saves it, which is what
		// makes DontAddDefaults true on disk after the first run.
		config.options().copyDefaults(true);
		saveConfig();

		// Economy setup runs last; either failure disables the plugin and returns before the
		// enabled message is printed.
		if (getConfig().getBoolean("CommandRank.Economy.Enabled")) {
			// VaultCheck disables the plugin itself, so this branch only needs to return.
			if (!VaultCheck()) {
				return;
			}
			if (!setupEconomy()) {
				getServer().getPluginManager().disablePlugin(this);
				return;
			}
		}

		System.out.println("[CommandRank] version 2.2.0 is enabled");
	}

	/**
	 * Looks up the Economy service that Vault registered; the result is true only when a provider
	 * was found and stored in the static field.
	 */
	private boolean setupEconomy() {
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
		}
		// If there is no registration the field keeps its earlier value, which is null unless it
		// was set before.
		return (economy != null);

	}

	/**
	 * Returns false and disables the plugin when no plugin named Vault is loaded; returns true
	 * otherwise, without checking that an economy provider exists.
	 */
	private boolean VaultCheck() {
		final Plugin VaultPlugin = getServer().getPluginManager().getPlugin("Vault");
		if (VaultPlugin == null) {
			// The message includes the plugin's own toString.
			System.out.print("Vault not found, disabling " + this);
			getServer().getPluginManager().disablePlugin(this);
			return false;
		} else {
			System.out.print("[CommandRank] Vault found.");
		}
		return true;
	}

}
