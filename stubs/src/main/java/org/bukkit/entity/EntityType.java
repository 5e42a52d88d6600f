package org.bukkit.entity;

/* Stand-in for Bukkit's EntityType: the player, the projectile, dropped items and some mobs. */
public enum EntityType {
    PLAYER, SNOWBALL, DROPPED_ITEM, COW, PIG, SHEEP, CHICKEN, ZOMBIE, SKELETON, CREEPER, WOLF;

    /** The type of that name, whatever its case, or null when no type has it. */
    @Deprecated
    public static EntityType fromName(String name) {
        for (EntityType type : values())
            if (type.name().equalsIgnoreCase(name))
                return type;
        return null;
    }
}
