/*
 * Player check that always passes, returning true for any player.
 */
package me.black_ixx.commandRank.custom;

import org.bukkit.entity.Player;

public class CustomBoolean {

    public static boolean check(Player player) {
        return true;
    }

}
