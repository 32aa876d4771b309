// Stand-in for Bukkit's JavaPlugin (the Bukkit API is not served): a plug-in with its config at
// plugins/<name>/config.yml, its commands and its server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin {

	private Server server;
	private String name;
	private File dataFolder;
	private FileConfiguration config;
	private boolean enabled;

	/** Called by the stand-in server once it has made the plug-in. */
	public void setup(Server server, String name, File dataFolder) {
		this.server = server;
		this.name = name;
		this.dataFolder = dataFolder;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** Enables or disables the plug-in, calling onEnable or onDisable when it changes. */
	public void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** Reads config.yml again; defaults added in code are gone after it. */
	public void reloadConfig() {
		config = new FileConfiguration();
		try {
			config.load(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			System.out.println("Cannot load config.yml of " + name + ": " + e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			System.out.println("Cannot save config.yml of " + name + ": " + e);
		}
	}

	/** The command of that name if this plug-in declares it, else null. */
	public PluginCommand getCommand(String name) {
		PluginCommand command = server.getPluginCommand(name);
		return command != null && command.getPlugin() == this ? command : null;
	}

	@Override
	public String toString() {
		return name;
	}
}
