package me.bratenia.mobpokeballsplugin.listeners;

import java.util.ArrayList;
import java.util.Random;

import me.bratenia.mobpokeballsplugin.MobPokeBallsPlugin;
import me.bratenia.mobpokeballsplugin.custom_items.PokeBall;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/**
 * Handles a thrown ball landing. A filled ball releases its entity, an empty ball tries a capture,
 * and throwing is allowed again afterwards.
 */
public class PokeBallHitListener implements Listener {
    static MobPokeBallsPlugin plugin = MobPokeBallsPlugin.getPlugin();
    static final NamespacedKey entityKey = PokeBall.getEntityKey();
    static final NamespacedKey successRateKey = PokeBall.getSuccessRateKey();

    @EventHandler
    public void onPokeBallHit(ProjectileHitEvent event) {

        // Only snowballs thrown by a player and named "pokeball" continue past these checks.
        if (!(event.getEntity() instanceof Snowball))
            return;
        if (!(event.getEntity().getShooter() instanceof Player))
            return;
        if (!(isPokeballProjectile(event.getEntity())))
            return;

        Snowball snowball = (Snowball) event.getEntity();
        PersistentDataContainer snowballData = snowball.getPersistentDataContainer();

        if (snowballData.has(entityKey, PersistentDataType.STRING)) {// if it's holding an entity, summon the entity in
                                                                     // its
                                                                     // place
            @SuppressWarnings("deprecation")
            EntityType entityType = EntityType
                    .fromName(snowballData.get(entityKey, PersistentDataType.STRING));

            // On an entity hit the spawn uses the snowball's own location. Otherwise it uses the
            // hit block.
            if (event.getHitEntity() != null)
                summonInsideEntity(event.getEntity().getLocation(), entityType);// if hit an entity
            else
                summonInsideEntity(event.getHitBlock().getLocation(), entityType);// if hit a block
        }

        // Only empty balls try a capture, and players can never be captured.
        if (event.getHitEntity() != null && !(event.getHitEntity() instanceof Player)
                && !snowballData.has(entityKey, PersistentDataType.STRING)) {// if its hits a non player entity
            // try to catch entity
            Player player = (Player) snowball.getShooter();

            if (canEntityBeTrapped(event.getHitEntity().getType())) {
                // Empty balls are always thrown with the rate key set, so this unboxing has a
                // value.
                int successRate = snowballData.get(successRateKey, PersistentDataType.INTEGER);
                if (tryCapture(successRate)) {// if capture succeded
                    trapEntityInside(event.getHitEntity());
                } else {// if capture failed
                    player.sendMessage(ChatColor.RED + "Pokeball Capture failed...");
                }
            } else {
                player.sendMessage(ChatColor.RED + "This entity can't be captured");
            }
        }

        // give permission to throw
        Player player = (Player) event.getEntity().getShooter();
        // The flag is reset after every landing, whatever the outcome.
        PokeBallThrowListener.setCanThrow(player.getUniqueId(), true);
    }

    // check if the flying projectile is a pokeball
    public boolean isPokeballProjectile(Projectile projectile) {
        return projectile.getName().equals("pokeball");// if its custom name is "pokeball" then its a pokeball
    }

    // summon inside the needed entity
    public void summonInsideEntity(Location loc, EntityType entityType) {
        // This moves the caller's Location object itself.
        loc.add(0, 1, 0);// move the summon a block up
        loc.getWorld().spawnEntity(loc, entityType);
    }

    @SuppressWarnings("unchecked")
    public boolean canEntityBeTrapped(EntityType entityType) {
        ArrayList<String> list = (ArrayList<String>) plugin.getConfig().get("entities");
        // Config entries are compared with the lowercased type name, so they must be lowercase.
        return list.contains(entityType.toString().toLowerCase());
    }

    // instead of killing the entity, store it in a Pokeball
    public void trapEntityInside(Entity entity) {
        // The entity type is stored, so the 0 rate is never written to the item.
        ItemStack pokeball = new PokeBall(entity.getType(), 0).getItem();// 0 success rate for the pokeball that holds
                                                                         // an entity
        Location loc = entity.getLocation();
        // The location is read first, so the drop lands where the entity stood.
        entity.remove();
        loc.getWorld().dropItem(loc, pokeball);
    }

    // @returns true if the catch was successful, false otherwise
    public boolean tryCapture(int successRate) {
        Random random = new Random();
        // Example: rate 30 succeeds for draws 0 to 29, which is 30 of 100 values. Rate 100 always
        // succeeds.
        int number = random.nextInt(100);// random number between 0 and 99
        if (successRate > number)
            return true;// success
        else
            return false;// fail
    }

}
