package org.bukkit.persistence;

/* Stand-in for Bukkit's PersistentDataType: the Java type a stored value has. */
public final class PersistentDataType<Z> {
    public static final PersistentDataType<String> STRING = new PersistentDataType<>(String.class);
    public static final PersistentDataType<Integer> INTEGER = new PersistentDataType<>(Integer.class);

    private final Class<Z> type;

    private PersistentDataType(Class<Z> type) {
        this.type = type;
    }

    public Class<Z> getComplexType() {
        return type;
    }
}
