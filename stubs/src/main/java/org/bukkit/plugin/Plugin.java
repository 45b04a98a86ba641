// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.plugin.Plugin.
package org.bukkit.plugin;

public interface Plugin {
}
