/*
 * Drives the plug-in end to end through console lines typed as the current player, then checks
 * that player's messages, inventory, balance and nearby entities. Entities left by earlier tests
 * stay in the shared world, so every lookup goes through near(), and each ball is thrown and
 * landed with the verbs rightclick and hit.
 */
package me.bratenia.mobpokeballsplugin;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import console.ConsoleServer;
import me.bratenia.mobpokeballsplugin.custom_items.PokeBall;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The plug-in is enabled once, as the console server does; each test gets its own player, 100 blocks apart. */
class MobPokeBallsPluginTest {
    /**
     * Static, so one plugins folder serves all tests; the plug-in writes its config.yml here.
     */
    @TempDir
    static File plugins;
    static Server server;
    /**
     * Counts the players made so far; the next player stands at x = 100 × joined, so the third one
     * stands at x = 200.
     */
    static int joined;
    Player player;

    @BeforeAll
    static void start() throws Exception {
        server = ConsoleServer.start(plugins);
    }

    @BeforeEach
    void join() {
        player = new Player(server, "p" + joined, new Location(server.getWorld(), 100 * joined++, 64, 0));
    }

    /**
     * A fresh console is bound to the field's current player, which lets a test swap in another
     * player before typing.
     */
    void type(String... lines) {
        for (String line : lines)
            new ConsoleServer(server, player).run(line);
    }

    /**
     * Counts the messages that contain the text anywhere, not only exact matches.
     */
    long told(String text) {
        return player.getMessages().stream().filter(message -> message.contains(text)).count();
    }

    /**
     * Keeps only entities less than 50 blocks from the player along x, which excludes anything
     * from earlier tests, since those stand 100 blocks apart.
     */
    List<Entity> near(EntityType type) {
        return server.getWorld().getEntities().stream().filter(entity -> entity.getType() == type
                && Math.abs(entity.getLocation().getX() - player.getLocation().getX()) < 50).toList();
    }

    /**
     * Builds the console line that lands the newest snowball on the first nearby entity of that
     * type; it throws if there is none.
     */
    String hit(EntityType type) {
        return "hit " + near(type).get(0).getEntityId();
    }

    double balance() {
        return server.getServicesManager().load(Economy.class).getBalance(player);
    }

    /**
     * Reads the first lore line of the item in that slot, which fails when the slot is empty.
     */
    String lore(int slot) {
        return player.getInventory().getItem(slot).getItemMeta().getLore().get(0);
    }

    @Test
    void startSavesTheConfigAndTakesTheEconomy() {
        // The folder name comes from plugin.yml's name.
        assertTrue(new File(plugins, "MobPokeBalls/config.yml").exists());
        assertSame(server.getServicesManager().load(Economy.class), MobPokeBallsPlugin.getEco());
    }

    @Test
    void usageFromTheCodeAndFromPluginYml() {
        type("/pokeballs", "/pokeball");
        // Both the name and the alias, given no arguments, send a message containing "Usage:".
        assertEquals(2, told("Usage:"));
        // Only the alias run can match, because "/pokeballs get|buy" does not contain "/pokeball
        // get|buy".
        assertEquals(1, told("/pokeball get|buy"));
    }

    @Test
    void getGivesEmptyAndFilledBalls() {
        // The op line comes first because get needs its permission; the three empty balls take
        // slot 0 and the filled one takes slot 1.
        type("op", "/pokeballs get 3 40", "/pokeballs get 1 100 COW");
        assertEquals(3, player.getInventory().getItem(0).getAmount());
        assertTrue(lore(0).contains("40%"));
        assertTrue(lore(1).endsWith("contains §aCOW"));
    }

    @Test
    void buyTakesTheCostAndSendsNoUsage() {
        type("money 500", "/pokeballs buy 2 50");
        assertEquals(430, balance()); // 2 x (10 + 0.5 x 50)
        assertEquals(2, player.getInventory().getItem(0).getAmount());
        // The purchase message is the only one, so no usage text was sent.
        assertEquals(List.of("§aYou bought x2 §7Pokè Ball for 70.0$."), player.getMessages());
    }

    @Test
    void tabCompletionFollowsPermissions() {
        // A non-op is offered only buy, and nothing at all in get's fourth argument.
        assertEquals(List.of("buy"), server.tabComplete(player, "pokeballs "));
        assertEquals(List.of(), server.tabComplete(player, "pokeballs get 1 1 "));
        type("op");
        assertEquals(List.of("get", "buy"), server.tabComplete(player, "pokeballs "));
        assertTrue(server.tabComplete(player, "pokeballs get 1 1 ").contains("COW"));
    }

    @Test
    void rightClickThrowsOneBall() {
        type("op", "/pokeballs get 2 40", "rightclick");
        Snowball ball = (Snowball) near(EntityType.SNOWBALL).get(0);
        assertEquals("pokeball", ball.getName());
        assertEquals(40, ball.getPersistentDataContainer().get(PokeBall.getSuccessRateKey(), PersistentDataType.INTEGER));
        // Throwing takes one ball from the held stack of two.
        assertEquals(1, player.getInventory().getItemInMainHand().getAmount());
    }

    @Test
    void anEmptyBallCapturesAListedMob() {
        type("op", "/pokeballs get 1 100", "spawn cow", "rightclick");
        // The captured ball drops as an item, and pickup puts it back in slot 0, which the throw
        // emptied.
        type(hit(EntityType.COW), "pickup");
        assertTrue(near(EntityType.COW).isEmpty());
        assertTrue(lore(0).endsWith("contains §aCOW"));
    }

    @Test
    void aFilledBallReleasesItsMobOneBlockAboveTheHitBlock() {
        type("op", "/pokeballs get 1 100 COW", "rightclick", "hit block");
        // The player's feet are at y 64, so the ground block is at y 63 and the mob appears at y
        // 64.
        assertEquals(64, near(EntityType.COW).get(0).getLocation().getY());
        assertTrue(near(EntityType.SNOWBALL).isEmpty());
    }

    @Test
    void aFilledBallReleasesItsMobOneBlockAboveTheBallOnAnEntityHit() {
        type("op", "/pokeballs get 1 100 COW", "spawn pig", "rightclick");
        type(hit(EntityType.PIG));
        // The snowball is moved onto the pig at y 64, so the cow appears one block higher, at 65.
        assertEquals(65, near(EntityType.COW).get(0).getLocation().getY());
        assertEquals(1, near(EntityType.PIG).size());
    }

    @Test
    void getTakesDigitsOnlyAndCapsAmountAndRate() {
        // The first two lines each fail with "invalid amount", and the third gives one stack
        // capped at 64 balls and 100%.
        type("op", "/pokeballs get x", "/pokeballs get 1 -5", "/pokeballs get 100 200");
        assertEquals(2, told("invalid amount"));
        assertEquals(64, player.getInventory().getItem(0).getAmount());
        assertTrue(lore(0).contains("100%"));
        // Nothing lands in slot 1, so the rejected lines gave no balls.
        assertNull(player.getInventory().getItem(1));
    }

    @Test
    void buyRefusesBadInputAndShortBalances() {
        // The last buy would cost 64 × (10 + 0.5 × 100) = 3840 against a balance of 100.
        type("money 100", "/pokeballs buy x", "/pokeballs buy 0", "/pokeballs buy 1 0", "/pokeballs buy 64 100");
        // All four lines produce only these two messages, and none of them pays or gives anything.
        assertEquals(List.of("§cinvalid amount", "§cYou need 3840.0$."), player.getMessages());
        assertEquals(100, balance());
        assertNull(player.getInventory().getItem(0));
    }

    @Test
    void getBuyAndThrowNeedTheirPermissions() {
        // This player is refused every permission, even those that plugin.yml grants to everyone
        // by default.
        player = new Player(server, "nobody", new Location(server.getWorld(), 100 * joined++, 64, 0)) {
            @Override
            public boolean hasPermission(String permission) {
                return false;
            }
        };
        // The ball is put in the inventory directly, because the get command is refused for this
        // player.
        player.getInventory().addItem(new PokeBall(null, 100).getItem());
        type("money 500", "/pokeballs get", "/pokeballs buy", "rightclick");
        // One refusal each for get, buy and the throw.
        assertEquals(3, told("Insufficent permissions."));
        assertEquals(500, balance());
        assertTrue(near(EntityType.SNOWBALL).isEmpty());
    }

    @Test
    void aFullInventoryKeepsNoBoughtBallAndPaysNothing() {
        ItemStack stack = new ItemStack(Material.HEART_OF_THE_SEA);
        stack.setAmount(64);
        for (int i = 0; i < 35; i++)
            player.getInventory().addItem(stack);
        type("op", "money 500", "/pokeballs buy 2", "/pokeballs get 2 50");
        // Both commands report a full inventory, yet no money is taken, and get's balls still show
        // up in slot 35.
        assertEquals(2, told("Inventory is full."));
        assertEquals(500, balance());
        assertTrue(lore(35).contains("50%"));
    }

    @Test
    void throwsWaitForTheLandingAndTheCooldown() {
        // The second right-click throws nothing while the first ball is still in flight.
        type("op", "/pokeballs get 3 100", "rightclick", "rightclick");
        assertEquals(1, near(EntityType.SNOWBALL).size());
        type("hit block", "rightclick");
        // Message 1 is the cooldown notice from the throw after the landing; the regex allows 1.0
        // to 1.5 seconds left.
        assertTrue(player.getMessages().get(1).matches("§7Wait 1\\.[0-5] seconds\\.\\.\\."));
        // Of the three balls, only one was thrown.
        assertEquals(2, player.getInventory().getItemInMainHand().getAmount());
    }

    @Test
    void aZeroRateBallFailsToCapture() {
        // A rate of 0 never captures, so the cow stays.
        type("op", "/pokeballs get 1 0", "spawn cow", "rightclick");
        type(hit(EntityType.COW));
        assertEquals(1, told("Pokeball Capture failed..."));
        assertEquals(1, near(EntityType.COW).size());
    }

    @Test
    void anUnlistedMobCannotBeCaptured() {
        // get with no arguments still gives a ball, and the creeper is refused as an unlisted
        // type.
        type("op", "/pokeballs get", "spawn creeper", "rightclick");
        type(hit(EntityType.CREEPER));
        assertEquals(1, told("This entity can't be captured"));
        assertEquals(1, near(EntityType.CREEPER).size());
    }

    @Test
    void aPlayerIsNeverCaptured() {
        // With yaw 0 the player faces +z, so three blocks along z is where the hit verb's target
        // stands.
        Player other = new Player(server, "other", player.getLocation().add(0, 0, 3));
        type("op", "/pokeballs get", "rightclick", "hit " + other.getEntityId());
        // The single message comes from get; the hit on a player sends nothing, drops no item and
        // leaves the player in the world.
        assertEquals(1, player.getMessages().size());
        assertTrue(server.getWorld().getEntities().contains(other));
        assertTrue(near(EntityType.DROPPED_ITEM).isEmpty());
    }
}
