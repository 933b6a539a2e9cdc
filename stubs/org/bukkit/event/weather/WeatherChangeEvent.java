// Stand-in for the Bukkit API, written from the plugin's calls: no Bukkit jar is had here.
package org.bukkit.event.weather;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Carries no world or new state, unlike Bukkit's.
 */
public class WeatherChangeEvent extends Event implements Cancellable {
}
