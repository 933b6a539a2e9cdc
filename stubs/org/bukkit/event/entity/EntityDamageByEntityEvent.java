// Stand-in for the Bukkit API, written from the plugin's calls: no Bukkit jar is had here.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
	private final Entity damager;

	public EntityDamageByEntityEvent(Entity damager, Entity damagee) {
		super(damagee, DamageCause.ENTITY_ATTACK);
		this.damager = damager;
	}

	public Entity getDamager() {
		return damager;
	}
}
