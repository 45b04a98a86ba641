// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.event.Event.
package org.bukkit.event;

public abstract class Event {

	public String getEventName() {
		return getClass().getSimpleName();
	}
}
