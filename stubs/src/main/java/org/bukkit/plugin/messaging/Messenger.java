// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.plugin.messaging.Messenger: outgoing channels only.
package org.bukkit.plugin.messaging;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.plugin.Plugin;

/**
 * A class here; Bukkit's Messenger is an interface.
 */
public class Messenger {

	private final Set<String> outgoing = new HashSet<>();

	public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
		outgoing.add(System.identityHashCode(plugin) + ":" + channel);
	}

	public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
		return outgoing.contains(System.identityHashCode(plugin) + ":" + channel);
	}
}
