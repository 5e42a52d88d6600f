package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.java.JavaPlugin;

/* Stand-in for Bukkit's NamespacedKey: a key in the plug-in's lowercase namespace. */
public record NamespacedKey(String namespace, String key) {
    public NamespacedKey(JavaPlugin plugin, String key) {
        this(plugin.getName().toLowerCase(Locale.ROOT), key.toLowerCase(Locale.ROOT));
    }
}
