/*
 * Keeps one cached float for a delegate that is either a text layout helper or a suspending float
 * transform, chosen by the constructor used. computeOffset memoizes the most recent layout
 * position for a key, and accumulate adds transform results into the same cachedValue. Each method
 * casts delegate to its own type, so calling the method for the other constructor throws.
 */
package unnamed

class LineOffsetCache {
    val delegate: Any

    var cachedKey: Int

    var cachedValue = 0f

    constructor(delegate: TextLayoutHelper) {
        this.delegate = delegate
        // -1 never equals a computed key for non-negative i, because keys are at least 0.
        cachedKey = -1
    }

    constructor(cachedKey: Int, delegate: SuspendFloatTransform) {
        this.cachedKey = cachedKey
        this.delegate = delegate
    }

    fun computeOffset(i: Int, withStroke: Boolean, useCache: Boolean, isHorizontal: Boolean): Float {
        val textLayout = delegate as TextLayoutHelper
        var isEdge = false
        // Without withStroke, isEdge stays false, so the key always uses an interior slot.
        if (withStroke) {
            val line = LayoutUtils.lineForOffset(textLayout.layout, i, withStroke)
            val leftOfLine = textLayout.layout.getLineStart(line)
            val rightOfLine = textLayout.lineEnd(line)
            isEdge = i == leftOfLine || i == rightOfLine
        }
        // Four cache slots per offset: direction and whether it sits on a line boundary
        val key = i * 4 + when {
            // For example, i = 5 that is horizontal and not on an edge gives key 5 * 4 + 1 = 21.
            isHorizontal -> if (isEdge) 0 else 1
            else -> if (isEdge) 2 else 3
        }
        if (cachedKey == key) {
            return cachedValue
        }
        val computedValue = when {
            isHorizontal -> textLayout.primaryPosition(i, withStroke)
            else -> textLayout.secondaryPosition(i, withStroke)
        }
        // When useCache is false, the new result is returned but the previously cached pair is
        // kept.
        if (useCache) {
            cachedKey = key
            cachedValue = computedValue
        }
        return computedValue
    }

    suspend fun accumulate(delta: Float) {
        val result = (delegate as SuspendFloatTransform).invoke(delta)
        cachedValue += (result as Number).toFloat()
    }
}
