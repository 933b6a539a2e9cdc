/*
 * Runs one round of a hide-and-hunt game on a Bukkit server: one random online player becomes
 * Jason and all other online players become counselors. Roles live in the `counselors` list and
 * the `jason` field, and all changes go through `setRole` and `removeRole`, which also reset
 * health, inventory and potion effects. `init` picks roles and spawn points, then once per `Game`
 * object registers the player listener and a repeating task that scares players near Jason.
 * `resetGame` runs `stop`, then `init` again, and shares the state kept in this object's fields.
 */
package me.drew739.fridaythe13th;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentWrapper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Game {
	
	/**
	 * Source of the online players for `setRoles` and `tellAll`.
	 */
	Server server = Bukkit.getServer();
	
	/**
	 * `setRole` calls `removeRole` before adding, so a player appears here at most once and is
	 * never also `jason`.
	 */
	ArrayList<Player> counselors = new ArrayList<Player>();
	/**
	 * Filled by `setRoles` and emptied by `stop`; this class never reads it otherwise.
	 */
	ArrayList<Player> allPlayers = new ArrayList<Player>();
	
	/**
	 * Built with this game so its handlers can reach the role state, and registered only on the
	 * first `init`.
	 */
	FT13PlayerListener playerListener = new FT13PlayerListener(this);
	
	/**
	 * Null before roles are set, after `stop`, or when no players were online.
	 */
	Player jason;
	
	Plugin plugin;
	
	/**
	 * Stay null unless a configured coordinate is nonzero; a value set in an earlier game is kept
	 * by later ones.
	 */
	Location counselorSpawn;
	Location jasonSpawn;
	
	Random random = new Random();
	
	/**
	 * Guards the repeating task so it is scheduled at most once per `Game`.
	 */
	boolean schedulerSet = false;
	
	/**
	 * Starts at 1 and is raised by `resetGame` before it calls `init`, so only the first `init`
	 * registers handlers.
	 */
	int gameCounter = 1;
	
	/**
	 * Starts the first game right away, so the server must have its players online for roles to be
	 * given.
	 */
	public Game(Plugin pl) {
		plugin = pl;
		
		init();
	}
	
	public void init() {
		setRoles();
		
		// Weather and spawns use Jason's world, so with no online players both spawns stay null.
		if (jason != null) {
			if (Settings.isPermanentstorm()) {
				jason.getWorld().setStorm(true);
			}
			if (Settings.isPermanentthunder()) {
				jason.getWorld().setThundering(true);
			}
			// A coordinate of 0 on all three axes means no spawn is configured; for example (0,
			// 64, 0) still counts as set.
			if (Settings.getJasonSpawnX() != 0 || Settings.getJasonSpawnY() != 0 || Settings.getJasonSpawnZ() != 0) {
				jasonSpawn = new Location(jason.getWorld(), Settings.getJasonSpawnX(), Settings.getJasonSpawnY(), Settings.getJasonSpawnZ());
			}
			if (Settings.getCounselorSpawnX() != 0 || Settings.getCounselorSpawnY() != 0 || Settings.getCounselorSpawnZ() != 0) {
				counselorSpawn = new Location(jason.getWorld(), Settings.getCounselorSpawnX(), Settings.getCounselorSpawnY(), Settings.getCounselorSpawnZ());
			}
		}
		
		//Listener and scheduler are only registered for the first game
		if (gameCounter == 1) {
			Bukkit.getServer().getPluginManager().registerEvents(playerListener, plugin);
			// Schedules with a 60-tick delay and a 100-tick period, which is 3 s and 5 s at the
			// usual 20 ticks per second.
			if (!schedulerSet) {
				//Check for players near jason and scare them
				plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
					public void run() {

						// Does nothing while there is no Jason, for example after `stop`, yet it
						// keeps running.
						if (jason != null) {
							
							//If this is a permanent setting, add this effect
							if (Settings.isPermanentnight()) {
								jason.getWorld().setTime(21000);
							}
							
							// The box reaches 20 blocks each way; a player inside gets the message
							// on every run.
							List<Entity> nearentities = jason.getNearbyEntities(20, 20, 20);
							
							for (Entity ent : nearentities) {
								if (ent instanceof Player) {
									tell((Player)ent, "Ki ki ki ki ki...Ma ma ma ma ma...");
								}
							}
							
							if (Settings.isCounselordontlookatjason()) {
							
								// The smaller 10-block box gives the effects for 1000 ticks, much
								// longer than the 100-tick period, so they stay on anyone who
								// stays near.
								List<Entity> nearerentities = jason.getNearbyEntities(10, 10, 10);
								for (Entity ent : nearerentities) {
									if (ent instanceof Player) {
										((Player)ent).addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 1000, Settings.getCounselorhowscared()));
										((Player)ent).addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 1000, Settings.getCounselorhowscared()));
									}
								}
							}
						}
					}	
				}, 60L, 100L);
				schedulerSet = true;
			}
		}
	}
	
	/**
	 * With Jason as the argument, a random counselor becomes Jason and the old Jason becomes a
	 * counselor; with anyone else, that player and the current Jason trade places.
	 */
	public void swapRole(Player player) {
		if (player == jason) {
			removeRole(player);
			
			// `nextInt` throws when `counselors` is empty, so at least one counselor must exist
			// here.
			int rand = random.nextInt(counselors.size());
			
			setRole(counselors.get(rand), "jason");
			setRole(player, "counselor");
		} else {
			setRole(jason, "counselor");
			setRole(player, "jason");
		}
	}
	
	/**
	 * Reads the `jason` field, so `setRole` must set it first.
	 */
	public void setJasonSkills() {

		int enchantmentLevel = 2;
		//iron sword
		ItemStack machete = new ItemStack(267);
		Enchantment sharp = new EnchantmentWrapper(16);
		Enchantment knockback = new EnchantmentWrapper(19);

		machete.addEnchantment(sharp, enchantmentLevel);
		machete.addEnchantment(knockback, enchantmentLevel);
		
		// Clears the inventory so the machete is Jason's only item.
		jason.getInventory().clear();
		jason.getInventory().addItem(machete);
		
		jason.setFoodLevel(20);
		jason.setSaturation(20);
		jason.setExhaustion(0.0F);
		
		// Removes the blindness Jason may have carried from a counselor role.
		jason.removePotionEffect(PotionEffectType.BLINDNESS);
		
		// The effects last 60000 ticks; each amplifier comes from `Settings`.
		if (Settings.isJasonrunfast()) {
			jason.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 60000, Settings.getJasonrunspeed()));
		}
		if (Settings.isJasondomoredamage()) {
			jason.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 60000, Settings.getJasonhitpower()));
		}
		
		if (Settings.isJasonwaterbreathe()) {
			jason.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, 60000, 5));
		}
		
		if (Settings.isJasonhardertokill()) {
			jason.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 60000, Settings.getJasonhowunkillable()));
		}
		
		if (Settings.isJasonjumphigh()) {
			jason.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 60000, Settings.getJasonjumpheight()));
		}
		
		if (Settings.isJasonfastdig()) {
			jason.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, 60000, Settings.getJasondigspeed()));
		}
		
	}
	
	public void setCounselorSkills(Player player) {

		// Clears Jason's effects when a former Jason becomes a counselor.
		removeAllEffects(player);
		
		player.setFoodLevel(20);
		player.setSaturation(20);
		player.setExhaustion(0.0F);
		
		if (Settings.isCounselorblindness()) {
			player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 60000, Settings.getCounselorhowblind()));
		}
		
		if (Settings.isCounselorslow()) {
			player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 60000, Settings.getCounselorhowslow()));
		}
		
	}
	
	/**
	 * Any role other than `"counselor"` or `"jason"` only resets the game mode, health and
	 * inventory.
	 */
	public void setRole(Player player, String role) {
		player.setGameMode(GameMode.SURVIVAL);
		player.setHealth(player.getMaxHealth());
		player.getInventory().clear();
		
		if (role.equals("counselor")) {
			// Takes the player out of any old role, so a former Jason leaves `jason` null before
			// joining the list.
			removeRole(player);
			counselors.add(player);
			setCounselorSkills(player);
		
			tell(player, "You are a counselor. Ready yourself. He is coming.");
			
			if (counselorSpawn != null) {
				player.teleport(counselorSpawn);
			}
			
			player.setDisplayName("Camp Counselor");
		}
		else if (role.equals("jason")) {
			removeRole(player);	
			
			// Set before `setJasonSkills`, which works on this field.
			jason = player;
			
			tell(jason, "You are Jason. Kill them all.");
			tellAll(jason.getName() + " is Jason!");
			
			setJasonSkills();
			
			if (jasonSpawn != null) {
				player.teleport(jasonSpawn);
			}
			
			player.setDisplayName("Jason");
		}
	}
	
	/**
	 * Example: with 4 online players `rand` lies in 0..3; if it is 2, the third player in the
	 * array becomes Jason and the rest become counselors.
	 */
	public void setRoles() {
		
		int i = 0;
		
		if (server.getOnlinePlayers().length > 0) {
			int rand = random.nextInt(server.getOnlinePlayers().length);
			
			for (Player player : server.getOnlinePlayers()) {
				if (i == rand) {
					setRole(player, "jason");
				}
				else {
					setRole(player, "counselor");
				}
				
				allPlayers.add(player);
				
				i++;
			}
		}
	}
	
	/**
	 * Does nothing for a player with no role.
	 */
	public void removeRole(Player player) {
		if (counselors.contains(player)) {
			removeAllEffects(player);
			counselors.remove(player);
		}
		if (player == jason) {
			removeAllEffects(jason);
			jason = null;
		}
	}
	
	/**
	 * Gives `"counselors"` (plural), `"jason"`, or null for a player with no role.
	 */
	public String getRole(Player player) {
		if (counselors.contains(player))
			return "counselors";
		if (player == jason) {
			return "jason";
		}
		
		return null;
	}
	
	/**
	 * Ends the game: it clears all roles and their effects, then shows each online player to every
	 * other player who is hidden.
	 */
	public void stop() {
		// Iterates a copy because `removeRole` removes entries from `counselors`.
		for (Player player : new ArrayList<Player>(counselors)) {
			removeRole(player);
		}
		counselors.clear();
		if (jason != null) {
			removeRole(jason);
		}
		allPlayers.clear();
		
		// Checks each ordered pair of players, so hiding is undone in both directions.
		for (Player player : plugin.getServer().getOnlinePlayers()) {
			for (Player otherplayer : plugin.getServer().getOnlinePlayers()) {
				if ((player != null) && (otherplayer != null) && 
					(!player.equals(otherplayer)) && (!player.canSee(otherplayer))) {
					player.showPlayer(otherplayer);
				}
			}
		}
	}
	
	/**
	 * Removes a fixed set of effects, which covers every effect this class grants.
	 */
	public void removeAllEffects(Player player) {
		
		player.removePotionEffect(PotionEffectType.SPEED);
		player.removePotionEffect(PotionEffectType.INCREASE_DAMAGE);
		player.removePotionEffect(PotionEffectType.WATER_BREATHING);
		player.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
		player.removePotionEffect(PotionEffectType.JUMP);
		player.removePotionEffect(PotionEffectType.FAST_DIGGING);
		player.removePotionEffect(PotionEffectType.BLINDNESS);
		player.removePotionEffect(PotionEffectType.CONFUSION);
		player.removePotionEffect(PotionEffectType.FIRE_RESISTANCE);
		player.removePotionEffect(PotionEffectType.HARM);
		player.removePotionEffect(PotionEffectType.HEAL);
		player.removePotionEffect(PotionEffectType.HUNGER);
		player.removePotionEffect(PotionEffectType.POISON);
		player.removePotionEffect(PotionEffectType.REGENERATION);
		player.removePotionEffect(PotionEffectType.SLOW);
		player.removePotionEffect(PotionEffectType.SLOW_DIGGING);
		player.removePotionEffect(PotionEffectType.WEAKNESS);
	}
	
	public void resetGame() {
		tellAll("Resetting game...");
		stop();
		// Raised before `init`, so the listener is not registered a second time.
		++gameCounter;
		init();
	}
	
	/**
	 * Yellow text with the plugin's command prefix, the same format as `tellAll` and
	 * `tellCounselors`.
	 */
	public void tell(Player player, String message) {
		player.sendMessage(ChatColor.YELLOW + FridayThe13th.cmdName + message);
	}
	
	public void tellAll(String message) {
		for (Player player : server.getOnlinePlayers()) {
			player.sendMessage(ChatColor.YELLOW + FridayThe13th.cmdName + message);
		}
	}
	
	/**
	 * Reaches only current counselors, not Jason.
	 */
	public void tellCounselors(String message) {
		for (Player player : counselors) {
			player.sendMessage(ChatColor.YELLOW + FridayThe13th.cmdName + message);
		}
	}
}
