// Stand-in for Bukkit's Plugin (the Bukkit API is not served).
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

	String getName();

	FileConfiguration getConfig();

	boolean isEnabled();
}
