// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.plugin.PluginDescriptionFile: plugin.yml, read with SnakeYAML.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {

	private final String name;
	private final String version;
	private final String main;
	private final Set<String> commands;

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		Map<String, Object> map = new Yaml().load(stream);
		if (map == null || map.get("name") == null || map.get("version") == null || map.get("main") == null) {
			// Bukkit throws InvalidDescriptionException instead.
			throw new IllegalArgumentException("plugin.yml needs name, version and main");
		}
		name = map.get("name").toString();
		version = map.get("version").toString();
		main = map.get("main").toString();
		commands = map.get("commands") instanceof Map ? ((Map<String, Object>) map.get("commands")).keySet() : new HashSet<>();
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	/** The names of the commands declared in plugin.yml. */
	public Set<String> getCommands() {
		// Bukkit gives a map of command to settings; only names here.
		return commands;
	}
}
