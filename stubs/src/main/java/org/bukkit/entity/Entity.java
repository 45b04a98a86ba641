// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.entity.Entity.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

	private Location location;

	public Entity(Location location) {
		this.location = location.clone();
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Always true here, while Bukkit's teleport can fail and return false.
	 */
	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> all = new ArrayList<>(getWorld().getEntities());
		all.addAll(Bukkit.getOnlinePlayers());
		List<Entity> nearby = new ArrayList<>();
		for (Entity entity : all) {
			Location other = entity.location;
			if (entity != this && other.getWorld() == getWorld() && Math.abs(other.getX() - location.getX()) <= x
					&& Math.abs(other.getY() - location.getY()) <= y && Math.abs(other.getZ() - location.getZ()) <= z) {
				nearby.add(entity);
			}
		}
		return nearby;
	}
}
