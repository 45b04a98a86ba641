// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.entity.Firework: setting its meta launches it.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity {

	private FireworkMeta meta = new FireworkMeta();

	public Firework(Location location) {
		super(location);
	}

	public FireworkMeta getFireworkMeta() {
		return meta.clone();
	}

	public void setFireworkMeta(FireworkMeta meta) {
		this.meta = meta.clone();
		// Bukkit logs nothing on this call; only this stub does.
		Bukkit.getServer().log("[World] Firework at " + getLocation() + ": " + meta.getEffects());
	}
}
