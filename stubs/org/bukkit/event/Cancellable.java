// Stand-in for the Bukkit API, written from the plugin's calls: no Bukkit jar is had here.
package org.bukkit.event;

public interface Cancellable {
	public boolean isCancelled();

	public void setCancelled(boolean cancelled);
}
