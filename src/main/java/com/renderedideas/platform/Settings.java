package com.renderedideas.platform;

import unnamed.PersistentStore;

/**
 * The game's saved settings: string values by key, kept in the record store
 * so that they survive a restart.
 */
public final class Settings
{
    private static PersistentStore store;

    private static PersistentStore getStore()
    {
        // The store is created on first use, not when the class loads.
        if (store == null)
        {
            store = new PersistentStore("SkaterKidSettings");
        }
        return store;
    }

    public static String get(String key)
    {
        return getStore().getString(key);
    }

    public static synchronized void put(String key, String value)
    {
        getStore().putString(key, value);
        // Saved on every put, so a value survives a stop right after. Synchronized so that two
        // puts never save at the same time.
        getStore().save();
    }
}
