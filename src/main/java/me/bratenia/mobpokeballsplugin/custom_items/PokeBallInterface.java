/*
 * Read access a Poké Ball offers: the built item, its display name, lore text and stored entity
 * type.
 */
package me.bratenia.mobpokeballsplugin.custom_items;

import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

public interface PokeBallInterface {
    public ItemStack getItem();
    public String getName();
    public String getDescription();
    public EntityType getContainedEntity();
}
