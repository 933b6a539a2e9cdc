// Stand-in for a Minecraft server and its console: no server is had here. It loads the plugin as a server does,
// then turns each line typed into what a server does; the README lists the lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class Console {
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Bukkit.setServer(server);
		server.load(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			if (!line.isBlank()) {
				try {
					run(server, line.trim().split(" +"));
				} catch (RuntimeException e) {
					System.out.println("Error: " + e.getMessage());
				}
			}
		}
	}

	static void run(Server server, String[] words) {
		if (words[0].startsWith("/")) {
			server.dispatchCommand(server.console, String.join(" ", words).substring(1));
			return;
		}
		switch (words[0]) {
		case "join":
			server.join(words[1]);
			return;
		case "quit":
			server.quit(online(server, words[1]));
			return;
		case "storm":
			server.world.setStorm(Boolean.parseBoolean(words[1]));
			System.out.println(server.world);
			return;
		case "thunder":
			server.world.setThundering(Boolean.parseBoolean(words[1]));
			System.out.println(server.world);
			return;
		case "wait":
			server.getScheduler().advance(Long.parseLong(words[1]));
			System.out.println(server.world);
			return;
		}
		Player player = online(server, words[0]);
		String action = words.length > 1 ? words[1] : "";
		if (action.startsWith("/")) {
			server.dispatchCommand(player, String.join(" ", Arrays.copyOfRange(words, 1, words.length)).substring(1));
			return;
		}
		switch (action) {
		case "chat":
			if (server.fire(new PlayerChatEvent(player))) {
				server.broadcastMessage("<" + player.getDisplayName() + "> " + String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
			}
			return;
		case "die":
			server.die(player, words.length > 2 ? online(server, words[2]) : null);
			return;
		case "fall":
			server.fire(new EntityDamageEvent(player, EntityDamageEvent.DamageCause.FALL));
			return;
		case "hit":
			server.fire(new EntityDamageByEntityEvent(player, online(server, words[2])));
			return;
		case "grab":
			server.fire(new PlayerInteractEntityEvent(player, online(server, words[2])));
			return;
		case "open":
			server.fire(new InventoryOpenEvent(player));
			return;
		case "pickup":
			ItemStack stack = new ItemStack(Integer.parseInt(words[2]));
			if (server.fire(new PlayerPickupItemEvent(player, new Item(stack)))) {
				player.getInventory().addItem(stack);
			}
			return;
		case "break":
			server.fire(new BlockBreakEvent(player));
			return;
		case "place":
			server.fire(new BlockPlaceEvent(player));
			return;
		case "move":
			player.teleport(new Location(player.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
			return;
		case "status":
			System.out.println(player);
			return;
		}
		throw new IllegalArgumentException("unknown line: " + String.join(" ", words));
	}

	private static Player online(Server server, String name) {
		Player player = server.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException("no player " + name + " is online");
		}
		return player;
	}
}
