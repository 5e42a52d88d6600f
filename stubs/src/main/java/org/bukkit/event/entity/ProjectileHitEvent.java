/*
 * Extends Event directly, unlike Bukkit's, which extends EntityEvent and can be cancelled.
 */
package org.bukkit.event.entity;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;

/* Stand-in for Bukkit's ProjectileHitEvent: a projectile lands on an entity or on a block. */
public class ProjectileHitEvent extends Event {
    private final Projectile projectile;
    private final Entity hitEntity;
    private final Block hitBlock;

    public ProjectileHitEvent(Projectile projectile, Entity hitEntity, Block hitBlock) {
        this.projectile = projectile;
        this.hitEntity = hitEntity;
        this.hitBlock = hitBlock;
    }

    public Projectile getEntity() {
        return projectile;
    }

    public Entity getHitEntity() {
        return hitEntity;
    }

    public Block getHitBlock() {
        return hitBlock;
    }
}
