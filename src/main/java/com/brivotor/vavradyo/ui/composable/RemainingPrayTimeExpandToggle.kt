package com.brivotor.vavradyo.ui.composable

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

/**
 * Reads and writes the shared state, so each call toggles whatever value it currently holds.
 */
private class RemainingPrayTimeExpandToggle(
    private val expanded: MutableState<Boolean>,
) : (Boolean) -> Unit {
    // The requested value is ignored; the menu state is simply flipped.
    override fun invoke(requested: Boolean) {
        // Delegated local: reading and assigning isExpanded goes straight through expanded.value.
        var isExpanded by expanded
        isExpanded = !isExpanded
    }
}
