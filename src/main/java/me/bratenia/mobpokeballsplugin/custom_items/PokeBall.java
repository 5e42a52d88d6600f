/*
 * Builds the Poké Ball item, a heart of the sea whose display name, lore and persistent data mark
 * it either as a plain ball with a success rate or as a ball holding an entity type. The static
 * keys are the shared names under which the throw and hit listeners read and write that data on
 * items and projectiles. isPokeball recognises these items afterwards from their lore text, with
 * the entity key as a second check.
 */
package me.bratenia.mobpokeballsplugin.custom_items;

import java.util.ArrayList;

import me.bratenia.mobpokeballsplugin.MobPokeBallsPlugin;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class PokeBall implements PokeBallInterface {
    static final MobPokeBallsPlugin plugin = MobPokeBallsPlugin.getPlugin();

    /**
     * The keys are bound to the plugin instance, so the plugin must be available when this class
     * loads.
     */
    public static NamespacedKey entityKey = new NamespacedKey(plugin, "entity");
    public static NamespacedKey successRateKey = new NamespacedKey(plugin, "successRate");

    private ItemStack item;
    private String name = originalName;
    private final static String originalName = ChatColor.GRAY + "Pokè Ball";
    private String description;
    private EntityType containedEntity;
    private int successRate;

    /**
     * A null entity gives a plain ball that stores only the success rate; otherwise only the
     * entity name is stored and the rate argument is not written. For ZOMBIE the display name
     * becomes the gray name followed by " [ ZOMBIE ]".
     */
    public PokeBall(EntityType containedEntity, int successRate) {

        item = new ItemStack(Material.HEART_OF_THE_SEA);
        this.containedEntity = containedEntity;
        ItemMeta meta = item.getItemMeta();
        PersistentDataContainer data = meta.getPersistentDataContainer();

        if (containedEntity == null) {
            this.description = ChatColor.GRAY + "This " +this.name + ChatColor.GRAY+" has " + ChatColor.GREEN + successRate + "%"
                    + ChatColor.GRAY +" success rate.";
            data.set(PokeBall.successRateKey, PersistentDataType.INTEGER, successRate);

        } else {
            // The description is built before the name gets its suffix, so it holds the plain name
            // that lore matching looks for.
            this.description = ChatColor.GRAY + "This " + this.name + ChatColor.GRAY + " contains " + ChatColor.GREEN
                    + containedEntity.name();
            this.name += ChatColor.GREEN + " [ " + containedEntity.name() + " ]";
            data.set(PokeBall.entityKey, PersistentDataType.STRING, containedEntity.toString());
        }
        meta.setDisplayName(this.name);
        ArrayList<String> lore = new ArrayList<String>();
        lore.add(this.description);
        meta.setLore(lore);
        item.setItemMeta(meta);
    }

    @Override
    public ItemStack getItem() {
        return this.item;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public EntityType getContainedEntity() {
        return this.containedEntity;
    }

    public static String getOriginalName() {
        return originalName;
    }

    public static NamespacedKey getEntityKey() {
        return entityKey;
    }

    public static NamespacedKey getSuccessRateKey() {
        return successRateKey;
    }

    /**
     * Detection uses lore text. Both lore forms contain the plain name. Lore mentioning "contains"
     * also counts when the item holds an entity key.
     */
    public static boolean isPokeball(ItemStack itemStack) {// return true if its a Pokeball object
        if (itemStack.getItemMeta() == null)
            return false;
        if (itemStack.getItemMeta().getLore() == null)
            return false;
        if (itemStack.getItemMeta().getLore().toString().contains(PokeBall.getOriginalName()))
            return true;
        if (itemStack.getItemMeta().getLore().toString().contains("contains")
                && itemStack.getItemMeta().getPersistentDataContainer().has(entityKey, PersistentDataType.STRING))
            return true;
        return false;
    }

}
