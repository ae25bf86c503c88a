/*
 * Holds read parameters as an immutable value type; defaults are options 0..0, fixedOption null,
 * and zero for minValue and matchOptions.
 */
package org.galvotec.gshockapi.casio

data class ReadSpec(
    val options: IntRange = 0..0,
    val fixedOption: Int? = null,
    val minValue: Int = 0,
    val matchOptions: Int = 0
)
