// Stand-in for the Bukkit API, written from the plugin's calls: no Bukkit jar is had here.
package org.bukkit;

public class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server server) {
		Bukkit.server = server;
	}
}
