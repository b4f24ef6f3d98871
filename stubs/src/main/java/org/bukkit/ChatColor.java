/*
 * Stand-in for the Bukkit API, which no registry reachable here serves: only the members that
 * Classes calls.
 */
package org.bukkit;

/**
 * Chat colours; each gives its colour code when added to a string.
 */
public enum ChatColor {
	AQUA('b'), DARK_BLUE('1'), DARK_RED('4');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
