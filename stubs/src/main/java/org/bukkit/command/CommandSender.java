// Stand-in for Bukkit's CommandSender (the Bukkit API is not served).
package org.bukkit.command;

public interface CommandSender {

	String getName();

	void sendMessage(String message);

	boolean hasPermission(String permission);
}
