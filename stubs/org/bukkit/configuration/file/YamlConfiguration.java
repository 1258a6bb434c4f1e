// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	/** The file's values, or none when it is missing or can't be read. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try (InputStream in = Files.newInputStream(file.toPath())) {
				Map<String, Object> values = new Yaml().load(in);
				if (values != null) {
					config.root = values;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return config;
	}

	@Override
	protected String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(root);
	}
}
