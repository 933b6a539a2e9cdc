// Stand-in for the Bukkit API, written from the plugin's calls: no Bukkit jar is had here.
package org.bukkit.command;

public interface CommandSender {
	public void sendMessage(String message);
}
