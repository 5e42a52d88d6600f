/*
 * Handles the pokeballs command for players: with no arguments it prints usage, "get" hands out
 * Poké Ball items for free, and "buy" charges the economy balance for plain balls. Both
 * subcommands read the amount and the success rate from the same argument positions, clamp them,
 * and pass them to givePokeballs. givePokeballs builds one PokeBall item and adds copies until it
 * is done or the inventory has no empty slot. The permissions pokeballs.get and pokeballs.buy gate
 * each subcommand and also filter the tab suggestions. The buy path snapshots the inventory first,
 * so a failed delivery can be rolled back before any money is taken.
 */
package me.bratenia.mobpokeballsplugin.commands;

import java.util.ArrayList;
import java.util.List;

import me.bratenia.mobpokeballsplugin.MobPokeBallsPlugin;
import me.bratenia.mobpokeballsplugin.custom_items.PokeBall;

import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/* GIVE PLAYERS THE ABILITY TO GET POKEBALLS BY COMMAND */
public class CommandPokeballs implements TabExecutor {
    static MobPokeBallsPlugin plugin = MobPokeBallsPlugin.getPlugin();
    static final NamespacedKey entityKey = PokeBall.getEntityKey();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and other non-player senders get true with no message, since the balls need a
        // player inventory.
        if (!(sender instanceof Player))
            return true;

        Player player = (Player) sender;

        // With no arguments only the usage lines are sent; no branch below matches, so the method
        // ends at the final return false.
        if (args.length == 0 && command.getName().equalsIgnoreCase("pokeballs")) {
            player.sendMessage(ChatColor.GREEN + "Usage:");
            player.sendMessage(ChatColor.GRAY + "/pokeball get");
            player.sendMessage(ChatColor.GRAY + "/pokeball get <amount> <successRate>");
            player.sendMessage(ChatColor.GRAY + "/pokeball get <amount> <successRate> <storedEntity>");
        }

        // get pokeball command
        if (args.length > 0 && args[0].equalsIgnoreCase("get")) {
            if (!player.hasPermission("pokeballs.get")) {
                player.sendMessage(ChatColor.RED + "Insufficent permissions.");
                return true;
            }

            // The defaults give one plain ball at 100% success; the text "null" matches no entity
            // type name, so fromName yields null and a plain ball is built.
            String successRateString = "100";
            String amountString = "1";
            String entityTypeString = "null";// by default is regular pokeball

            if (args.length >= 2)
                amountString = args[1];
            if (args.length >= 3)
                successRateString = args[2];
            if (args.length >= 4)
                entityTypeString = args[3];

            // The pattern allows digits only, so negatives and signs are rejected before parsing.
            // A number too long for an int parses as a double and becomes Integer.MAX_VALUE.
            if (!successRateString.matches("[0-9]+")) {// if is not a number
                player.sendMessage(ChatColor.RED + "invalid amount");
                return true;
            }
            int successRate = (int) Double.parseDouble(successRateString);
            // Values above 100 are clamped, so "250" gives 100.
            if (successRate > 100)
                successRate = 100;

            if (!amountString.matches("[0-9]+")) {// if is not a number
                player.sendMessage(ChatColor.RED + "invalid amount");
                return true;
            }
            int amount = (int) Double.parseDouble(amountString);
            // Capped at one full stack, so "100" becomes 64.
            if (amount > 64)
                amount = 64;

            // An unrecognised fourth argument gives null, which PokeBall treats as an empty ball
            // that carries the success rate.
            @SuppressWarnings("deprecation")
            EntityType entityType = EntityType.fromName(entityTypeString);

            // On false, the balls added before the last empty slot was used stay in the inventory.
            if (givePokeballs(player.getInventory(), entityType, successRate, amount)) {
                player.sendMessage(ChatColor.GREEN + "You received x" + amount + " " + ChatColor.GRAY + "Pokè Ball");
            } else {
                player.sendMessage(ChatColor.RED + "Inventory is full.");
            }
            return true;// if no problems
        }

        // buy pokeball command
        if (args.length > 0 && args[0].equalsIgnoreCase("buy")) {
            if (!player.hasPermission("pokeballs.buy")) {
                player.sendMessage(ChatColor.RED + "Insufficent permissions.");
                return true;
            }

            String successRateString = "100";
            String amountString = "1";

            if (args.length >= 2)
                amountString = args[1];
            if (args.length >= 3)
                successRateString = args[2];

            if (!successRateString.matches("[0-9]+")) {// if is not a number
                player.sendMessage(ChatColor.RED + "invalid amount");
                return true;
            }
            int successRate = (int) Double.parseDouble(successRateString);
            // A zero rate or amount ends the command with no message, before any price is
            // computed.
            if (successRate <= 0)
                return true;
            if (successRate > 100)
                successRate = 100;

            if (!amountString.matches("[0-9]+")) {// if is not a number
                player.sendMessage(ChatColor.RED + "invalid amount");
                return true;
            }
            int amount = (int) Double.parseDouble(amountString);
            if (amount <= 0)
                return true;
            if (amount > 64)
                amount = 64;

            double playerMoney = MobPokeBallsPlugin.getEco().getBalance(player);
            double pokeballPrice = plugin.getConfig().getDouble("pokeball price");
            double pokeballSuccessRatePrice = plugin.getConfig().getDouble("pokeball successrate pirce");
            // Each ball costs the base price plus the per-percent price times the rate; with base
            // 10, per-percent 0.5, rate 80 and amount 3 the cost is 3 × (10 + 40) = 150.
            double cost = amount * (pokeballPrice + (pokeballSuccessRatePrice * successRate));

            if (!(playerMoney >= cost)) {
                player.sendMessage(ChatColor.RED + "You need " + cost + "$.");
                return true;
            }

            // Money is withdrawn only when every ball was placed. Otherwise the inventory is put
            // back as it was, so no ball is kept without charge.
            ItemStack[] contents = player.getInventory().getContents();
            // Each slot is cloned so the snapshot holds copies that later additions to the
            // inventory cannot alter.
            for (int i = 0; i < contents.length; i++)
                contents[i] = contents[i] == null ? null : contents[i].clone();
            // Bought balls are always plain, with no stored entity.
            if (givePokeballs(player.getInventory(), null, successRate, amount)) {
                MobPokeBallsPlugin.getEco().withdrawPlayer(player, cost);
                player.sendMessage(ChatColor.GREEN + "You bought x" + amount + " " + ChatColor.GRAY + "Pokè Ball"
                        + " for " + cost + "$.");
            } else {
                player.getInventory().setContents(contents);
                player.sendMessage(ChatColor.RED + "Inventory is full.");
            }
            return true;
        }

        return false;
    }

    /**
     * Suggestions depend on the argument position: first the subcommands filtered by permission,
     * then placeholders for amount and rate, then every entity type name, but only for holders of
     * pokeballs.get.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 1) {
            ArrayList<String> list = new ArrayList<String>();
            if (sender.hasPermission("pokeballs.get"))
                list.add("get");
            if (sender.hasPermission("pokeballs.buy"))
                list.add("buy");
            return list;
        } else if (args.length == 2) {
            ArrayList<String> list = new ArrayList<String>();
            list.add("[amount]");
            return list;
        } else if (args.length == 3) {
            ArrayList<String> list = new ArrayList<String>();
            list.add("[successRate]");
            return list;
        } else if (args.length == 4) {
            ArrayList<String> list = new ArrayList<String>();
            if (sender.hasPermission("pokeballs.get")) {
                for (EntityType entity : EntityType.values()) {
                    list.add(entity.name());
                }
            }
            return list;
        }
        // Returning null past the fourth argument leaves completion to the server default.
        return null;
    }

    /**
     * Builds one item and adds it once per ball, stopping when no slot is empty. Because equal
     * items stack, a new empty slot is needed only when a stack is full. With exactly one empty
     * slot and amount 5, the first ball fills that slot, the next check finds no empty slot, and
     * false is returned after one ball.
     */
    private boolean givePokeballs(PlayerInventory inventory, EntityType entityType, int successRate, int amount) {
        ItemStack pokeball = new PokeBall(entityType, successRate).getItem();
        for (int i = 0; i < amount; i++) {
            if (inventory.firstEmpty() == -1) {
                return false;
            }
            inventory.addItem(pokeball);
        }
        return true;
    }
}
