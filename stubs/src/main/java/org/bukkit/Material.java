package org.bukkit;

/* Stand-in for Bukkit's Material: the item types the plug-in uses. */
public enum Material {
    AIR, HEART_OF_THE_SEA
}
