package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

/* Stand-in for Bukkit's JavaPlugin: a loaded plug-in with its server, name, data folder and config.yml. */
public abstract class JavaPlugin {
    private Server server;
    private String name;
    private File dataFolder;
    private FileConfiguration config;

    /** Called by the server that loads the plug-in, before onEnable. */
    public final void init(Server server, String name, File dataFolder) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
    }

    public void onEnable() {
    }

    public Server getServer() {
        return server;
    }

    public String getName() {
        return name;
    }

    public Command getCommand(String name) {
        return server.getPluginCommand(name);
    }

    /** Copies the config.yml the plug-in ships into its data folder, unless one is there already. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists())
            return;
        dataFolder.mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The data folder's config.yml, read once. */
    public FileConfiguration getConfig() {
        if (config == null)
            config = FileConfiguration.load(new File(dataFolder, "config.yml"));
        return config;
    }
}
