/*
 * Enables the plug-in by storing itself and the Vault economy in static fields that other classes
 * read through getPlugin and getEco. It then writes the default config and registers the throw and
 * hit listeners and the pokeballs command executor.
 */
package me.bratenia.mobpokeballsplugin;

import me.bratenia.mobpokeballsplugin.commands.CommandPokeballs;
import me.bratenia.mobpokeballsplugin.listeners.PokeBallHitListener;
import me.bratenia.mobpokeballsplugin.listeners.PokeBallThrowListener;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin instance is set first, because the listeners, PokeBall and CommandPokeballs read it in
 * their static fields when they load.
 */
public class MobPokeBallsPlugin extends JavaPlugin {
    private static MobPokeBallsPlugin plugin;
    private static Economy eco;

    @Override
    public void onEnable() {
        plugin = this;
        saveDefaultConfig();
        // Loaded after the config is saved, so getEco returns whatever Economy provider the
        // services manager holds when the plug-in enables.
        eco = getServer().getServicesManager().load(Economy.class);

        getServer().getPluginManager().registerEvents(new PokeBallThrowListener(), this);
        getServer().getPluginManager().registerEvents(new PokeBallHitListener(), this);
        // The command must be declared in plugin.yml for getCommand to find it here.
        getCommand("pokeballs").setExecutor(new CommandPokeballs());
    }

    public static MobPokeBallsPlugin getPlugin() {
        return plugin;
    }

    public static Economy getEco() {
        return eco;
    }
}
