// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.entity.EntityType.
package org.bukkit.entity;

public enum EntityType {
	CREEPER(50);

	private final short typeId;

	EntityType(int typeId) {
		this.typeId = (short) typeId;
	}

	public short getTypeId() {
		return typeId;
	}
}
