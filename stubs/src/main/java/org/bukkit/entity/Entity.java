// Stand-in for Bukkit's Entity (the Bukkit API is not served).
package org.bukkit.entity;

public class Entity {
}
