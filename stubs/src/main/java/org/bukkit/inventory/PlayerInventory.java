package org.bukkit.inventory;

import org.bukkit.Material;

/* Stand-in for Bukkit's PlayerInventory: 36 slots, one of them held in the main hand. */
public class PlayerInventory {
    public static final int SIZE = 36;

    private final ItemStack[] slots = new ItemStack[SIZE];
    private int heldSlot;

    /** The live stack in the hand, or AIR when the hand is empty. */
    public ItemStack getItemInMainHand() {
        return isEmpty(heldSlot) ? new ItemStack(Material.AIR) : slots[heldSlot];
    }

    public int getHeldItemSlot() {
        return heldSlot;
    }

    public void setHeldItemSlot(int slot) {
        heldSlot = slot;
    }

    public ItemStack getItem(int slot) {
        return isEmpty(slot) ? null : slots[slot];
    }

    /** The live stacks by slot; an empty slot holds null or a stack of 0. */
    public ItemStack[] getContents() {
        return slots.clone();
    }

    public void setContents(ItemStack[] contents) {
        System.arraycopy(contents, 0, slots, 0, SIZE);
    }

    /** The first slot without a stack, or -1 when every slot holds one. */
    public int firstEmpty() {
        for (int i = 0; i < SIZE; i++)
            if (isEmpty(i))
                return i;
        return -1;
    }

    /** Stacks a copy onto similar stacks up to 64, then puts the rest into the first empty slot. */
    public void addItem(ItemStack item) {
        int left = item.getAmount();
        for (int i = 0; i < SIZE && left > 0; i++) {
            if (!isEmpty(i) && slots[i].isSimilar(item) && slots[i].getAmount() < 64) {
                int moved = Math.min(left, 64 - slots[i].getAmount());
                slots[i].setAmount(slots[i].getAmount() + moved);
                left -= moved;
            }
        }
        int empty = firstEmpty();
        if (left > 0 && empty != -1) {
            slots[empty] = item.clone();
            slots[empty].setAmount(left);
        }
    }

    private boolean isEmpty(int slot) {
        return slots[slot] == null || slots[slot].getAmount() <= 0;
    }
}
