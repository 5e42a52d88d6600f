package org.bukkit.command;

import java.util.List;

/* Stand-in for Bukkit's PluginCommand: a plugin.yml command, its usage text and its executor. */
public class Command {
    private final String name;
    private final String usage;
    private TabExecutor executor;

    public Command(String name, String usage) {
        this.name = name;
        this.usage = usage;
    }

    public String getName() {
        return name;
    }

    public void setExecutor(TabExecutor executor) {
        this.executor = executor;
    }

    /** Runs the executor; when it returns false, sends the usage with {@code <command>} replaced by the label. */
    public void execute(CommandSender sender, String label, String[] args) {
        if (!executor.onCommand(sender, this, label, args) && usage != null)
            for (String line : usage.replace("<command>", label).split("\n"))
                sender.sendMessage(line);
    }

    public List<String> tabComplete(CommandSender sender, String label, String[] args) {
        return executor.onTabComplete(sender, this, label, args);
    }
}
