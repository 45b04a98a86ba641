// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.event.entity.EntityExplodeEvent.
package org.bukkit.event.entity;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Carries no entity or block list.
 */
public class EntityExplodeEvent extends Event implements Cancellable {

	private boolean cancelled;

	@Override
	public boolean isCancelled() { return cancelled; }

	@Override
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
