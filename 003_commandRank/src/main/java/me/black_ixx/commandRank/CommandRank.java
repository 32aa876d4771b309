/*
 * Grants a configured group to a player who runs /acceptRules with no arguments. It can first
 * charge a price through a Vault economy, then hands out armor, tools, food and healing chosen by
 * boolean config flags. onEnable writes the default keys to config.yml and registers the two sign
 * listeners. When economy is on, onEnable also stores the Economy service in the static economy
 * field that onCommand later reads. The group change is made by dispatching console commands, and
 * the sign listeners send clicks on matching signs into this same command.
 */
package me.black_ixx.commandRank;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandRank extends JavaPlugin{

	/**
	 * Filled by setupEconomy only when CommandRank.Economy.Enabled is true at startup; onCommand
	 * uses it only under the same flag.
	 */
	public static Economy economy = null;

	public void onDisable() {
		System.out.println("[CommandRank] version 1.4.1 is disabled");
	}

	public void onEnable() {
		//Set configs
		FileConfiguration config = getConfig();
		config.options().header("Sets the messages ingame");

		// addDefault only supplies values for keys missing from the file; copyDefaults(true) below
		// writes them into config.yml so they can be edited.
		config.addDefault("CommandRank.NoPermissions", "You are already in this group!");
		config.addDefault("CommandRank.RankUp", "You are now in the group user!");
		config.addDefault("CommandRank.Group", "user");
		config.addDefault("CommandRank.NoArguments", "This command has no arguments!");

		config.addDefault("CommandRank.Economy.Enabled", false);
		config.addDefault("CommandRank.Economy.Price", 500);
		config.addDefault("CommandRank.Economy.Failed", "/AcceptRules failed");
		config.addDefault("CommandRank.Economy.NotEnoughMoney", "You do not have enough money");


		config.addDefault("CommandRank.UseCommandBelow", false);
		config.addDefault("CommandRank.Command", "permissions player setgroup %name% user");

		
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

		// Both listeners read the config on each event, so registering them before the defaults
		// are saved does not matter.
		this.getServer().getPluginManager().registerEvents(new SignListener(this), this);
		this.getServer().getPluginManager().registerEvents(new SignCreateListener(this), this);

		config.options().copyDefaults(true);
		saveConfig();


		if (getConfig().getBoolean("CommandRank.Economy.Enabled")){
			//Setup economy if enabled
			if (!VaultCheck()){
				// VaultCheck has already disabled the plugin here, so returning only skips
				// setupEconomy and the enabled message.
				return;
			}
			if (!setupEconomy() ) {
				// Without an economy provider the plugin disables itself, as without Vault.
				getServer().getPluginManager().disablePlugin(this);
				return;
			}
		}

		System.out.println("[CommandRank] version 1.4.1 is enabled");
	}

	/**
	 * Returns false for non-player senders, other command names, any arguments or a missing
	 * CommandRank.getRank permission, which lets Bukkit show the command's usage. The economy
	 * failure paths return true after their own message, so no usage text follows them.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String args[]) {

		boolean succeed = false;

		if (sender instanceof Player){
			Player p = (Player) sender;


			if (cmd.getName().equalsIgnoreCase("acceptRules")) {
				
				if (args.length == 0){
					
				if (sender.hasPermission("CommandRank.getRank")){


					String fullCommand = getConfig().getString("CommandRank.Command");
					// The template is filled even when UseCommandBelow is false. With the default
					// template and a player named Steve, result is "permissions player setgroup
					// Steve user".
					String result = fullCommand.replaceAll( "%name%" , p.getName() );


					if (getConfig().getBoolean("CommandRank.Economy.Enabled")){

						// Checked before the balance, so a player without an account gets the
						// Failed message and nothing is withdrawn.
						if (!economy.hasAccount(p.getName())){
							p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.RED + getConfig().getString("CommandRank.Economy.Failed"));
							return true;
						}

						double geld = economy.getBalance(p.getName());
						double preis = getConfig().getDouble("CommandRank.Economy.Price");

						// A balance equal to the price passes: with the default price 500, a
						// balance of 500 is enough and one of 499.99 is not.
						if (!(geld  >= preis)){
							p.sendMessage(ChatColor.GRAY + "[CommandRank] " + ChatColor.RED +getConfig().getString("CommandRank.Economy.NotEnoughMoney"));
							return true;
						}

						// The full price is withdrawn, e.g. a price of 499.5 withdraws 499.5.
						economy.withdrawPlayer( p.getName() , preis );
					}


					
					// The money has already been withdrawn by this point. Otherwise the fixed
					// setgroup with CommandRank.Group and then a reload both run as the console.
					if (getConfig().getBoolean("CommandRank.UseCommandBelow")){
						this.getServer().dispatchCommand(this.getServer().getConsoleSender(), result);	
					}else{
						this.getServer().dispatchCommand(this.getServer().getConsoleSender(),  "permissions player setgroup "+sender.getName()+" "+getConfig().getString("CommandRank.Group"));
						this.getServer().dispatchCommand(this.getServer().getConsoleSender(), "permissions reload");
					}


					// Sent once the commands are dispatched; the result of dispatchCommand is not
					// looked at.
					p.sendMessage(ChatColor.GRAY + "[CommandRank] "+ChatColor.BLUE+getConfig().getString("CommandRank.RankUp"));

					// Each armor block fills all four armor slots and replaces what was there.
					// When several armor flags are true, the last enabled one in the order
					// LeatherArmor, IronArmor, GoldArmor, ChainArmor, DiamondArmor is what stays
					// on the player.
					if (getConfig().getBoolean("CommandRank.Actions.LeatherArmor")){
						p.getInventory().setHelmet( new ItemStack(298, 1) );
						p.getInventory().setChestplate( new ItemStack( 299 , 1));
						p.getInventory().setLeggings( new ItemStack( 300 , 1));
						p.getInventory().setBoots( new ItemStack( 301 , 1));
					}

					if (getConfig().getBoolean("CommandRank.Actions.IronArmor")){
						p.getInventory().setHelmet( new ItemStack(306, 1) );
						p.getInventory().setChestplate( new ItemStack( 307 , 1));
						p.getInventory().setLeggings( new ItemStack( 308 , 1));
						p.getInventory().setBoots( new ItemStack( 309 , 1));
					}

					if (getConfig().getBoolean("CommandRank.Actions.GoldArmor")){
						p.getInventory().setHelmet( new ItemStack(314, 1) );
						p.getInventory().setChestplate( new ItemStack( 315 , 1));
						p.getInventory().setLeggings( new ItemStack( 316 , 1));
						p.getInventory().setBoots( new ItemStack( 317 , 1));
					}

					if (getConfig().getBoolean("CommandRank.Actions.ChainArmor")){
						p.getInventory().setHelmet( new ItemStack(302, 1) );
						p.getInventory().setChestplate( new ItemStack( 303 , 1));
						p.getInventory().setLeggings( new ItemStack( 304 , 1));
						p.getInventory().setBoots( new ItemStack( 305 , 1));
					}

					if (getConfig().getBoolean("CommandRank.Actions.DiamondArmor")){
						p.getInventory().setHelmet( new ItemStack(310, 1) );
						p.getInventory().setChestplate( new ItemStack( 311 , 1));
						p.getInventory().setLeggings( new ItemStack( 312 , 1));
						p.getInventory().setBoots( new ItemStack( 313 , 1));
						p.updateInventory();
					}

					if (getConfig().getBoolean("CommandRank.Actions.Food")){
						p.setFoodLevel(20);
					}

					if (getConfig().getBoolean("CommandRank.Actions.Heal")){
						p.setHealth(20);
					}

					// Tool blocks add to the inventory rather than replace, so every enabled set
					// gives its five items.
					if (getConfig().getBoolean("CommandRank.Actions.WoodenTools")){
						p.getInventory().addItem( new ItemStack( 268 , 1 ) );
						p.getInventory().addItem( new ItemStack( 269 , 1 ) );
						p.getInventory().addItem( new ItemStack( 270 , 1 ) );
						p.getInventory().addItem( new ItemStack( 271 , 1 ) );
						p.getInventory().addItem( new ItemStack( 290 , 1 ) );
					}

					if (getConfig().getBoolean("CommandRank.Actions.StoneTools")){
						p.getInventory().addItem( new ItemStack( 272 , 1 ) );
						p.getInventory().addItem( new ItemStack( 273 , 1 ) );
						p.getInventory().addItem( new ItemStack( 274 , 1 ) );
						p.getInventory().addItem( new ItemStack( 275 , 1 ) );
						p.getInventory().addItem( new ItemStack( 291 , 1 ) );
					}

					if (getConfig().getBoolean("CommandRank.Actions.IronTools")){
						p.getInventory().addItem( new ItemStack( 267 , 1 ) );
						p.getInventory().addItem( new ItemStack( 256, 1 ) );
						p.getInventory().addItem( new ItemStack( 257, 1 ) );
						p.getInventory().addItem( new ItemStack( 258, 1 ) );
						p.getInventory().addItem( new ItemStack( 292, 1 ) );
					}

					if (getConfig().getBoolean("CommandRank.Actions.GoldTools")){
						p.getInventory().addItem( new ItemStack( 283 , 1 ) );
						p.getInventory().addItem( new ItemStack( 284 , 1 ) );
						p.getInventory().addItem( new ItemStack( 285 , 1 ) );
						p.getInventory().addItem( new ItemStack( 286 , 1 ) );
						p.getInventory().addItem( new ItemStack( 294 , 1 ) );
					}

					if (getConfig().getBoolean("CommandRank.Actions.DiamondTools")){
						p.getInventory().addItem( new ItemStack( 276 , 1 ) );
						p.getInventory().addItem( new ItemStack( 277 , 1 ) );
						p.getInventory().addItem( new ItemStack( 278 , 1 ) );
						p.getInventory().addItem( new ItemStack( 279 , 1 ) );
						p.getInventory().addItem( new ItemStack( 293 , 1 ) );
					}

					// Pushes the armor and item changes to the client; succeed turns true only on
					// this complete path.
					p.updateInventory();
					succeed = true;



				}else{
					// Reached without CommandRank.getRank; nothing is charged or changed.
					p.sendMessage(ChatColor.GRAY + "[CommandRank]"+ChatColor.RED+getConfig().getString("CommandRank.NoPermissions"));	
				}

				}else{
					p.sendMessage(ChatColor.GRAY + "[CommandRank]"+ChatColor.RED+getConfig().getString("CommandRank.NoArguments"));	
					succeed = false;
				}


			}

			
		}

				
		return succeed;
	}


	/**
	 * Looks up the Economy provider registered with Bukkit's services manager and returns false
	 * when none is registered.
	 */
	private boolean setupEconomy()
	{
		RegisteredServiceProvider<Economy> economyProvider = this.getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
		}
		return (economy != null);
	}

	/**
	 * Disables this plugin itself when no plugin named Vault is loaded, so a caller only has to
	 * stop on false.
	 */
	private boolean VaultCheck(){
		final Plugin VaultPlugin = this.getServer().getPluginManager().getPlugin("Vault");
		if (VaultPlugin == null) {
			System.out.print ("Vault not found, disabling "+this);
			this.getServer().getPluginManager().disablePlugin(this);
			return false;
		}else{
			System.out.print("[CommandRank] Vault found.");
		}
		return true; }


}
