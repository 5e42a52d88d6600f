package org.bukkit;

/* Stand-in for Bukkit's ChatColor: the colours the plug-in uses, written as Minecraft's § codes. */
public enum ChatColor {
    GREEN('a'), GRAY('7'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
