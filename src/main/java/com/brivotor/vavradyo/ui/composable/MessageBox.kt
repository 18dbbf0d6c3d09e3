/*
 * Shows a modal message dialog in Compose that fades in and out over a full-screen layer. Whether
 * it shows depends on two flags: the caller's visibilityState and an internal flag that an outside
 * tap clears when the box is cancelable. The buttons only call the caller's callbacks and never
 * hide the box themselves. The title row and each button appear only when their text is non-empty,
 * and all colors and the message style come from the LocalVavColors and LocalVavTypography
 * composition locals.
 */
package com.brivotor.vavradyo.ui.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.unit.dp
import com.brivotor.vavradyo.R
import com.brivotor.vavradyo.ui.theme.LocalVavColors
import com.brivotor.vavradyo.ui.theme.LocalVavTypography
import com.brivotor.vavradyo.util.Extensions.respDp

/**
 * Only message is required, and empty strings switch parts off: given just a message, the box
 * shows the text with no title and no buttons, so an outside tap is the only way to close it from
 * inside, and only when isCancelable is true.
 */
@ExperimentalUnitApi
@Composable
fun MessageBox(
    visibilityState: Boolean,
    title: String = "",
    message: String,
    isCancelable: Boolean = true,
    positiveText: String = "",
    positiveAction: () -> Unit = {},
    negativeText: String = "",
    negativeAction: () -> Unit = {}
) {

    // Keyed by the caller's flag: an outside tap hides the box until the caller passes
    // visibilityState again (false, then true), or MessageBox leaves the composition and comes back.
    val visibilityStateIn = remember(visibilityState) {
        // Starts as true, so each new visibilityState value shows the box again unless that value
        // is itself false.
        mutableStateOf(true)
    }


    // Both flags must be true: if the caller still passes true but an outside tap set the internal
    // flag to false, fadeOut runs and the caller's flag stays true.
    AnimatedVisibility(
        visible = visibilityState && visibilityStateIn.value,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        SurfaceTransparent( ) {

            // This full-size clickable layer catches every tap outside the card; with isCancelable
            // false the tap is taken and nothing changes.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable {
                        //dissmiss on touch outside
                        if (isCancelable)
                            visibilityStateIn.value = false
                    }
            ) {
                // The disabled clickable on the card keeps its taps from reaching the outer layer,
                // so tapping inside the card does not dismiss the box.
                Surface(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .clickable(enabled = false) { }, //prevent outside touch
                    shape = RoundedCornerShape(8.dp),
                    color = LocalVavColors.current.messageBoxBackground

                ) {
                    // With SpaceBetween, short content is spread over the minimum height, pushing
                    // the button row to the bottom.
                    Column(
                        modifier = Modifier
                            .width(80.respDp)
                            .defaultMinSize(minHeight = 40.respDp)
                            .padding(10.dp),
                        verticalArrangement = Arrangement.SpaceBetween
                    ) {
                        // An empty title skips the whole row, logo image included, so the message
                        // sits at the top.
                        if (title.isNotEmpty()) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Image(
                                    painter = painterResource(id = R.drawable.logo),
                                    contentDescription = "logo",
                                    modifier = Modifier.size(5.respDp)
                                )
                                Spacer(Modifier.width(5.dp))
                                Text(title, color = LocalVavColors.current.messageBoxText)
                            }
                        }

                        Spacer(Modifier.height(2.respDp))

                        Text(
                            message,
                            color = LocalVavColors.current.messageBoxText,
                            style = LocalVavTypography.current.messageBoxText
                        )

                        Spacer(Modifier.height(2.respDp))

                        // The row is aligned to the column's end, so the buttons sit at the
                        // trailing edge of the card.
                        Row(
                            modifier = Modifier.align(Alignment.End),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // The negative button is placed first, so it comes before the positive
                            // one in reading order.
                            if (negativeText.isNotEmpty())
                                // A click only calls negativeAction; to close the box, that action
                                // has to make the caller pass visibilityState as false.
                                Button(
                                    onClick = { negativeAction() },
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = LocalVavColors.current.messageBoxButtonBackground
                                    )

                                ) {
                                    Text(
                                        negativeText,
                                        color = LocalVavColors.current.messageBoxButtonText
                                    )
                                }

                            if (positiveText.isNotEmpty())
                                // Like the negative button, a click only calls positiveAction and
                                // leaves visibility to the caller.
                                Button(
                                    onClick = { positiveAction() },
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = LocalVavColors.current.messageBoxButtonBackground
                                    )
                                ) {
                                    Text(
                                        positiveText,
                                        color = LocalVavColors.current.messageBoxButtonText
                                    )
                                }
                        }
                    }
                }
            }
        }


    }

}
