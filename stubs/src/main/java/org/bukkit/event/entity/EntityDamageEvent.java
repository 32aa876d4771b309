// Stand-in for Bukkit's EntityDamageEvent (the Bukkit API is not served): an entity is hurt.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent {

	public enum DamageCause {
		ENTITY_ATTACK, PROJECTILE, FALL
	}

	private final Entity entity;
	private final DamageCause cause;

	public EntityDamageEvent(Entity entity, DamageCause cause) {
		this.entity = entity;
		this.cause = cause;
	}

	public Entity getEntity() {
		return entity;
	}

	public DamageCause getCause() {
		return cause;
	}

	/** No other plug-in on the stand-in server cancels it. */
	public boolean isCancelled() {
		return false;
	}
}
