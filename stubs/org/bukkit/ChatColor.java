// Stand-in for the Bukkit API, written from the plugin's calls: no Bukkit jar is had here.
package org.bukkit;

public enum ChatColor {
	YELLOW('e'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00A7" + code;
	}
}
