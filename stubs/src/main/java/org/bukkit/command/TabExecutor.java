package org.bukkit.command;

import java.util.List;

/* Stand-in for Bukkit's TabExecutor: runs a command and completes its arguments. */
public interface TabExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);

    List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args);
}
