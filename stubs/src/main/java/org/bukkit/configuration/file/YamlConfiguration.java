// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.configuration.file.YamlConfiguration, through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	private static Yaml yaml() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options);
	}

	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.isFile()) {
			try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				Object loaded = yaml().load(reader);
				if (loaded instanceof Map) {
					config.values = (Map<String, Object>) loaded;
				}
			} catch (IOException | RuntimeException e) {
				// Bukkit logs a load failure through its logger at severe level; here it goes to
				// standard output.
				System.out.println("Cannot load " + file + ": " + e);
			}
		}
		return config;
	}

	@Override
	public String saveToString() {
		return values.isEmpty() ? "" : yaml().dump(new LinkedHashMap<>(values));
	}
}
