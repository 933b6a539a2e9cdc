/*
 * On enable, stores itself in Settings, deploys config.yml, runs Settings.freshStart, then binds
 * the ft13 command to one shared Game.
 */
package me.drew739.fridaythe13th;

import org.bukkit.plugin.java.JavaPlugin;

public class FridayThe13th extends JavaPlugin {

	public static String cmdName = "[FT13] ";

	public void onEnable() {
		Settings.ft13 = this;
		Settings.deployDefaultConfig("config.yml");
		Settings.freshStart(this);
		Game game = new Game(this);
		getCommand("ft13").setExecutor(new FT13Command(this, game));
	}
}
