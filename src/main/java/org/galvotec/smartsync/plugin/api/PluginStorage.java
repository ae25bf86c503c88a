/*
 * String key-value store contract: get, put, delete, list keys, and put many entries at once.
 */
package org.galvotec.smartsync.plugin.api;

import java.util.Map;
import java.util.Set;

public interface PluginStorage {
    String get(String key);

    void put(String key, String value);

    void delete(String key);

    Set<String> keys();

    void putAll(Map<String, String> entries);
}
