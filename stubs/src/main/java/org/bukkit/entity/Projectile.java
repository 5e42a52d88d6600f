package org.bukkit.entity;

import org.bukkit.Location;

/* Stand-in for Bukkit's Projectile: an entity that remembers who shot it. */
public class Projectile extends Entity {
    private Entity shooter;

    public Projectile(EntityType type, Location location) {
        super(type, location);
    }

    public Entity getShooter() {
        return shooter;
    }

    public void setShooter(Entity shooter) {
        this.shooter = shooter;
    }
}
