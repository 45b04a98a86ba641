// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.entity.EnderPearl.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.projectiles.ProjectileSource;

public class EnderPearl extends Entity {

	/**
	 * Fixed at construction; Bukkit also offers setShooter.
	 */
	private final ProjectileSource shooter;

	public EnderPearl(Location location, ProjectileSource shooter) {
		super(location);
		this.shooter = shooter;
	}

	public ProjectileSource getShooter() {
		return shooter;
	}
}
