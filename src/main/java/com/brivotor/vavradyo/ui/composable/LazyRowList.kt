/*
 * Lays out a lazily composed horizontal row that spans the full width, with 10 dp inset at each
 * end and 10 dp between cards, and lets the caller draw each card through the content slot.
 */
package com.brivotor.vavradyo.ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brivotor.vavradyo.domain.model.WidgetData

/**
 * A home widget's row: one content per non-null item, spaced like the streaming schedule row.
 */
@Composable
fun LazyRowList(list: List<WidgetData?>?, content: @Composable (WidgetData) -> Unit) {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(start = 10.dp, end = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // A null list gives an empty row, and null entries are dropped before items are counted,
        // so [a, null, b] composes two cards and content never receives null.
        items(list?.filterNotNull() ?: emptyList()) { widgetData ->
            content(widgetData)
        }
    }
}
