package org.galvotec.translateapi

/** Translates the UI text with its engine (the engines come with the translator). */
class DynamicTranslator
