package me.black_ixx.commandRank.custom;

import org.bukkit.entity.Player;

/*
You can adjust CustomBoolean/Action to add some more Rank Check etc.
*/
public class CustomAction {

    /**
     * Empty body, so calling it changes nothing for any player, even null.
     */
    public static void execute(Player player) {

    }
}
