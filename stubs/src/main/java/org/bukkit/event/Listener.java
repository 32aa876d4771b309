// Stand-in for Bukkit's Listener (the Bukkit API is not served).
package org.bukkit.event;

public interface Listener {
}
