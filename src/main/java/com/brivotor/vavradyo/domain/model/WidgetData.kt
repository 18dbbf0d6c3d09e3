/*
 * Holds one widget's display fields; obj is untyped, so callers cast it.
 */
package com.brivotor.vavradyo.domain.model

class WidgetData(
    val id: String,
    val title: String,
    val image: String,
    val isShowTitle: Boolean,
    val external: String?,
    val obj: Any,
)
