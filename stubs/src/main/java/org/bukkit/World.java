package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Snowball;
import org.bukkit.inventory.ItemStack;

/* Stand-in for Bukkit's World: the list of its entities, which spawn and drop items into it. */
public class World {
    private final List<Entity> entities = new ArrayList<>();

    /** The live list: entities add themselves when made and leave it on remove. */
    public List<Entity> getEntities() {
        return entities;
    }

    public Entity spawnEntity(Location location, EntityType type) {
        return type == EntityType.SNOWBALL ? new Snowball(location) : new Entity(type, location);
    }

    public Item dropItem(Location location, ItemStack item) {
        return new Item(location, item.clone());
    }
}
