/*
 * Handles the /ft13 command for players: with no arguments it prints the help list, otherwise the
 * first argument picks one subcommand, matched case-insensitively. Subcommands read or change the
 * shared Game object given at construction. The spawn setters also write the sender's coordinates
 * to the plugin config and save it. Every branch returns true, so the server never adds its own
 * usage text, and non-player senders only get a line on the console.
 */
package me.drew739.fridaythe13th;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FT13Command implements CommandExecutor {

	FridayThe13th plugin;
	Game game;

	public FT13Command(FridayThe13th plugin, Game game) {
		this.plugin = plugin;
		this.game = game;
	}

	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
		if (sender instanceof Player) {
			Player senderPlayer = (Player) sender;
			// The empty case must come first, since every later branch reads args[0].
			if (args.length == 0) {
				sender.sendMessage(ChatColor.YELLOW + FridayThe13th.cmdName + "Commands: ");
				sender.sendMessage(ChatColor.YELLOW + " " + "/ft13 - Lists all commands.");
				sender.sendMessage(ChatColor.YELLOW + " " + "/ft13 swaprole <player> - Switches the player's role between Jason and counselor.");
				sender.sendMessage(ChatColor.YELLOW + " " + "/ft13 whoisjason - Returns the name of the player who is currently Jason.");
				sender.sendMessage(ChatColor.YELLOW + " " + "/ft13 restart - Restarts the game.");
				sender.sendMessage(ChatColor.YELLOW + " " + "/ft13 whoami - Tells you who you are.");
				sender.sendMessage(ChatColor.YELLOW + " " + "/ft13 setjasonspawn - Sets Jason's spawn location to commmand sender's current position.");
				sender.sendMessage(ChatColor.YELLOW + " " + "/ft13 setcounselorspawn - Sets the counselors' spawn location to command sender's current position.");
				return true;
			} else if (args[0].equalsIgnoreCase("swaprole")) {
				// args[1] is the target name; without this check the loop below would read past
				// the array.
				if (args.length < 2) {
					sender.sendMessage(ChatColor.RED + "Usage: /ft13 swaprole <player>");
					return true;
				}
				// The swap is refused while the counselors list is empty.
				if (!(game.counselors.size() == 0)) {
					for (Player player : game.allPlayers) {
						// Names match case-insensitively and the first match wins; only players
						// still in allPlayers can be found, so dead counselors, who are removed
						// from it on death, are reported as missing.
						if (args[1].equalsIgnoreCase(player.getName())) {
							game.swapRole(player);
							return true;
						}
					}
					sender.sendMessage(ChatColor.RED + "No such player exists.");
					return true;
				} else {
					sender.sendMessage("Someone must be Jason.");
					return true;
				}
			} else if (args[0].equalsIgnoreCase("whoisjason")) {
				// A null Jason is reported rather than dereferenced.
				if (game.jason != null) {
					sender.sendMessage(ChatColor.YELLOW + FridayThe13th.cmdName + game.jason.getName() + " is Jason.");
				} else {
					sender.sendMessage(ChatColor.YELLOW + FridayThe13th.cmdName + "No one is Jason. This isn't supposed to happen. Reload the server.");
				}
				return true;
			} else if (args[0].equalsIgnoreCase("setjasonspawn")) {
				// Only x, y and z go to the config; the world and facing of the location are kept
				// only in game.jasonSpawn.
				game.jasonSpawn = senderPlayer.getLocation();
				plugin.getConfig().set("jasonabilities.spawn.x", game.jasonSpawn.getX());
				plugin.getConfig().set("jasonabilities.spawn.y", game.jasonSpawn.getY());
				plugin.getConfig().set("jasonabilities.spawn.z", game.jasonSpawn.getZ());
				plugin.saveConfig();
				// freshStart is called only after the new values have been saved.
				Settings.freshStart(plugin);
				sender.sendMessage(ChatColor.YELLOW + FridayThe13th.cmdName + "Jason's spawn point has been successfully set.");
				return true;
			} else if (args[0].equalsIgnoreCase("setcounselorspawn")) {
				// Same steps as the Jason spawn, under the counselorabilities.spawn keys.
				game.counselorSpawn = senderPlayer.getLocation();
				plugin.getConfig().set("counselorabilities.spawn.x", game.counselorSpawn.getX());
				plugin.getConfig().set("counselorabilities.spawn.y", game.counselorSpawn.getY());
				plugin.getConfig().set("counselorabilities.spawn.z", game.counselorSpawn.getZ());
				plugin.saveConfig();
				Settings.freshStart(plugin);
				sender.sendMessage(ChatColor.YELLOW + FridayThe13th.cmdName + "The counselors' spawn point has been successfully set.");
				return true;
			} else if (args[0].equalsIgnoreCase("whoami")) {
				// The literal is the receiver, so a null role from getRole counts as counselor
				// instead of throwing.
				if ("jason".equals(game.getRole(senderPlayer))) {
					sender.sendMessage(ChatColor.YELLOW + FridayThe13th.cmdName + "You are Jason.");
				} else {
					sender.sendMessage(ChatColor.YELLOW + FridayThe13th.cmdName + "You are a counselor.");
				}
				return true;
			} else if (args[0].equalsIgnoreCase("restart")) {
				// This branch sends no reply of its own.
				game.resetGame();
				return true;
			} else
				return true;
		}
		else {
			// Console and other non-player senders get this on standard output, not through
			// sendMessage.
			System.out.println(FridayThe13th.cmdName + "You must be a player to execute commands.");
			return true;
		}
	}
}
