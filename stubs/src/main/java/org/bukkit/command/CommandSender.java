package org.bukkit.command;

/* Stand-in for Bukkit's CommandSender: who a command runs as. */
public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String permission);
}
