// Stand-in for Bukkit's ChatColor (the Bukkit API is not served): the chat colours with their codes.
package org.bukkit;

public enum ChatColor {
	BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'),
	DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f');

	public static final char COLOR_CHAR = '\u00A7';

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + code;
	}

	/** Turns every altColorChar followed by a colour code into that colour. */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		for (ChatColor color : values()) {
			text = text.replace("" + altColorChar + color.code, color.toString());
		}
		return text;
	}
}
