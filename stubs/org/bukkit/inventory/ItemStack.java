// Stand-in for the Bukkit API, written from the plugin's calls: no Bukkit jar is had here.
package org.bukkit.inventory;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.enchantments.Enchantment;

public class ItemStack {
	private final int typeId;
	private final Map<Integer, Integer> enchantments = new TreeMap<Integer, Integer>();

	public ItemStack(int typeId) {
		this.typeId = typeId;
	}

	public int getTypeId() {
		return typeId;
	}

	public void addEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment.getId(), level);
	}

	// The id, then each enchantment's id and level: "267{16=2, 19=2}".
	public String toString() {
		return typeId + (enchantments.isEmpty() ? "" : enchantments.toString());
	}
}
