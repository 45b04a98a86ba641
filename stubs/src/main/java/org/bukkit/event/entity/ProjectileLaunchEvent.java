// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.event.entity.ProjectileLaunchEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class ProjectileLaunchEvent extends Event implements Cancellable {

	private boolean cancelled;
	private final Entity entity;

	public ProjectileLaunchEvent(Entity entity) {
		this.entity = entity;
	}

	/**
	 * Typed Entity here; Bukkit's returns a Projectile.
	 */
	public Entity getEntity() {
		return entity;
	}

	@Override
	public boolean isCancelled() { return cancelled; }

	@Override
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
