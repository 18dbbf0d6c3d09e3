/*
 * Holds a measured text width next to its container's width, both as Int.
 */
package com.brivotor.vavradyo.ui.composable

internal data class TextLayoutInfo(val textWidth: Int, val containerWidth: Int)
