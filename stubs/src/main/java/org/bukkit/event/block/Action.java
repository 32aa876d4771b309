// Stand-in for Bukkit's block Action (the Bukkit API is not served).
package org.bukkit.event.block;

public enum Action {
	LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
