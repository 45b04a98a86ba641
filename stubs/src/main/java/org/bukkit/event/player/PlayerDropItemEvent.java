// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.event.player.PlayerDropItemEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/**
 * Carries no Item drop, unlike Bukkit's event.
 */
public class PlayerDropItemEvent extends PlayerEvent implements Cancellable {

	private boolean cancelled;

	public PlayerDropItemEvent(Player player) {
		super(player);
	}

	@Override
	public boolean isCancelled() { return cancelled; }

	@Override
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
