// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.World: one world that can spawn a firework.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;

public class World {

	private final String name;
	private final List<Entity> entities = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Location getSpawnLocation() {
		return new Location(this, 0.5, 64, 0.5);
	}

	/** The spawned entities; players are counted by the server. */
	public List<Entity> getEntities() {
		return entities;
	}

	public <T extends Entity> T spawn(Location location, Class<T> clazz) {
		if (clazz != Firework.class) {
			throw new IllegalArgumentException("The stand-in world cannot spawn " + clazz.getSimpleName());
		}
		T entity = clazz.cast(new Firework(location));
		entities.add(entity);
		return entity;
	}
}
