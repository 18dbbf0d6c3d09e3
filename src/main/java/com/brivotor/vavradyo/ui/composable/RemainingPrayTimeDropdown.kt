/*
 * Draws a pray-time picker inside an exposed dropdown box: a header row with the current title and
 * a combobox icon, then a menu with one item per entry in prayTimes. The caller owns all state
 * through the expanded and selectedOption holders, so Compose redraws when they change. Picking an
 * item stores it, closes the menu, copies its id into the view model's cityId and then asks the
 * view model for remaining pray time.
 */
package com.brivotor.vavradyo.ui.composable

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExposedDropdownMenuBoxScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.brivotor.vavradyo.R
import com.brivotor.vavradyo.domain.model.PrayTime
import com.brivotor.vavradyo.ui.screen.home.HomeViewModel
import com.brivotor.vavradyo.ui.theme.LocalVavColors
import com.brivotor.vavradyo.ui.theme.LocalVavTypography

/**
 * Keeps no state of its own, so it can be rebuilt on each recomposition without losing the open
 * flag or the selection.
 */
class RemainingPrayTimeDropdown(
    private val expanded: MutableState<Boolean>,
    private val selectedOption: MutableState<PrayTime?>,
    private val prayTimes: List<PrayTime?>?,
    private val viewModel: HomeViewModel,
) {
    @Composable
    operator fun invoke(scope: ExposedDropdownMenuBoxScope): Unit {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxSize().padding(horizontal = 10.dp),
        ) {
            // With nothing selected, the header shows an empty title and no placeholder.
            val text = selectedOption.value?.title ?: ""
            Text(
                text = text,
                textAlign = TextAlign.Center,
                color = LocalVavColors.current.remainingPrayTimeSpinner,
                style = LocalVavTypography.current.spinner,
                modifier = Modifier.fillMaxWidth().weight(0.9f),
            )
            // Weights of 0.9 and 0.1 split the row's width nine to one between the title and the
            // icon.
            Image(
                painter = painterResource(R.drawable.combobox),
                contentDescription = "",
                modifier = Modifier.weight(0.1f),
            )
        }
        // Dismissing the menu only closes it; the selection and cityId stay as they were.
        scope.ExposedDropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
        ) {
            // A null list leaves the menu empty; otherwise items appear in list order.
            val options = prayTimes
            if (options != null) {
                for (option in options) {
                    // cityId is set before getRemainingPrayTime is called, so the view model
                    // already holds the new id when that call runs.
                    DropdownMenuItem(onClick = {
                        selectedOption.value = option
                        expanded.value = false
                        // City id 34 is used when the option is missing
                        viewModel.cityId = option?.id ?: 34
                        viewModel.getRemainingPrayTime()
                        Log.e("selected", selectedOption.value?.id.toString())
                    }) {
                        // A null option still renders as a blank row, and clicking it selects null
                        // and sends city 34.
                        // With one line and Visible overflow, long titles spill past the bounds
                        // instead of being ellipsized.
                        Text(
                            text = option?.title ?: "",
                            overflow = TextOverflow.Visible,
                            maxLines = 1,
                            style = LocalVavTypography.current.spinnerOpened,
                        )
                    }
                }
            }
        }
    }
}
