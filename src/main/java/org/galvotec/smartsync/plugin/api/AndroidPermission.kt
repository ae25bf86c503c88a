/*
 * Holds a permission name with its reason; equality compares both fields.
 */
package org.galvotec.smartsync.plugin.api

data class AndroidPermission(val name: String, val reason: String)
