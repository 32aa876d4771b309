// Stand-in for Bukkit's BlockState (the Bukkit API is not served).
package org.bukkit.block;

public class BlockState {
}
