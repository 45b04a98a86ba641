// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.event.player.PlayerPickupItemEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerPickupItemEvent extends PlayerEvent implements Cancellable {

	private boolean cancelled;

	/**
	 * Unlike Bukkit's, this stub carries no item.
	 */
	public PlayerPickupItemEvent(Player player) {
		super(player);
	}

	@Override
	public boolean isCancelled() { return cancelled; }

	@Override
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
