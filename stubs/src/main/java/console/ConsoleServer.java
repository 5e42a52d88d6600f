/*
 * The main method reads standard input line by line until it ends, printing any runtime error from
 * a line and carrying on. Tests skip main: they call start once and then build a console per line
 * with run.
 */
package console;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

/*
 * Stand-in for the Minecraft server's console: starts the stand-in server with Vault's Economy and the plug-in
 * from plugin.yml, puts one player in its world, and turns each typed line into what that player does.
 */
public class ConsoleServer {
    private final Server server;
    private final Player player;

    public ConsoleServer(Server server, Player player) {
        this.server = server;
        this.player = player;
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        Server server = start(new File("plugins"));
        ConsoleServer console = new ConsoleServer(server,
                new Player(server, "Steve", new Location(server.getWorld(), 0, 64, 0)));
        System.out.println("Steve joined the game. The verbs are in README.md.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                console.run(line);
            } catch (RuntimeException e) {
                System.out.println("Error: " + e + (e.getCause() == null ? "" : " caused by " + e.getCause()));
            }
        }
    }

    /** A server with Vault's Economy registered and the plug-in of plugin.yml enabled. */
    public static Server start(File pluginsFolder) throws IOException, ReflectiveOperationException {
        Server server = new Server();
        server.getServicesManager().register(Economy.class, new Economy());
        server.loadPlugin(pluginsFolder);
        return server;
    }

    /** Does what one console line says. */
    @SuppressWarnings("deprecation")
    public void run(String line) {
        String[] words = line.split(" ", 2);
        String arg = words.length > 1 ? words[1] : "";
        PlayerInventory inventory = player.getInventory();
        Economy economy = server.getServicesManager().load(Economy.class);
        switch (line.startsWith("/") ? "/" : words[0]) {
        case "/" -> {
            if (!server.dispatchCommand(player, line.substring(1)))
                System.out.println("Unknown command.");
        }
        case "tab" -> System.out.println(server.tabComplete(player, arg.replaceFirst("^/", "")));
        case "spawn" -> {
            EntityType type = EntityType.fromName(arg);
            System.out.println(type == null ? "Unknown type." : "Spawned " + server.getWorld().spawnEntity(inFront(), type));
        }
        case "rightclick" -> server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
        case "hit" -> hit(arg);
        case "pickup" -> {
            for (Entity entity : server.getWorld().getEntities().toArray(new Entity[0])) {
                if (entity instanceof Item item) {
                    inventory.addItem(item.getItemStack());
                    item.remove();
                }
            }
        }
        case "hold" -> inventory.setHeldItemSlot(Integer.parseInt(arg));
        case "inv" -> {
            for (int slot = 0; slot < PlayerInventory.SIZE; slot++)
                if (inventory.getItem(slot) != null)
                    System.out.println(slot + (slot == inventory.getHeldItemSlot() ? " (held): " : ": ") + inventory.getItem(slot));
        }
        case "entities" -> server.getWorld().getEntities().forEach(System.out::println);
        case "op", "deop" -> player.setOp(words[0].equals("op"));
        case "money" -> {
            economy.depositPlayer(player, arg.isEmpty() ? 0 : Double.parseDouble(arg));
            System.out.println("Balance: " + economy.getBalance(player) + "$");
        }
        default -> System.out.println("Unknown verb; the verbs are in README.md.");
        }
    }

    /** Lands the newest snowball on the entity with that id, or on the ground block in front of the player. */
    private void hit(String target) {
        Snowball snowball = null;
        Entity hit = null;
        for (Entity entity : server.getWorld().getEntities()) {
            if (entity instanceof Snowball flying)
                snowball = flying;
            if (String.valueOf(entity.getEntityId()).equals(target))
                hit = entity;
        }
        Location front = inFront();
        Block ground = new Block(server.getWorld(), (int) Math.floor(front.getX()), (int) Math.floor(front.getY()) - 1,
                (int) Math.floor(front.getZ()));
        if (snowball == null || (hit == null && !target.equals("block"))) {
            System.out.println("No snowball is in flight, or no entity has that id.");
            return;
        }
        if (hit != null)
            snowball.teleport(hit.getLocation());
        server.getPluginManager().callEvent(new ProjectileHitEvent(snowball, hit, hit == null ? ground : null));
        snowball.remove();
    }

    /** Three blocks in front of the player's feet, where it looks. */
    private Location inFront() {
        Vector direction = player.getLocation().getDirection().multiply(3);
        return player.getLocation().add(direction.getX(), 0, direction.getZ());
    }
}
