/*
 * Turns a right-click with a Poké Ball into a thrown snowball that carries the ball's data. A
 * throw must pass the item check, the pokeballs.use permission, a throw lock and a time cooldown;
 * then the projectile is spawned and one ball is consumed. The static canThrow map is the lock
 * shared with the hit listener: a throw sets it false, and the hit handler sets it true again once
 * the projectile lands. The per-instance cooldown map records the time of each player's last
 * accepted throw.
 */
package me.bratenia.mobpokeballsplugin.listeners;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.UUID;

import me.bratenia.mobpokeballsplugin.MobPokeBallsPlugin;
import me.bratenia.mobpokeballsplugin.custom_items.PokeBall;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.Vector;

public class PokeBallThrowListener implements Listener {
    static final MobPokeBallsPlugin plugin = MobPokeBallsPlugin.getPlugin();
    static final NamespacedKey entityKey = PokeBall.getEntityKey();
    static final NamespacedKey successRateKey = PokeBall.getSuccessRateKey();
    static HashMap<UUID, Boolean> canThrow = new HashMap<UUID, Boolean>();// to make players wait a bit between throws
    /**
     * Milliseconds of each player's last accepted throw, keyed by UUID.
     */
    HashMap<UUID, Long> cooldown = new HashMap<UUID, Long>();
    private static long waitTime = 1500; // 1.5 seconds

    static {
        // Runs once when the class loads; the configured "cooldown" value, compared in
        // milliseconds, replaces the 1500 initializer.
        waitTime = plugin.getConfig().getLong("cooldown");
    }

    @EventHandler
    public void onInteractPokeBall(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack hand = player.getInventory().getItemInMainHand();

        if (!event.getAction().equals(Action.RIGHT_CLICK_AIR)
                && !event.getAction().equals(Action.RIGHT_CLICK_BLOCK))
            return;

        if (!PokeBall.isPokeball(hand))
            return;

        if (!player.hasPermission("pokeballs.use")) {
            player.sendMessage(ChatColor.RED + "Insufficent permissions.");
            return;
        }

        // Clicks are ignored silently while this player's previous ball is still in flight.
        if (!getCanThrow(player.getUniqueId()))
            return;

        // if cooldown is not ready yet
        if (!isCooldownReady(player.getUniqueId())) {
            DecimalFormat df = new DecimalFormat();
            df.setMaximumFractionDigits(1);
            df.setMinimumFractionDigits(1);
            player.sendMessage(ChatColor.GRAY + ("Wait " + df.format(getCooldownTimeLeft(player.getUniqueId()))
                    + " seconds..."));
            return;
        }

        // Both values are read from the held ball before its stack shrinks at the end.
        EntityType type = getEntityInItem(hand);
        int successRate = getSuccessRateInItem(hand);
        throwPokeball(player, type, successRate);
        setCanThrow(player.getUniqueId(), false);

        // One ball from the held stack is used up per throw.
        hand.setAmount(hand.getAmount() - 1);
    }

    public static void setCanThrow(UUID uuid, boolean value) {
        canThrow.put(uuid, value);
    }

    /**
     * Players not yet in the map may throw. The entry is seeded false, and onInteractPokeBall sets
     * it false again after the throw, so the hit handler must re-enable the next throw.
     */
    public static boolean getCanThrow(UUID uuid) {
        if (canThrow.get(uuid) == null) {
            canThrow.put(uuid, false);
            return true;// initialize to false, but return true so player can throw the first time
        } else {
            return canThrow.get(uuid);
        }
    }

    /**
     * The first call stores the current time and allows the throw. Later calls compare the
     * absolute gap to waitTime and, when the throw is allowed, restart the timer; with waitTime
     * 1500, a click 900 ms after the last throw is refused.
     */
    private Boolean isCooldownReady(UUID uuid) {
        if (cooldown.get(uuid) == null) {
            cooldown.put(uuid, System.currentTimeMillis());
            return true;
        } else {
            long elapsedTime = (cooldown.get(uuid) - System.currentTimeMillis());
            elapsedTime = Math.abs(elapsedTime);
            if (elapsedTime >= PokeBallThrowListener.waitTime) {
                cooldown.put(uuid, System.currentTimeMillis());
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Stored time minus now is the negative elapsed time, so the result is (waitTime - elapsed) /
     * 1000; 400 ms after a throw with waitTime 1500 it gives 1.1 seconds.
     */
    private double getCooldownTimeLeft(UUID uuid) {
        if (cooldown.get(uuid) == null)
            return 0;

        long elapsedTime = (cooldown.get(uuid) - System.currentTimeMillis());
        return (PokeBallThrowListener.waitTime + elapsedTime) / 1000.0;
    }

    @SuppressWarnings("unused")
    private void resetCooldown(UUID uuid) {
        cooldown.put(uuid, 0l);
    }

    private EntityType getEntityInItem(ItemStack itemStack) {
        if (!PokeBall.isPokeball(itemStack))
            return null;// return null if is not a Pokéball
        String entityName = itemStack.getItemMeta().getPersistentDataContainer().get(PokeBallThrowListener.entityKey,
                PersistentDataType.STRING);
        @SuppressWarnings("deprecation")
        EntityType type = EntityType.fromName(entityName);
        return type;
    }

    /**
     * Falls back to 100 when no rate is stored, as on balls holding an entity.
     */
    private int getSuccessRateInItem(ItemStack itemStack) {
        if (!PokeBall.isPokeball(itemStack))
            return 0;
        PersistentDataContainer data = itemStack.getItemMeta().getPersistentDataContainer();
        int successRate = 100;
        if (data.has(PokeBallThrowListener.successRateKey, PersistentDataType.INTEGER))
            successRate = data.get(PokeBallThrowListener.successRateKey, PersistentDataType.INTEGER);
        return successRate;
    }

    // spawn The PokeBall projectile
    private void throwPokeball(Player player, EntityType containedEntity, int successRate) {
        // The custom name "pokeball" set below is what the hit listener checks to recognise this
        // projectile.
        Location loc = player.getEyeLocation();
        Snowball snowball = (Snowball) player.getWorld().spawnEntity(loc, EntityType.SNOWBALL);
        snowball.setShooter(player);
        snowball.setCustomName("pokeball");
        Vector direction = player.getEyeLocation().getDirection();
        snowball.setVelocity(direction.multiply(1));// movement speed

        PersistentDataContainer data = snowball.getPersistentDataContainer();
        // Only one key is written: an entity ball carries its entity name for release on impact,
        // and a plain ball carries the success rate for the capture roll.
        if (containedEntity != null) {
            data.set(PokeBallThrowListener.entityKey, PersistentDataType.STRING, containedEntity.name());
        } else {
            data.set(PokeBallThrowListener.successRateKey, PersistentDataType.INTEGER, successRate);
        }

    }

}
