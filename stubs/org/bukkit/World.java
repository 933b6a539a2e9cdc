// Stand-in for the Bukkit API, written from the plugin's calls: no Bukkit jar is had here.
package org.bukkit;

import org.bukkit.event.weather.ThunderChangeEvent;
import org.bukkit.event.weather.WeatherChangeEvent;

public class World {
	private boolean storm, thundering;
	private long time;

	// As on a server, a change of weather is an event that a plugin may cancel.
	public void setStorm(boolean storm) {
		if (Bukkit.getServer().fire(new WeatherChangeEvent())) {
			this.storm = storm;
		}
	}

	public void setThundering(boolean thundering) {
		if (Bukkit.getServer().fire(new ThunderChangeEvent())) {
			this.thundering = thundering;
		}
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String toString() {
		return "storm " + storm + ", thunder " + thundering + ", time " + time;
	}
}
