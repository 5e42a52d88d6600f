package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/*
 * Stand-in for Bukkit's Player: an entity with an inventory and op status, whose permissions follow the
 * loaded plugin.yml defaults. Every message sent is kept and printed to the console.
 */
public class Player extends Entity implements CommandSender {
    private final Server server;
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> messages = new ArrayList<>();
    private boolean op;

    public Player(Server server, String name, Location location) {
        super(EntityType.PLAYER, location);
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** A default of true or false holds for everyone; "op" and an unknown permission hold for ops. */
    @Override
    public boolean hasPermission(String permission) {
        String byDefault = String.valueOf(server.getPermissionDefault(permission));
        return byDefault.equals("true") || (!byDefault.equals("false") && op);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[to " + name + "] " + message.replaceAll("§.", ""));
    }

    public List<String> getMessages() {
        return messages;
    }
}
