// Stand-in for the Bukkit API, written from the plugin's calls: no Bukkit jar is had here.
package net.minecraft.server;

public class Item {
	public static final Item DIAMOND_SWORD = new Item(276);
	public static final Item GOLD_SWORD = new Item(283);
	public static final Item STONE_SWORD = new Item(272);
	public static final Item WOOD_SWORD = new Item(268);

	public final int id;

	Item(int id) {
		this.id = id;
	}
}
