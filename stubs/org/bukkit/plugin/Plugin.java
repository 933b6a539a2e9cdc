// Stand-in for the Bukkit API, written from the plugin's calls: no Bukkit jar is had here.
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {
	public Server getServer();
}
