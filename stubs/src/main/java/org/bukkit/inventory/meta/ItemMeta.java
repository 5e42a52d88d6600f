/*
 * A concrete class here, while Bukkit's ItemMeta is an interface.
 */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.persistence.PersistentDataContainer;

/* Stand-in for Bukkit's ItemMeta: display name, lore and persistent data of an item. */
public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;
    private PersistentDataContainer data = new PersistentDataContainer();

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    @Override
    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.displayName = displayName;
        copy.setLore(lore);
        copy.data = data.clone();
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemMeta meta && Objects.equals(meta.displayName, displayName)
                && Objects.equals(meta.lore, lore) && meta.data.equals(data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, data);
    }

    @Override
    public String toString() {
        // Drops § codes from name and lore, while Bukkit's meta prints its serialized fields.
        return (displayName + " " + lore).replaceAll("§.", "");
    }
}
