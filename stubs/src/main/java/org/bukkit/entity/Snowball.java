package org.bukkit.entity;

import org.bukkit.Location;

/* Stand-in for Bukkit's Snowball projectile. */
public class Snowball extends Projectile {
    public Snowball(Location location) {
        super(EntityType.SNOWBALL, location);
    }
}
