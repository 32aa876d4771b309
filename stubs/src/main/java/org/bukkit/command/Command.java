// Stand-in for Bukkit's Command (the Bukkit API is not served): a command's name.
package org.bukkit.command;

public class Command {

	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
