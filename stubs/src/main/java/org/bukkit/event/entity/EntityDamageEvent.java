// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.event.entity.EntityDamageEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Carries no damage cause or modifiers, unlike Bukkit's.
 */
public class EntityDamageEvent extends Event implements Cancellable {

	private boolean cancelled;
	private final Entity entity;
	private double damage;

	public EntityDamageEvent(Entity damagee, double damage) {
		entity = damagee;
		this.damage = damage;
	}

	public Entity getEntity() {
		return entity;
	}

	public double getDamage() {
		return damage;
	}

	public void setDamage(double damage) {
		this.damage = damage;
	}

	@Override
	public boolean isCancelled() { return cancelled; }

	@Override
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
