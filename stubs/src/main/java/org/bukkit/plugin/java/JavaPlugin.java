// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.plugin.java.JavaPlugin: the server hands it its
// description and data folder before enabling it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;

	public final void init(PluginDescriptionFile description, File dataFolder) {
		this.description = description;
		this.dataFolder = dataFolder;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public final PluginDescriptionFile getDescription() {
		return description;
	}

	public final File getDataFolder() {
		return dataFolder;
	}

	/** config.yml as it is in the data folder, read once. */
	public FileConfiguration getConfig() {
		if (config == null) {
			// Unlike Bukkit, no defaults are taken from the jar's own config.yml.
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			Bukkit.getServer().log("Could not save config.yml of " + description.getName(), e);
		}
	}

	public PluginCommand getCommand(String name) {
		// Unlike Bukkit, does not check which plugin owns the command.
		return Bukkit.getServer().getPluginCommand(name);
	}
}
