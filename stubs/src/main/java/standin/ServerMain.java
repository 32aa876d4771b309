// The stand-in server (no Bukkit server is served): it loads the plug-in jar, makes the class that
// plugin.yml names as main, enables it (beside a plug-in named Vault that registers the in-memory
// economy, unless --no-vault or --no-economy is given), runs one action a line from standard input, printing what
// players are told and what commands are run, and disables the plug-in at the end of the input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ServerMain {

	private final Server server = new Server();
	/**
	 * The economy exists even with --no-vault or --no-economy, because the money and balance
	 * actions use it directly rather than through the services manager.
	 */
	private final MemoryEconomy economy = new MemoryEconomy();
	private final File pluginsFolder;
	private final ClassLoader loader;
	/**
	 * Null until load runs; reload puts a fresh instance here.
	 */
	private JavaPlugin plugin;

	private ServerMain(File pluginsFolder, ClassLoader loader) {
		this.pluginsFolder = pluginsFolder;
		this.loader = loader;
	}

	/** Arguments: [--no-vault] [--no-economy] the plug-in's jar. The plug-ins' folder is ./plugins. */
	public static void main(String[] args) throws Exception {
		// Autoflush and UTF-8 make each println appear at once and in order with the echoed input
		// lines.
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		boolean vault = true;
		boolean economy = true;
		ClassLoader loader = ServerMain.class.getClassLoader();
		for (String arg : args) {
			if (arg.equals("--no-vault")) {
				vault = false;
			} else if (arg.equals("--no-economy")) {
				economy = false;
			} else {
				// Each argument that is not a flag chains a new URLClassLoader on the previous
				// one, so with several jars the default parent-first lookup finds plugin.yml in
				// the earliest jar.
				loader = new URLClassLoader(new URL[] {new File(arg).toURI().toURL()}, loader);
			}
		}
		run(new File("plugins"), loader, vault, economy, new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}

	/**
	 * Starts the plug-in whose plugin.yml the loader holds, runs the actions, then stops it. Vault
	 * registers the in-memory economy only if economy is true.
	 */
	public static void run(File pluginsFolder, ClassLoader loader, boolean vault, boolean economy, BufferedReader actions) throws Exception {
		ServerMain main = new ServerMain(pluginsFolder, loader);
		// Vault is added and enabled before load, so the plug-in's onEnable can already find it
		// and, unless economy is false, the Economy registration.
		if (vault) {
			JavaPlugin vaultPlugin = new JavaPlugin();
			vaultPlugin.setup(main.server, "Vault", new File(pluginsFolder, "Vault"));
			main.server.getPluginManager().addPlugin(vaultPlugin);
			main.server.getPluginManager().enablePlugin(vaultPlugin);
			if (economy) {
				main.server.getServicesManager().register(Economy.class, main.economy, vaultPlugin);
			}
		}
		main.load();
		// Each non-blank line is trimmed and split on runs of spaces, so "  give Steve DIAMOND 3 "
		// becomes give, Steve, DIAMOND, 3.
		for (String line = actions.readLine(); line != null; line = actions.readLine()) {
			if (line.trim().isEmpty()) {
				continue;
			}
			System.out.println("> " + line.trim());
			// A failing action, including a missing argument that indexes past the words, is
			// printed and the next line still runs; errors from loading are not caught here.
			try {
				main.act(line.trim().split(" +"));
			} catch (Exception e) {
				System.out.println("[error] " + e);
			}
		}
		// Only the loaded plug-in is disabled; Vault stays enabled.
		main.server.getPluginManager().disablePlugin(main.plugin);
	}

	@SuppressWarnings("unchecked")
	private void load() throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		// The class named as main needs a no-argument constructor and must be a JavaPlugin.
		plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
		// Setup comes before enabling so getServer and getConfig work inside onEnable.
		plugin.setup(server, name, new File(pluginsFolder, name));
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> command : commands.entrySet()) {
			String usage = command.getValue() == null ? null : (String) command.getValue().get("usage");
			// Commands are registered before the plug-in is enabled so getCommand finds them in
			// onEnable; a command with no body in plugin.yml gets a null usage.
			server.registerCommand(new PluginCommand(command.getKey(), usage, plugin));
		}
		// On reload this replaces the previous instance of the same name.
		server.getPluginManager().addPlugin(plugin);
		server.getPluginManager().enablePlugin(plugin);
	}

	private void act(String[] words) throws Exception {
		String action = words[0];
		// "console: say hi" runs "say hi" as the console; "Steve: /home" makes Steve run "home",
		// the slash dropped.
		if (action.endsWith(":")) {
			String rest = String.join(" ", Arrays.copyOfRange(words, 1, words.length));
			if (action.equals("console:")) {
				server.dispatchCommand(server.getConsoleSender(), rest);
			} else {
				player(action.substring(0, action.length() - 1)).performCommand(rest.startsWith("/") ? rest.substring(1) : rest);
			}
		} else if (action.equals("join")) {
			// Words after the name become the player's permissions.
			Player p = new Player(words[1], server, Arrays.copyOfRange(words, 2, words.length));
			server.addPlayer(p);
			server.getPluginManager().callEvent(new PlayerJoinEvent(p));
		} else if (action.equals("quit")) {
			Player p = player(words[1]);
			// The quit event is fired before removal, so handlers can still look the player up.
			server.getPluginManager().callEvent(new PlayerQuitEvent(p));
			server.removePlayer(p);
		} else if (action.equals("sign")) {
			String[] lines = signLines(words, 2);
			// Handlers share the lines array, so the printed sign shows what they set with
			// setLine.
			server.getPluginManager().callEvent(new SignChangeEvent(player(words[1]), lines));
			System.out.println("[sign] " + String.join(" | ", lines));
		} else if (action.equals("click")) {
			// The third word picks the block, wall for a wall sign and anything else a sign post,
			// so sign text starts at the fourth word.
			Block block = new Block(words[2].equals("wall") ? Material.WALL_SIGN : Material.SIGN_POST, new Sign(signLines(words, 3)));
			server.getPluginManager().callEvent(new PlayerInteractEvent(player(words[1]), Action.RIGHT_CLICK_BLOCK, block));
		} else if (action.equals("hit")) {
			// "hit Steve mob arrow" makes an Arrow shot by Steve the damager, a new mob the target
			// and PROJECTILE the cause.
			boolean arrow = words.length > 3 && words[3].equals("arrow");
			Entity attacker = entity(words[1]);
			server.getPluginManager().callEvent(new EntityDamageByEntityEvent(arrow ? new Arrow(attacker) : attacker, entity(words[2]),
					arrow ? DamageCause.PROJECTILE : DamageCause.ENTITY_ATTACK));
		} else if (action.equals("fall")) {
			server.getPluginManager().callEvent(new EntityDamageEvent(player(words[1]), DamageCause.FALL));
		} else if (action.equals("die")) {
			server.getPluginManager().callEvent(new EntityDeathEvent(player(words[1])));
		} else if (action.equals("give")) {
			// An unknown material name leads ItemStack to throw, which is printed as an error.
			player(words[1]).getInventory().addItem(new ItemStack(Material.getMaterial(words[2]), Integer.parseInt(words[3])));
		} else if (action.equals("money")) {
			// Deposit opens the account if needed, whatever the Vault flags.
			economy.depositPlayer(player(words[1]).getName(), Double.parseDouble(words[2]));
		} else if (action.equals("level")) {
			player(words[1]).setLevel(Integer.parseInt(words[2]));
		} else if (action.equals("wait")) {
			server.getScheduler().tick(Long.parseLong(words[1]));
		} else if (action.equals("sleep")) {
			// Real time passes, then 20 ticks a second, truncated: 1.5 sleeps 1500 ms and runs 30
			// ticks, 0.04 runs none.
			double seconds = Double.parseDouble(words[1]);
			Thread.sleep((long) (seconds * 1000));
			server.getScheduler().tick((long) (seconds * 20));
		} else if (action.equals("inv")) {
			Player p = player(words[1]);
			System.out.println("[inv " + p.getName() + "] armour " + Arrays.toString(p.getInventory().getArmorContents()) + ", items "
					+ p.getInventory().getContents() + ", level " + p.getLevel() + ", food " + p.getFoodLevel() + ", health " + p.getHealth());
		} else if (action.equals("balance")) {
			String name = player(words[1]).getName();
			System.out.println("[balance " + name + "] " + (economy.hasAccount(name) ? economy.getBalance(name) : "no account"));
		} else if (action.equals("reload")) {
			// The old instance is disabled and a new one made from the same loader; its listeners
			// stay registered but are skipped since it is disabled.
			server.getPluginManager().disablePlugin(plugin);
			load();
		} else {
			System.out.println("[error] unknown action " + action);
		}
	}

	/**
	 * Throws for a name not online, so act reports it instead of passing null on.
	 */
	private Player player(String name) {
		Player p = server.getPlayer(name);
		if (p == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return p;
	}

	/** A mob for "mob", else the online player of that name. */
	private Entity entity(String name) {
		return name.equals("mob") ? new Entity() : player(name);
	}

	private static String[] signLines(String[] words, int from) {
		// Unfilled lines stay empty and words past four are ignored, so from 2 with two words left
		// gives those two, then two empty lines.
		String[] lines = {"", "", "", ""};
		for (int i = from; i < words.length && i - from < 4; i++) {
			lines[i - from] = words[i];
		}
		return lines;
	}
}
