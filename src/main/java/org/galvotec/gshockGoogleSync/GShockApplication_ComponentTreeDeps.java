/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package org.galvotec.gshockGoogleSync;

public final class GShockApplication_ComponentTreeDeps {
}
