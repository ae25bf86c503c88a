/*
 * Marker interface with no members; DataKind bounds its type parameter by it.
 */
package org.galvotec.smartsync.plugin.api;

public interface HistoryRecord {}
