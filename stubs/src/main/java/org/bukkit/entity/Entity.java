package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.util.Vector;

/* Stand-in for Bukkit's Entity: a typed thing in a world, with an id, a custom name and persistent data. */
public class Entity {
    private static int lastId;

    private final int id = ++lastId;
    private final UUID uuid = UUID.randomUUID();
    private final EntityType type;
    private final PersistentDataContainer data = new PersistentDataContainer();
    private Location location;
    private String customName;
    private Vector velocity = new Vector(0, 0, 0);

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
        location.getWorld().getEntities().add(this);
    }

    public int getEntityId() {
        return id;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public EntityType getType() {
        return type;
    }

    /** The custom name when one is set, else the type's name. */
    public String getName() {
        return customName != null ? customName : type.name();
    }

    public void setCustomName(String name) {
        customName = name;
    }

    /** A copy: moving it leaves the entity where it is. */
    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public void teleport(Location location) {
        this.location = location.clone();
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    public void remove() {
        getWorld().getEntities().remove(this);
    }

    @Override
    public String toString() {
        return "#" + id + " " + type + " \"" + getName() + "\" at " + location;
    }
}
