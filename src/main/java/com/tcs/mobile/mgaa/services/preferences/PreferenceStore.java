/*
 * Storage contract for key-value preferences with typed reads and generic writes.
 */
package com.tcs.mobile.mgaa.services.preferences;

public interface PreferenceStore {
    void clear();
    void clearKey(String key);
    <T> T get(String key, Class<T> clazz);
    <T> void put(String key, T value);
}
