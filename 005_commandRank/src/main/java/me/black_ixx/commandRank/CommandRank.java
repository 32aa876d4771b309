/*
 * Bukkit plugin that moves players into permission groups. onEnable fills the config with defaults
 * for a base rank and for named extra ranks under OtherRankUps, registers the two sign listeners
 * and, when economy is enabled, connects to Vault's Economy service, storing it in the static
 * economy field. onCommand serves /acceptRules in two ways: a player sender gets the base rank
 * from the CommandRank keys, while a console sender passes a group key and a player name and gets
 * that group's OtherRankUps settings. Both paths can charge a price, dispatch a group-change
 * command as the console, send the rank message and call the Inv or Inv2 helper twice.
 */
package me.black_ixx.commandRank;

import me.black_ixx.commandRank.actions.Inv;
import me.black_ixx.commandRank.actions.Inv2;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandRank extends JavaPlugin {

	/**
	 * Both helpers are built with this plugin; onCommand calls their static methods by class name.
	 */
	private final Inv inv = new Inv(this);
	private final Inv2 inv2 = new Inv2(this);

	public void onDisable() {
		System.out.println("[CommandRank] version 1.5 is disabled");
	}

	public void onEnable() {
		// CONFIG
		FileConfiguration config = this.getConfig();
		config.options().header("Read http://     for more infos");
		// Defaults only fill keys that config.yml lacks, and they reach the file at the saveConfig
		// call further down.
		config.addDefault("CommandRank.NoPermissions",
				"You do not have permissions!");
		config.addDefault("CommandRank.RankUp",
				"You are now in the group user!");
		config.addDefault("CommandRank.Group", "user");
		config.addDefault("CommandRank.NoArguments",
				"This command has no arguments!");
		// Secret word that the sign listener passes as the single argument of acceptRules; it lets
		// players with CommandRank.useSign rank up without CommandRank.getRank, so it must contain
		// no space to stay one argument.
		config.addDefault("CommandRank.SomethingWithoutSpace", "xD91nfLOL");
		config.addDefault("CommandRank.Economy.Enabled", false);
		config.addDefault("CommandRank.Economy.Price", 500);
		config.addDefault("CommandRank.Economy.Failed", "/AcceptRules failed");
		config.addDefault("CommandRank.Economy.NotEnoughMoney",
				"You do not have enough money");
		config.addDefault("CommandRank.UseCommandBelow", false);
		// Used only when UseCommandBelow is true; %name% is replaced by the player's name.
		config.addDefault("CommandRank.Command",
				"permissions player setgroup %name% user");
		config.addDefault("CommandRank.Actions.LeatherArmor", true);
		config.addDefault("CommandRank.Actions.IronArmor", false);
		config.addDefault("CommandRank.Actions.GoldArmor", false);
		config.addDefault("CommandRank.Actions.ChainArmor", false);
		config.addDefault("CommandRank.Actions.DiamondArmor", false);
		config.addDefault("CommandRank.Actions.Food", true);
		config.addDefault("CommandRank.Actions.Heal", true);
		config.addDefault("CommandRank.Actions.WoodenTools", true);
		config.addDefault("CommandRank.Actions.StoneTools", false);
		config.addDefault("CommandRank.Actions.IronTools", false);
		config.addDefault("CommandRank.Actions.GoldTools", false);
		config.addDefault("CommandRank.Actions.DiamondTools", false);
		config.addDefault("CommandRank.SignText", "[RankUp]");
		// Each child of OtherRankUps is a group key; the console branch of onCommand and the sign
		// listener treat a key as defined when its Command entry exists, so a new rank needs at
		// least Command, plus Msg and Economy.Price.
		config.addDefault(
				"CommandRank.OtherRankUps.Builder.Economy.Price", 1000);
		config.addDefault("CommandRank.OtherRankUps.Builder.Group",
				"builder");
		config.addDefault("CommandRank.OtherRankUps.Builder.Msg",
				"You are now in the group builder!");
		config.addDefault("CommandRank.OtherRankUps.Builder.Command",
				"permissions player setgroup %name% builder");
		config.addDefault(
				"CommandRank.OtherRankUps.Builder.Actions.LeatherArmor", false);
		config.addDefault(
				"CommandRank.OtherRankUps.Builder.Actions.IronArmor", true);
		config.addDefault(
				"CommandRank.OtherRankUps.Builder.Actions.GoldArmor", false);
		config.addDefault(
				"CommandRank.OtherRankUps.Builder.Actions.ChainArmor", false);
		config.addDefault(
				"CommandRank.OtherRankUps.Builder.Actions.DiamondArmor", false);
		config.addDefault(
				"CommandRank.OtherRankUps.Builder.Actions.Food", true);
		config.addDefault(
				"CommandRank.OtherRankUps.Builder.Actions.Heal", true);
		config.addDefault(
				"CommandRank.OtherRankUps.Builder.Actions.WoodenTools", false);
		config.addDefault(
				"CommandRank.OtherRankUps.Builder.Actions.StoneTools", false);
		config.addDefault(
				"CommandRank.OtherRankUps.Builder.Actions.IronTools", true);
		config.addDefault(
				"CommandRank.OtherRankUps.Builder.Actions.GoldTools", false);
		config.addDefault(
				"CommandRank.OtherRankUps.Builder.Actions.DiamondTools", false);
		config.addDefault(
				"CommandRank.OtherRankUps.Admin.Economy.Price", 2500);
		config.addDefault("CommandRank.OtherRankUps.Admin.Group",
				"admin");
		config.addDefault("CommandRank.OtherRankUps.Admin.Msg",
				"You are now in the group admin!");
		config.addDefault("CommandRank.OtherRankUps.Admin.Command",
				"permissions player setgroup %name% admin");
		config.addDefault(
				"CommandRank.OtherRankUps.Admin.Actions.LeatherArmor", false);
		config
				.addDefault("CommandRank.OtherRankUps.Admin.Actions.IronArmor",
						false);
		config.addDefault("CommandRank.OtherRankUps.Admin.Actions.GoldArmor",
				false);
		config.addDefault(
				"CommandRank.OtherRankUps.Admin.Actions.ChainArmor", true);
		config.addDefault(
				"CommandRank.OtherRankUps.Admin.Actions.DiamondArmor", false);
		config.addDefault("CommandRank.OtherRankUps.Admin.Actions.Food", true);
		config.addDefault("CommandRank.OtherRankUps.Admin.Actions.Heal", true);
		config.addDefault(
				"CommandRank.OtherRankUps.Admin.Actions.WoodenTools", false);
		config.addDefault(
				"CommandRank.OtherRankUps.Admin.Actions.StoneTools", false);
		config.addDefault("CommandRank.OtherRankUps.Admin.Actions.IronTools",
				true);
		config.addDefault("CommandRank.OtherRankUps.Admin.Actions.GoldTools",
				false);
		config.addDefault(
				"CommandRank.OtherRankUps.Admin.Actions.DiamondTools", true);

		// REGISTER EVENT
		getServer().getPluginManager().registerEvents(
				new SignListener(this), this);
		getServer().getPluginManager().registerEvents(
				new SignCreateListener(this), this);

		// SAVE CONFIG

		config.options().copyDefaults(true);
		// Because copyDefaults is set on the line above, this save writes every missing default
		// into config.yml.
		this.saveConfig();

		// If Vault is absent, VaultCheck has already disabled the plugin, so returning here skips
		// the enabled message; a Vault without an economy provider disables it as well.
		if (getConfig().getBoolean("CommandRank.Economy.Enabled")) {
			if (!VaultCheck()) {
				return;
			}
			if (!setupEconomy()) {
				getServer().getPluginManager().disablePlugin(this);
				return;
			}
		}
		System.out.println("[CommandRank] version 1.5 is enabled");
	}

	/**
	 * Shared Vault economy handle, set by setupEconomy; it stays null when economy is disabled in
	 * the config.
	 */
	public static Economy economy = null;

	public boolean onCommand(CommandSender sender, Command cmd,
			String label, String[] args) {
		boolean succeed = false;
		if (sender instanceof Player) {
			{
				Player p = (Player) sender;
				if (cmd.getName().equalsIgnoreCase("acceptRules")) {
					// Zero or one argument is accepted; more gets the NoArguments message and a
					// false result, which makes Bukkit show the command's usage.
					if (args.length <= 1) {
						// && binds tighter than ||, so the getRank permission alone is enough;
						// otherwise the single argument must equal the configured secret word in
						// any case and the sender needs useSign.
						if (sender.hasPermission("CommandRank.getRank")
								|| args.length == 1
								&& args[0].equalsIgnoreCase(getConfig()
										.getString(
												"CommandRank.SomethingWithoutSpace"))
								&& sender.hasPermission("CommandRank.useSign")) {
							if (getConfig().getBoolean(
									"CommandRank.Economy.Enabled")) {
								if ((economy.hasAccount(p.getName())) == true) {
									double geld = economy.getBalance(p
											.getName());
									double preis = getConfig().getDouble(
											"CommandRank.Economy.Price");
									// Example: balance 600 with price 500 withdraws 500 and
									// continues; balance 400 sends NotEnoughMoney and returns true
									// before any group change.
									if (geld >= preis) {
										economy
												.withdrawPlayer(
														p.getName(),
														preis);
									} else {
										p
												.sendMessage(ChatColor.GRAY
														+ "[CommandRank] "
														+ ChatColor.RED
														+ getConfig()
																.getString(
																		"CommandRank.Economy.NotEnoughMoney"));
										return true;
									}

								} else {
									// A player without an economy account gets the Failed message
									// and no rank.
									p.sendMessage(ChatColor.GRAY
											+ "[CommandRank] "
											+ ChatColor.RED
											+ getConfig()
													.getString(
															"CommandRank.Economy.Failed"));
									return true;
								}

							}
							if (getConfig().getBoolean(
									"CommandRank.UseCommandBelow")) {
								String fullCommand = getConfig().getString(
										"CommandRank.Command");
								String result = fullCommand.replaceAll(
										"%name%", p.getName());
								this
										.getServer()
										.dispatchCommand(
												this.getServer()
														.getConsoleSender(),
												result);

							} else {
								// Without UseCommandBelow the group is set through a fixed
								// permissions command using the configured Group, followed by a
								// permissions reload.
								this
										.getServer()
										.dispatchCommand(
												this.getServer()
														.getConsoleSender(),
												"permissions player setgroup "
														+ sender.getName()
														+ " "
														+ getConfig()
																.getString(
																		"CommandRank.Group"));
								this
										.getServer()
										.dispatchCommand(
												this.getServer()
														.getConsoleSender(),
												"permissions reload");
							}
							p.sendMessage(ChatColor.GRAY + "[CommandRank] "
									+ ChatColor.BLUE
									+ getConfig().getString(
											"CommandRank.RankUp"));
							// Called first with true, then with false, after the group change and
							// the message.
							Inv.Inv(p, true);
							Inv.Inv(p, false);
							succeed = true;

						} else {
							p.sendMessage(ChatColor.GRAY + "[CommandRank]"
									+ ChatColor.RED
									+ getConfig().getString(
											"CommandRank.NoPermissions"));
						}

					} else {
						p.sendMessage(ChatColor.GRAY + "[CommandRank]"
								+ ChatColor.RED
								+ getConfig().getString(
										"CommandRank.NoArguments"));
						succeed = false;
					}
				}

			}
		} else { // ConsoleAcceptRanks
				// Console form is acceptRules <group> <player>; any other argument count, an
				// unknown group or an offline player ends silently with false.
				if (args.length == 2) {
					String gruppe = args[0];
					// A group counts as defined only when its OtherRankUps Command key has a
					// value.
					if (getConfig().getString(
							"CommandRank.OtherRankUps." + gruppe
									+ ".Command") != null) {
						if (getServer().getPlayer(args[1]) != null) {
							final Player targetPlayer = getServer()
									.getPlayer(args[1]);

							final Player p = targetPlayer;

							// Stores the target player and group in the in-memory config under the
							// Now keys.
							getConfig().set("Now.Player", p);
							getConfig().set("Now.Group", gruppe);

							// The permission is checked on the target player, not on the console
							// sender, for example CommandRank.SignRank.Builder for the group
							// Builder.
							if (p.hasPermission("CommandRank.SignRank."
									+ gruppe)) {
								if (getConfig().getBoolean(
										"CommandRank.Economy.Enabled")) {
									if ((economy.hasAccount(p.getName())) == true) {
										double geld = economy.getBalance(p
												.getName());
										// Each group has its own price, for example 1000 for
										// Builder by default.
										double preis = getConfig()
												.getDouble(
														"CommandRank.OtherRankUps."
																+ gruppe
																+ ".Economy.Price");
										if (geld >= preis) {
											economy
													.withdrawPlayer(
															p.getName(),
															preis);
										} else {
											p
													.sendMessage(ChatColor.GRAY
															+ "[CommandRank] "
															+ ChatColor.RED
															+ getConfig()
																	.getString(
																			"CommandRank.Economy.NotEnoughMoney"));
											return true;
										}

									} else {
										p
												.sendMessage(ChatColor.GRAY
														+ "[CommandRank] "
														+ ChatColor.RED
														+ getConfig()
																.getString(
																		"CommandRank.Economy.Failed"));
										return true;
									}

								}

								String fullCommand = getConfig().getString(
										"CommandRank.OtherRankUps." + gruppe
												+ ".Command");
								// replace is literal, so the name is inserted exactly as it is.
								String result = fullCommand.replace("%name%",
										p.getName());
								this.getServer().dispatchCommand(
										this.getServer().getConsoleSender(),
										result);

								p
										.sendMessage(ChatColor.GRAY
												+ "[CommandRank] "
												+ ChatColor.BLUE
												+ getConfig()
														.getString(
																"CommandRank.OtherRankUps."
																		+ gruppe
																		+ ".Msg"));
								// Called with true then false, the same way Inv is called in the
								// player branch.
								Inv2.Inv2(p, true);
								Inv2.Inv2(p, false);
								succeed = true;

							} else {
								p.sendMessage(ChatColor.GRAY + "[CommandRank]"
										+ ChatColor.RED
										+ getConfig().getString(
												"CommandRank.NoPermissions"));
							}

						}

					}
				}

		}
		// True only when a rank-up ran; the early economy failures return true on their own.
		return succeed;

	}

	// ECONOMY

	private boolean setupEconomy() {
		// Asks Bukkit's services manager for the Economy provider that Vault registers.
		RegisteredServiceProvider<Economy> economyProvider = getServer()
				.getServicesManager().getRegistration(
						net.milkbowl.vault.economy.Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
		}
		// True only if a provider was found.
		return (economy != null);

	}

	// VAULT

	private boolean VaultCheck() {
		// Checks only that a plugin named Vault is loaded; if none is, the plugin disables itself.
		Plugin VaultPlugin = getServer().getPluginManager().getPlugin("Vault");

		if (VaultPlugin == null) {
			System.out.print("Vault not found, disabling " + this);
			getServer().getPluginManager().disablePlugin(this);
			return false;
		}

		System.out.print("[CommandRank] Vault found.");
		return true;

	}

}
