/*
 * Runs a Bukkit rank-up plugin. onEnable writes default rank settings into the config, registers
 * listeners depending on flags, and hooks a Vault economy when that is enabled. onDisable folds
 * each online player's current session into their stored online time. onCommand runs one rank-up
 * pipeline of gates (password, online time, money, required items) and then effects (charge, group
 * command, message, Inv or Inv2 calls, item rewards, console and player command lists), either for
 * a player running acceptRules or for a non-player sender naming a player and optionally an
 * OtherRankUps group. The steps pass state to the helpers through scratch keys under "Now." in the
 * config, so each key is set right before the helper that reads it.
 */
package me.black_ixx.commandRank;

import java.util.List;

import me.black_ixx.commandRank.actions.Inv;
import me.black_ixx.commandRank.actions.Inv2;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit calls onEnable, onCommand and onDisable. The private helpers below are reached only from
 * inside this class: setupEconomy and VaultCheck from onEnable, and genugOnline and itemCheck from
 * onCommand.
 */
public class CommandRank extends JavaPlugin {

	/**
	 * Built with this plugin during field initialisation, which happens before Bukkit calls
	 * onEnable.
	 */
	private final Inv inv = new Inv(this);
	private final Inv2 inv2 = new Inv2(this);

	/**
	 * Static Vault economy handle. It stays null unless CommandRank.Economy.Enabled was true at
	 * enable time and setupEconomy found a provider. Every money step in onCommand reaches it only
	 * behind that same flag.
	 */
	public static Economy economy = null;
	/**
	 * Running total in itemCheck, reset to 0 for each required item before that material's stacks
	 * are summed.
	 */
	private int amount = 0;


	/**
	 * Default required-item lists written into the config in onEnable. Suffixes 1 to 4 go to the
	 * Default, Builder, Admin and Prisoner sections. Each entry is NAME:COUNT and is split on the
	 * colon when used, so "DIRT:60" means 60 of the material DIRT.
	 */
	String[] itemsNeeded1 = {"LOG:10", "DIRT:60"};
	String[] itemsNeeded2 = {"IRON_INGOT:50", "COAL:40", "DIAMOND:3"};
	String[] itemsNeeded3 = {"DIAMOND:30", "GOLD_INGOT:30", "OBSIDIAN:5"};
	String[] itemsNeeded4 = {"DIAMOND:30", "GOLD_INGOT:30", "OBSIDIAN:5"};

	/**
	 * Default GetItems reward lists, in the same NAME:COUNT form and with the same
	 * suffix-to-section mapping as the lists above.
	 */
	String[] itemsPrice1 = {"LOG:10", "TORCH:15"};
	String[] itemsPrice2 = {"COAL:50", "LOG:50", "WOOL:50"};
	String[] itemsPrice3 = {"DIAMOND:3", "STICK:4", "IRON_INGOT:3"};
	String[] itemsPrice4 = {"DIAMOND:3", "STICK:4", "IRON_INGOT:3"};


	/**
	 * Default console command lists. %player% in each entry is replaced by the ranked player's
	 * name before dispatch.
	 */
	String[] comList1 = {"world yourmainworld", "user %player%", "user setgroup user"};
	String[] comList2 = {"world yourmainworld", "user %player%", "user setgroup builder"};
	String[] comList3 = {"world yourmainworld", "user %player%", "user setgroup admin"};
	String[] comList4 = {"world yourmainworld", "user %player%", "user setgroup prisoner"};

	/**
	 * Default for CommandRank.KillListener.List, written in the same colon-separated form.
	 */
	String[] killList = {"Prisoner:5"};

	/**
	 * Default lists of commands the ranked player runs through performCommand, also with %player%
	 * substitution.
	 */
	String[] pcomList1= {"warp user", "me is now user"};
	String[] pcomList2= {"warp builder", "me is now builder"};
	String[] pcomList3= {"warp admin", "me is now admin"};
	String[] pcomList4= {"warp prison", "me is now prisoner"};


	/**
	 * The online-time flag is read again for each player, so with it off nothing is written at
	 * shutdown.
	 */
	@Override
	public void onDisable() {


		//Set time when plugin is disabled to save online time
		for(Player p : getServer().getOnlinePlayers()){
			if (getConfig().getBoolean("CommandRank.OnlineTimeEnabled")){

				CommandRank plugin = this;

				// Same fold as in genugOnline. With Join 1,000,000, now 1,600,000 and OnlineTime
				// 200,000, the new total is 800,000 ms. Join is then reset to now, so a later fold
				// adds only time after this point instead of the same interval again.
				long timeJoined = plugin.getConfig().getLong("Time.Now." + p.getName() + ".Join");
				long timeLeft = System.currentTimeMillis();
				long onlineBefore = plugin.getConfig().getLong("Time.Now." + p.getName() + ".OnlineTime");

				//Current online time + time online till now
				long newOnlineTime = timeLeft - timeJoined + onlineBefore;
				//Set the new online time;
				plugin.getConfig().set("Time.Now." + p.getName() + ".OnlineTime", newOnlineTime);
				//Set the new join time;
				plugin.getConfig().set("Time.Now." + p.getName() + ".Join", timeLeft);

				// Saving inside the loop writes the file once per online player.
				plugin.saveConfig();
			}

		}
		System.out.println("[CommandRank] version 1.9.3 is disabled");
	}



	@Override
	public void onEnable() {

		// Defaults added below only fill keys the file lacks. Values already present in the file
		// win once copyDefaults(true) is set near the end.
		FileConfiguration config = getConfig();
		config.options().header("Read http://dev.bukkit.org/server-mods/commandrank-permissionsbukkit/pages/config-yml/  for more infos");



		// Shared messages used by every branch of onCommand, each sent there behind a coloured
		// [CommandRank] tag.
		config.addDefault("CommandRank.NoPermissions", "You do not have permissions!");
		config.addDefault("CommandRank.NoArguments", "This command has no arguments!");
		config.addDefault("CommandRank.Economy.Failed", "/AcceptRules failed");
		config.addDefault("CommandRank.Economy.NotEnoughMoney", "You do not have enough money");
		config.addDefault("CommandRank.Economy.Enabled", false);		
		config.addDefault("CommandRank.SignText", "[RankUp]");

		config.addDefault("CommandRank.ToLessOnline", "You were to less online for RankUp");
		// Master switch for online-time tracking. At enable it decides whether the join/quit
		// listener is registered, and onCommand and onDisable check it again on each use.
		config.addDefault("CommandRank.OnlineTimeEnabled", false);

		config.addDefault("CommandRank.KillListener.Enabled", false);
		config.addDefault("CommandRank.KillListener.List", killList);

		config.addDefault("CommandRank.Pw.WrongPw", "You need the right password to execute the RankUp");


		// Default section, the rank granted by acceptRules or by a one-argument command from a
		// non-player sender. OnlineTime is a threshold in seconds, and 0 lets any non-negative
		// total pass.
		config.addDefault("CommandRank.Default.OnlineTime", 0);
		config.addDefault("CommandRank.Default.Group", "user");		
		config.addDefault("CommandRank.Default.RankUp", "You are now in the group user!");
		// Read as a double. The Vault balance must be at least this much, and it is withdrawn only
		// after the item gate passes.
		config.addDefault("CommandRank.Default.Economy.Price", 500);

		// When false, the Command string below is ignored and a fixed setgroup command using
		// Default.Group is sent instead.
		config.addDefault("CommandRank.Default.UseCommandBelow", false);

		// The placeholder here is %name%, unlike the %player% used in the command lists.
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

		// Checked and removed by itemCheck; off by default for this rank.
		config.addDefault("CommandRank.Default.ItemsNeeded.List", itemsNeeded1);
		config.addDefault("CommandRank.Default.ItemsNeeded.Enabled", false);

		// Reward items handed out after the rank-up; on by default.
		config.addDefault("CommandRank.Default.GetItems.List", itemsPrice1);
		config.addDefault("CommandRank.Default.GetItems.Enabled", true);

		// Password gate, compared ignoring case with what the player last entered through CRpw.
		config.addDefault("CommandRank.Default.Pw.Enabled", false);
		config.addDefault("CommandRank.Default.Pw.Pw", "Password");




		// Builder section. A non-player sender passes the section name as the group argument, and
		// its Command key must exist for that branch to run at all. The default time threshold
		// rises from 5000 s here to 10000 s for Admin.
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




		// Admin uses the same keys as Builder, with a higher time threshold and price.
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




		// With these defaults the time and price gates pass for any non-negative total and
		// balance, and both item lists are off.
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



		// The sign listeners are registered every time. The kill and join/quit listeners are
		// registered only when their flags are on at enable time, and CRreload neither registers
		// nor unregisters listeners.
		getServer().getPluginManager().registerEvents(new SignListener(this), this);
		getServer().getPluginManager().registerEvents(new SignCreateListener(this), this);

		// getBoolean already sees the defaults added above, so a fresh config yields false here
		// even before copyDefaults is set.
		if (getConfig().getBoolean("CommandRank.KillListener.Enabled")){								
			getServer().getPluginManager().registerEvents(new PlayerKillListener(this), this);
		}
		else System.out.print("[CommandRank] The killListener was disabled");

		if (getConfig().getBoolean("CommandRank.OnlineTimeEnabled")){						
			getServer().getPluginManager().registerEvents(new PlayerQuitJoinEvent(this), this);
		}
		else System.out.print("[CommandRank] The onlineTimeListener was disabled");

		// Makes the saved file include every default it was missing, so a fresh install gets a
		// complete config written out.
		config.options().copyDefaults(true);
		saveConfig();


		// The economy field is set only here. If Vault or an economy provider is missing, the plugin
		// disables itself and the enabled message is skipped.
		if (getConfig().getBoolean("CommandRank.Economy.Enabled")){				
			if (!VaultCheck()) return;
			// Reached when Vault is present but no economy provider is registered with the
			// services manager.
			if (!setupEconomy()) { getServer().getPluginManager().disablePlugin(this); return; }					
		}
		System.out.println("[CommandRank] version 1.9.3 is enabled");

	}




	/**
	 * Three exclusive paths, chosen by sender type and argument count. A player sender handles
	 * acceptRules, CRreload and CRpw. Any other sender, whatever the command name, ranks player
	 * args[1] into group args[0] when given two arguments, and gives online player args[0] the
	 * Default rank when given one. Gate failures return directly: true for time, money and items,
	 * false for a wrong password.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Stays false on a missing permission or a wrong argument count. Bukkit then shows the
		// command's usage text.
		boolean succeed = false;


		if (sender instanceof Player){
			Player p = (Player)sender;

			if (cmd.getName().equalsIgnoreCase("acceptRules")){
				// acceptRules takes no arguments; any argument only produces the NoArguments
				// message.
				if (args.length == 0){
					if (sender.hasPermission("CommandRank.getRank")){


						// The entry CRpw stored under Now.Password.<name> must equal Default.Pw.Pw
						// ignoring case. Having no entry at all counts as wrong, and both failures
						// return false.
						if(getConfig().getBoolean("CommandRank.Default.Pw.Enabled")){

							if (!(getConfig().getString("Now.Password." + p.getName()) == null)){

								String pw = getConfig().getString("CommandRank.Default.Pw.Pw");

								if (!getConfig().getString("Now.Password." + p.getName()).equalsIgnoreCase(pw)){
									p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.BLUE+getConfig().getString("CommandRank.Pw.WrongPw"));
									return false;
								}
							}
							else {p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.BLUE+getConfig().getString("CommandRank.Pw.WrongPw"));
							return false;}

						}




						// Scratch keys for genugOnline are written just before the call, with
						// Now.NoetigeZeit set to the Default rank's threshold in seconds.
						if (getConfig().getBoolean("CommandRank.OnlineTimeEnabled")){

							getConfig().set("Now.Player", p.getName());
							getConfig().set("Now.NoetigeZeit", getConfig().getLong("CommandRank.Default.OnlineTime"));
							if(!genugOnline()){
								p.sendMessage(ChatColor.GRAY+"[CommandRank]"+ChatColor.RED+getConfig().getString("CommandRank.ToLessOnline"));
								return true;
							}
						}



						// This first money check only tests the balance; nothing is charged until
						// the item gate has passed.
						if (getConfig().getBoolean("CommandRank.Economy.Enabled")){
							if(!economy.hasAccount(p.getName())){
								p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.RED+ getConfig().getString("CommandRank.Economy.Failed"));
								return true;
							}
							else {
								double geld = economy.getBalance(p.getName());
								double preis = getConfig().getDouble("CommandRank.Default.Economy.Price");

								// A balance equal to the price passes, so 500 against a price of
								// 500 continues.
								if (!(geld >= preis)){
									p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.RED+ getConfig().getString("CommandRank.Economy.NotEnoughMoney"));
									return true;
								}
							}
						}


						// Set before the ItemsNeeded check so itemCheck can find the player.
						getConfig().set("Now.Player2", p.getName());

						if (getConfig().getBoolean("CommandRank.Default.ItemsNeeded.Enabled") ){		
							getConfig().set("Now.List", getConfig().getList("CommandRank.Default.ItemsNeeded.List"));

							// On false, nothing was removed, because itemCheck takes items only
							// after every entry passes. The player is then shown the full required
							// list.
							if(!itemCheck()){
								p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.BLUE+"You do not have enough items to RankUp yourself");
								p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.BLUE+"You need:");
								for(String str : (List<String>) getConfig().getList("CommandRank.Default.ItemsNeeded.List")){
									p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.BLUE+"-"+str);
								}
								return true;
							}

						}


						// The balance is checked again right before charging. The price is then
						// withdrawn.
						if (getConfig().getBoolean("CommandRank.Economy.Enabled")){
							if(!economy.hasAccount(p.getName())){
								p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.RED+ getConfig().getString("CommandRank.Economy.Failed"));
								return true;
							}
							else {
								double geld = economy.getBalance(p.getName());
								double preis = getConfig().getDouble("CommandRank.Default.Economy.Price");

								if (!(geld >= preis)){
									p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.RED+ getConfig().getString("CommandRank.Economy.NotEnoughMoney"));
									return true;
								}
								else
									economy.withdrawPlayer(p.getName(), preis);
							}
						}


						// Every %name% in Default.Command becomes the player's name, and the
						// result runs as the console.
						if (getConfig().getBoolean("CommandRank.Default.UseCommandBelow")){
							String fullCommand = getConfig().getString("CommandRank.Default.Command");							
							String result = fullCommand.replaceAll("%name%", p.getName());
							getServer().dispatchCommand(getServer().getConsoleSender(), result);
						}
						else{

							// Fallback sends a fixed setgroup for Default.Group followed by a
							// reload command, both as the console. sender's name equals p's here.
							getServer().dispatchCommand(getServer().getConsoleSender(), "permissions player setgroup "+ sender.getName()+ " "+ getConfig().getString("CommandRank.Default.Group"));
							getServer().dispatchCommand(getServer().getConsoleSender(), "permissions reload");
						}


						p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.BLUE+ getConfig().getString("CommandRank.Default.RankUp"));
						Inv.Inv(p, true);

						Inv.Inv(p, false);


						// Each NAME:COUNT entry becomes one ItemStack, so "TORCH:15" gives 15 of
						// TORCH. An entry without a colon fails at parts[1], and a non-numeric
						// count throws NumberFormatException, which stops the remaining steps.
						if(getConfig().getBoolean("CommandRank.Default.GetItems.Enabled")){
							List<String> itemL = (List<String>) getConfig().getList("CommandRank.Default.GetItems.List");
							for (String it :itemL){

								// trim allows spaces around the colon, as in "LOG : 10".
								String[] parts = it.split(":");			
								parts[0] = parts[0].trim();
								parts[1] = parts[1].trim();

								String itemName2 = parts[0];
								int amountPrize2 = Integer.parseInt(parts[1]);								

								PlayerInventory pInv = p.getInventory(); 
								ItemStack newItemstack = new ItemStack(Material.getMaterial(itemName2), amountPrize2); 

								pInv.addItem(new ItemStack[] { newItemstack });

								// Resends the inventory to the client so the added stacks show at
								// once.
								p.updateInventory();

							}
						}


						// Console commands run in list order, with %player% replaced in each
						// entry.
						if (getConfig().getBoolean("CommandRank.Default.UseCommandListBelow")){								
							List<String> cmdList = (List<String>) getConfig().getList("CommandRank.Default.CommandList");

							for(String cmdAusList : cmdList)
							{												
								cmdAusList=cmdAusList.replace("%player%", p.getName());
								getServer().dispatchCommand(getServer().getConsoleSender(), cmdAusList);
							}
						}

						// These run as the player through performCommand, so the player's own
						// permissions apply to each one.
						if (getConfig().getBoolean("CommandRank.Default.UsePlayerCommandListBelow")){								
							List<String> cmdList = (List<String>) getConfig().getList("CommandRank.Default.PlayerCommandList");

							for(String cmdAusList : cmdList)
							{												
								cmdAusList=cmdAusList.replace("%player%", p.getName());
								p.performCommand(cmdAusList);

							}
						}
						succeed = true;
					}
					else {
						p.sendMessage(ChatColor.GRAY+"[CommandRank]"+ChatColor.RED+getConfig().getString("CommandRank.NoPermissions"));
					}}
				else{
					p.sendMessage(ChatColor.GRAY+"[CommandRank]"+ChatColor.RED+getConfig().getString("CommandRank.NoArguments"));
					succeed = false;
				}
			}

			// CRreload
			if(cmd.getName().equalsIgnoreCase("CRreload") && p.hasPermission("CommandRank.Reload")){
				p.sendMessage(ChatColor.GRAY+"[CommandRank]"+ChatColor.BLUE+"The config was reloaded");
				reloadConfig();
				succeed = true;
			}

			// CRpw
			if(cmd.getName().equalsIgnoreCase("CRpw") && p.hasPermission("CommandRank.Password")){
				if(args.length == 1){
					String pw = args[0];

					getConfig().set("Now.Password." + p.getName(), pw); 
					p.sendMessage(ChatColor.GRAY+"[CommandRank]"+ChatColor.BLUE+"You entered the password "+ChatColor.GREEN+pw);
					succeed = true;
				}
				else
					p.sendMessage(ChatColor.GRAY+"[CommandRank]"+ChatColor.BLUE+"/CRpw <password>");
			}


		}
		else if(args.length==2){
			// args[0] names an OtherRankUps section, used as part of a config path and so matched
			// case-sensitively. args[1] must name an online player.
			String gruppe = args[0];
			// Unless the section has a Command key and getPlayer finds the player, nothing happens
			// and false is returned.
			if ((getConfig().getString("CommandRank" + ".OtherRankUps."+gruppe+".Command") != null) && (!(getServer().getPlayer(args[1]) == null))) {


				Player p = getServer().getPlayer(args[1]);								
				getConfig().set("Now.Player", p.getName());
				getConfig().set("Now.Group", gruppe);



				// The permission is checked on the target player, not on the sender, through a
				// per-group node.
				if(p.hasPermission("CommandRank.SignRank."+gruppe)){

					// Same password gate as the player path, but checked against the group's own
					// Pw.Pw.
					if(getConfig().getBoolean("CommandRank.OtherRankUps." +gruppe + ".Pw.Enabled")){


						if (!(getConfig().getString("Now.Password." + p.getName()) == null)){

							String pw = getConfig().getString("CommandRank.OtherRankUps." +gruppe + ".Pw.Pw");

							if (!getConfig().getString("Now.Password." + p.getName()).equalsIgnoreCase(pw)){
								p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.BLUE+getConfig().getString("CommandRank.Pw.WrongPw"));
								return false;
							}
						}
						else {p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.BLUE+getConfig().getString("CommandRank.Pw.WrongPw"));
						return false;}

					}


					if (getConfig().getBoolean("CommandRank.OnlineTimeEnabled")){

						getConfig().set("Now.Player", p.getName());
						// Threshold comes from the group's OnlineTime, for example 5000 s for
						// Builder by default.
						getConfig().set("Now.NoetigeZeit", getConfig().getLong("CommandRank.OtherRankUps."+gruppe+"."+"OnlineTime"));
						if(!genugOnline()){
							p.sendMessage(ChatColor.GRAY+"[CommandRank]"+ChatColor.RED+getConfig().getString("CommandRank.ToLessOnline"));
							return true;
						}
					}



					if (getConfig().getBoolean("CommandRank.Economy.Enabled")){
						if(!economy.hasAccount(p.getName())){
							p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.RED+ getConfig().getString("CommandRank.Economy.Failed"));
							return true;
						}
						else {
							double geld = economy.getBalance(p.getName());
							double preis = getConfig().getDouble("CommandRank.OtherRankUps."+gruppe+".Economy.Price");

							if (!(geld >= preis)){
								p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.RED+ getConfig().getString("CommandRank.Economy.NotEnoughMoney"));
								return true;
							}
						}
					}


					getConfig().set("Now.Player2", p.getName());

					// The group's ItemsNeeded list goes through the same check-then-remove in
					// itemCheck.
					if (getConfig().getBoolean("CommandRank.OtherRankUps."+gruppe+".ItemsNeeded.Enabled") ){			
						getConfig().set("Now.List", getConfig().getList("CommandRank.OtherRankUps."+gruppe+".ItemsNeeded.List"));

						if(!itemCheck()){
							p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.BLUE+"You do not have enough items to RankUp yourself");
							p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.BLUE+"You need:");
							for(String str :  (List<String>) getConfig().getList("CommandRank.OtherRankUps."+gruppe+".ItemsNeeded.List")){
								p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.BLUE+"-"+str);
							}
							return true;
						}

						        
					}


					// The group's price is withdrawn here, once the earlier gates have passed.
					if (getConfig().getBoolean("CommandRank.Economy.Enabled")){
						if(!economy.hasAccount(p.getName())){
							p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.RED+ getConfig().getString("CommandRank.Economy.Failed"));
							return true;
						}
						else {
							double geld = economy.getBalance(p.getName());
							double preis = getConfig().getDouble("CommandRank.OtherRankUps."+gruppe+".Economy.Price");

							if (!(geld >= preis)){
								p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.RED+ getConfig().getString("CommandRank.Economy.NotEnoughMoney"));
								return true;
							}
							else
								economy.withdrawPlayer(p.getName(), preis);

						}
					}



					// This path always uses the group's Command string, with no UseCommandBelow
					// switch. Each %name% is replaced literally.
					String fullCommand = getConfig().getString("CommandRank.OtherRankUps."+gruppe+".Command");									
					String result = fullCommand.replace("%name%", p.getName());				
					getServer().dispatchCommand(getServer().getConsoleSender(), result);
					p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.BLUE+ getConfig().getString("CommandRank.OtherRankUps."+gruppe+".Msg"));



					Inv2.Inv2(p, true);
					Inv2.Inv2(p, false);	



					// Rewards are parsed the same way as on the player path, one NAME:COUNT entry
					// per ItemStack.
					if(getConfig().getBoolean("CommandRank.OtherRankUps."+gruppe+".GetItems.Enabled")){
						List<String> itemL = (List<String>) getConfig().getList("CommandRank.OtherRankUps."+gruppe+".GetItems.List");
						for (String it :itemL){

							String[] parts = it.split(":");			
							parts[0] = parts[0].trim();
							parts[1] = parts[1].trim();

							String itemName2 = parts[0];
							int amountPrize2 = Integer.parseInt(parts[1]);								

							PlayerInventory pInv = p.getInventory(); 
							ItemStack newItemstack = new ItemStack(Material.getMaterial(itemName2), amountPrize2); 

							pInv.addItem(new ItemStack[] { newItemstack });

							p.updateInventory();

						}
					}

					// Group console commands use %player%, not %name%.
					if (getConfig().getBoolean("CommandRank.OtherRankUps."+gruppe+".UseCommandListBelow")){								
						List<String> cmdList = (List<String>) getConfig().getList("CommandRank.OtherRankUps."+gruppe+".CommandList");

						for(String cmdAusList : cmdList)
						{												
							cmdAusList=cmdAusList.replace("%player%", p.getName());
							getServer().dispatchCommand(getServer().getConsoleSender(), cmdAusList);
						}
					}

					// Run as the ranked player, under that player's permissions.
					if (getConfig().getBoolean("CommandRank.OtherRankUps."+gruppe+".UsePlayerCommandListBelow")){								
						List<String> cmdList = (List<String>) getConfig().getList("CommandRank.OtherRankUps."+gruppe+".PlayerCommandList");

						for(String cmdAusList : cmdList)
						{												
							cmdAusList=cmdAusList.replace("%player%", p.getName());
							p.performCommand(cmdAusList);
						}
					}
					succeed = true;
				}
				else {
					p.sendMessage(ChatColor.GRAY+"[CommandRank]"+ChatColor.RED+getConfig().getString("CommandRank.NoPermissions"));
				}
			}
		}

		else if (args.length == 1 && !(getServer().getPlayer(args[0]) == null)){
			// Grants the Default rank to the named online player. The steps mirror acceptRules,
			// except that p is the named player rather than the sender.
			Player p = getServer().getPlayer(args[0]);


			// The gate here is CommandRank.useSign on the target player, rather than the
			// CommandRank.getRank checked for acceptRules.
			if (p.hasPermission("CommandRank.useSign")){


				if(getConfig().getBoolean("CommandRank.Default.Pw.Enabled")){

					if (!(getConfig().getString("Now.Password." + p.getName()) == null)){

						String pw = getConfig().getString("CommandRank.Default.Pw.Pw");

						if (!getConfig().getString("Now.Password." + p.getName()).equalsIgnoreCase(pw)){
							p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.BLUE+getConfig().getString("CommandRank.Pw.WrongPw"));
							return false;
						}
					}
					else {p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.BLUE+getConfig().getString("CommandRank.Pw.WrongPw"));
					return false;}

				}




				if (getConfig().getBoolean("CommandRank.OnlineTimeEnabled")){

					getConfig().set("Now.Player", p.getName());
					// Default threshold in seconds, stored for genugOnline just before the call.
					getConfig().set("Now.NoetigeZeit", getConfig().getLong("CommandRank.Default.OnlineTime"));
					if(!genugOnline()){
						p.sendMessage(ChatColor.GRAY+"[CommandRank]"+ChatColor.RED+getConfig().getString("CommandRank.ToLessOnline"));
						return true;
					}
				}



				if (getConfig().getBoolean("CommandRank.Economy.Enabled")){
					if(!economy.hasAccount(p.getName())){
						p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.RED+ getConfig().getString("CommandRank.Economy.Failed"));
						return true;
					}
					else {
						double geld = economy.getBalance(p.getName());
						double preis = getConfig().getDouble("CommandRank.Default.Economy.Price");

						if (!(geld >= preis)){
							p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.RED+ getConfig().getString("CommandRank.Economy.NotEnoughMoney"));
							return true;
						}
					}
				}


				// Lets itemCheck find the target player, who is not the sender on this path.
				getConfig().set("Now.Player2", p.getName());

				if (getConfig().getBoolean("CommandRank.Default.ItemsNeeded.Enabled") ){		
					getConfig().set("Now.List", getConfig().getList("CommandRank.Default.ItemsNeeded.List"));

					if(!itemCheck()){
						p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.BLUE+"You do not have enough items to RankUp yourself");
						p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.BLUE+"You need:");
						for(String str : (List<String>) getConfig().getList("CommandRank.Default.ItemsNeeded.List")){
							p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.BLUE+"-"+str);
						}
						return true;
					}

				}


				// The Default price is withdrawn only after the item gate has passed.
				if (getConfig().getBoolean("CommandRank.Economy.Enabled")){
					if(!economy.hasAccount(p.getName())){
						p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.RED+ getConfig().getString("CommandRank.Economy.Failed"));
						return true;
					}
					else {
						double geld = economy.getBalance(p.getName());
						double preis = getConfig().getDouble("CommandRank.Default.Economy.Price");

						if (!(geld >= preis)){
							p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.RED+ getConfig().getString("CommandRank.Economy.NotEnoughMoney"));
							return true;
						}
						else
							economy.withdrawPlayer(p.getName(), preis);
					}
				}


				if (getConfig().getBoolean("CommandRank.Default.UseCommandBelow")){
					String fullCommand = getConfig().getString("CommandRank.Default.Command");							
					String result = fullCommand.replaceAll("%name%", p.getName());
					getServer().dispatchCommand(getServer().getConsoleSender(), result);
				}
				else{

					// Uses p's name, because the sender here is not the player being ranked.
					getServer().dispatchCommand(getServer().getConsoleSender(), "permissions player setgroup "+ p.getName()+ " "+ getConfig().getString("CommandRank.Default.Group"));
					getServer().dispatchCommand(getServer().getConsoleSender(), "permissions reload");
				}

				p.sendMessage(ChatColor.GRAY+"[CommandRank] "+ChatColor.BLUE+ getConfig().getString("CommandRank.Default.RankUp"));
				Inv.Inv(p, true);
				Inv.Inv(p, false);



				// Same reward parsing as above: NAME:COUNT per entry, one stack each.
				if(getConfig().getBoolean("CommandRank.Default.GetItems.Enabled")){
					List<String> itemL = (List<String>) getConfig().getList("CommandRank.Default.GetItems.List");
					for (String it :itemL){

						String[] parts = it.split(":");			
						parts[0] = parts[0].trim();
						parts[1] = parts[1].trim();

						String itemName2 = parts[0];
						int amountPrize2 = Integer.parseInt(parts[1]);								

						PlayerInventory pInv = p.getInventory(); 
						ItemStack newItemstack = new ItemStack(Material.getMaterial(itemName2), amountPrize2); 

						pInv.addItem(new ItemStack[] { newItemstack });

						p.updateInventory();

					}
				}

				

				// Console commands run in list order with %player% replaced.
				if (getConfig().getBoolean("CommandRank.Default.UseCommandListBelow")){								
					List<String> cmdList = (List<String>) getConfig().getList("CommandRank.Default.CommandList");

					for(String cmdAusList : cmdList)
					{												
						cmdAusList=cmdAusList.replace("%player%", p.getName());
						getServer().dispatchCommand(getServer().getConsoleSender(), cmdAusList);

					}
				}

				// Run as the target player through performCommand.
				if (getConfig().getBoolean("CommandRank.Default.UsePlayerCommandListBelow")){								
					List<String> cmdList = (List<String>) getConfig().getList("CommandRank.Default.PlayerCommandList");

					for(String cmdAusList : cmdList)
					{												
						cmdAusList=cmdAusList.replace("%player%", p.getName());
						p.performCommand(cmdAusList);

					}
				}
				succeed = true;
			}
			else {
				p.sendMessage(ChatColor.GRAY+"[CommandRank]"+ChatColor.RED+getConfig().getString("CommandRank.NoPermissions"));
			}
		}
		// Only CRreload, CRpw and completed rank-ups set this to true.
		return succeed;
	}




	/**
	 * Asks Bukkit's services manager for the registered Vault Economy provider and stores it in
	 * the static field. Returns false when none is registered, leaving economy null.
	 */
	private boolean setupEconomy() {
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
		}

		return (economy != null);
	}

	/**
	 * Looks Vault up by plugin name. When it is absent, this method disables the plugin itself, so
	 * onEnable only has to return.
	 */
	private boolean VaultCheck(){

		Plugin VaultPlugin = getServer().getPluginManager().getPlugin("Vault");
		if ( VaultPlugin == null) {
			System.out.print("Vault not found, disabling " + this);
			getServer().getPluginManager().disablePlugin(this);
			return false;
		}
		else System.out.print("[CommandRank] Vault found.");
		return true;
	}

	/**
	 * Reads the player's name from "Now.Player" and the required seconds from "Now.NoetigeZeit", so both
	 * must be set right before the call.
	 */
	private boolean genugOnline(){

		// getPlayer gives null for a name with no online player, and the getName below would then
		// throw. Every caller sets Now.Player to an online player.
		Player p = getServer().getPlayer(getConfig().getString("Now.Player"));

		CommandRank plugin = this;

		// With Join 2,000,000, now 2,300,000 and OnlineTime 4,700,000, the total becomes 5,000,000
		// ms. Join is reset to now so repeated checks do not count the same interval twice.
		long timeJoined = plugin.getConfig().getLong("Time.Now." + p.getName() + ".Join");
		long timeLeft = System.currentTimeMillis();
		long onlineBefore = plugin.getConfig().getLong("Time.Now." + p.getName() + ".OnlineTime");

		//Current online time + time online till now
		long newOnlineTime = timeLeft - timeJoined + onlineBefore;
		//Set the new online time;
		plugin.getConfig().set("Time.Now." + p.getName() + ".OnlineTime", newOnlineTime);
		//Set the new join time;
		plugin.getConfig().set("Time.Now." + p.getName() + ".Join", timeLeft);

		// Saving here also writes the Now.* scratch keys and any CRpw passwords held in the
		// config.
		plugin.saveConfig();

		long noetigeZeit =  (getConfig().getLong("Now.NoetigeZeit") );
		// stored in milliseconds, required time is in seconds
		long onlineZeit =  (getConfig().getLong("Time.Now." + p.getName() + ".OnlineTime") ) / 1000L;


		// Integer division drops leftover milliseconds, so 4,999,999 ms counts as 4999 s and fails
		// a 5000 s threshold, while exactly 5000 s passes.
		if (onlineZeit >= noetigeZeit) return true;
		else 
			return false;


	}

	/**
	 * Two passes, so nothing is taken unless every entry is satisfied. The first pass returns
	 * false at the first shortfall, and the second removes each listed amount. With
	 * "IRON_INGOT:50" and "COAL:40", a player holding 50 ingots but 39 coal keeps everything. An
	 * empty list returns true and removes nothing.
	 */
	@SuppressWarnings("unchecked")
	private boolean itemCheck(){

		String nowPlayer = getConfig().getString("Now.Player2");
		Player p = getServer().getPlayer(nowPlayer);

		List<String> items = (List<String>) getConfig().getList("Now.List");

		// A material listed twice is tested against each count separately, but both counts are
		// removed in the second pass.
		for (String item :items){

			// Entries need NAME:COUNT form. A missing colon fails at parts[1], and a non-numeric
			// count throws NumberFormatException.
			String[] parts = item.split(":");			
			parts[0] = parts[0].trim();
			parts[1] = parts[1].trim();

			String itemName = parts[0];
			int amount2 = Integer.parseInt(parts[1]);
			PlayerInventory pInv = p.getInventory();       	 

			// contains with a material and amount asks whether the inventory holds at least that
			// many of the material.
			if(!(pInv.contains(Material.getMaterial(itemName),amount2))) return false;
		}

		// all items are present, take the needed amounts
		for (String item :items){

			String[] parts = item.split(":");			
			parts[0] = parts[0].trim();
			parts[1] = parts[1].trim();

			String itemName = parts[0];
			int amountPrize = Integer.parseInt(parts[1]);
			PlayerInventory pInv = p.getInventory(); 
			ItemStack[] alleItems = pInv.getContents();
			amount = 0;

			for (ItemStack is : alleItems){

				if(!(is == null))

					if(is.getType().equals(Material.getMaterial(itemName))){

						amount = amount + is.getAmount();
					}
			}
			// Removes the needed amount, as the helpers do, and leaves every other item as it is.
			pInv.removeItem(new ItemStack[] { new ItemStack(Material.getMaterial(itemName), amountPrize) });
			// Resends the inventory after each removal so the client shows the reduced stacks.
			p.updateInventory();
		}


		// Reached only after both passes, so true always means the listed items were taken.
		return true;
	}






}
