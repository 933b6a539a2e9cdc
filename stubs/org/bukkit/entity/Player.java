// Stand-in for the Bukkit API, written from the plugin's calls: no Bukkit jar is had here.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends Entity implements CommandSender {
	private final String name;
	private String displayName;
	private GameMode gameMode = GameMode.SURVIVAL;
	private int health = 20;
	private int foodLevel = 20;
	private float saturation;
	private float exhaustion;
	private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<PotionEffectType, PotionEffect>(PotionEffectType.class);
	private final PlayerInventory inventory = new PlayerInventory();
	private final Set<String> hidden = new TreeSet<String>();
	private Player killer;

	public Player(String name, Location location) {
		super(location);
		this.name = name;
		this.displayName = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	// What the player is told, printed without its colour codes.
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message.replaceAll("\u00A7.", ""));
	}

	/**
	 * Always replaces an effect of the same type, where Bukkit's addPotionEffect without force
	 * keeps the existing effect and returns false.
	 */
	public void addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public void setSaturation(float saturation) {
		this.saturation = saturation;
	}

	public void setExhaustion(float exhaustion) {
		this.exhaustion = exhaustion;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	/**
	 * Any value is taken here, where Bukkit throws IllegalArgumentException for health below zero
	 * or above the maximum.
	 */
	public void setHealth(int health) {
		this.health = health;
	}

	public int getMaxHealth() {
		return 20;
	}

	/**
	 * Only lowers health, clamped at zero; Bukkit's damage also fires a damage event and can kill.
	 */
	public void damage(int amount) {
		health = Math.max(0, health - amount);
	}

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	public boolean canSee(Player player) {
		return !hidden.contains(player.getName());
	}

	public void showPlayer(Player player) {
		hidden.remove(player.getName());
	}

	public void hidePlayer(Player player) {
		hidden.add(player.getName());
	}

	public String toString() {
		return displayName + ": " + gameMode + ", health " + health + ", food " + foodLevel + " (saturation " + saturation
				+ ", exhaustion " + exhaustion + "), at " + getLocation() + ", effects " + effects.values() + ", inventory "
				+ inventory + ", can't see " + hidden;
	}
}
