/*
 * Shows a modal bottom sheet where the user types an e-mail and a message and sends them through
 * SendMessageViewModel. Both fields keep their text in remembered local state. Tapping the send
 * label passes both strings to vm.sendData, and the view model's message text appears below it.
 * When vm.message equals "Başarılı", an effect clears vm.message and both fields, then hides the
 * sheet. The sheet's state is a top-level value, so other code can open or close this sheet
 * without a reference to the composable.
 */
package com.brivotor.vavradyo.ui.screen.sendmessage

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivotor.vavradyo.App
import com.brivotor.vavradyo.R
import com.brivotor.vavradyo.ui.theme.LocalVavColors
import com.brivotor.vavradyo.ui.theme.LocalVavTypography
import com.brivotor.vavradyo.util.Extensions.respDp

/**
 * These opt-in markers carry over to callers, so any composable that calls this one needs the same
 * opt-ins.
 */
@ExperimentalUnitApi
@Composable
@ExperimentalMaterialApi
fun SendMessageToLiveDialog() {
    // Holds the e-mail field's text. remember keeps it across recompositions, but it starts empty
    // again if the sheet content leaves the composition.
    var name by remember {
        mutableStateOf("")
    }
    // Holds the typed message body, which is separate from vm.message, the status text shown under
    // the send label.
    var message by remember {
        mutableStateOf("")
    }
    // hiltViewModel takes the view model from the nearest ViewModelStoreOwner, so each
    // recomposition gets the same instance and its status text.
    val vm = hiltViewModel<SendMessageViewModel>()
    val shape =
        RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp)
    // The trailing content lambda is empty, so this layout draws only the sheet and its scrim.
    // Whether the sheet shows depends only on sendMessageToLiveDialogState.
    ModalBottomSheetLayout(
        sheetState = sendMessageToLiveDialogState,
        sheetContent = {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // The pattern is drawn first, so the Column declared after it sits on top of it.
                Image(
                    painter = painterResource(R.drawable.pattern4),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                Column(
                    modifier = Modifier
                        .wrapContentSize()
                        .align(Alignment.TopCenter),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(Modifier.height(5.respDp))
                    Text(
                        text = "Canlı yayına mesaj gönder",
                        color = LocalVavColors.current.sendMessageToLiveDialogText,
                        style = LocalVavTypography.current.sendMessageToLiveDialogTitle
                    )
                    Spacer(Modifier.height(5.respDp))
                    // This field is labelled as an e-mail, but its value goes to sendData as the
                    // first argument, name.
                    OutlinedTextField(
                        value = name,
                        onValueChange = {
                            name = it
                        },
                        label = {
                            Text(text = "E-mail")
                        },
                        placeholder = {
                            Text(text = "E-mail")
                        },
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            textColor = LocalVavColors.current.sendMessageToLiveDialogText,
                            cursorColor = LocalVavColors.current.sendMessageToLiveDialogText,
                            focusedBorderColor = LocalVavColors.current.sendMessageToLiveDialogText,
                            unfocusedBorderColor = LocalVavColors.current.sendMessageToLiveDialogPlaceholder
                        )
                    )
                    Spacer(Modifier.height(5.respDp))
                    // maxLines caps the visible height at three lines and scrolls longer text
                    // inside the field. It does not limit how much can be typed.
                    OutlinedTextField(
                        value = message,
                        onValueChange = {
                            message = it
                        },
                        textStyle = TextStyle(
                            color = LocalVavColors.current.sendMessageToLiveDialogText
                        ),
                        label = {
                            Text(text = "Mesaj")
                        },
                        placeholder = {
                            Text(text = "Mesaj")
                        },
                        maxLines = 3,
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            textColor = LocalVavColors.current.sendMessageToLiveDialogText,
                            cursorColor = LocalVavColors.current.sendMessageToLiveDialogText,
                            focusedBorderColor = LocalVavColors.current.sendMessageToLiveDialogText,
                            unfocusedBorderColor = LocalVavColors.current.sendMessageToLiveDialogPlaceholder
                        )
                    )
                    Spacer(Modifier.height(5.respDp))
                    // Each tap sends the field values exactly as typed, empty ones included. This
                    // composable does no checking before the call.
                    Text(text = "Gönder",
                        modifier = Modifier.clickable {
                            vm.sendData(
                                name,
                                message
                            )
                        },
                        color = LocalVavColors.current.sendMessageToLiveDialogText,
                        style = LocalVavTypography.current.sendMessageToLiveDialogText
                    )
                    Spacer(Modifier.height(5.respDp))
                    // Shows whatever status text the view model sets, and shows nothing while it
                    // is empty.
                    Text(
                        text = vm.message,
                        modifier = Modifier.fillMaxWidth(),
                        color = LocalVavColors.current.sendMessageToLiveDialogText,
                        textAlign = TextAlign.Center,
                        style = LocalVavTypography.current.sendMessageToLiveDialogText
                    )
                    Spacer(Modifier.height(10.respDp))
                    // Runs whenever the success state flips: clears the form and closes the sheet
                    LaunchedEffect(key1 = vm.message == "Başarılı") {
                        // The effect runs on first composition and each time the comparison
                        // changes value. For example, after a successful send the key goes from
                        // false to true, and this block clears vm.message. That makes the key
                        // false again, so the block runs once more with everything already empty.
                        vm.message = ""
                        name = ""
                        message = ""
                        // hide() suspends until the hide animation ends. The resets above happen
                        // first, so the sheet closes with empty fields.
                        sendMessageToLiveDialogState.hide()
                    }
                }
            }
        },
        sheetShape = shape,
        sheetBackgroundColor = LocalVavColors.current.sendMessageToLiveDialogBackground
    ) {

    }


}

/**
 * A single sheet state is created once for the whole app. Density(App.instance) reads the screen
 * density and font scale from the application context when this value is initialized.
 */
@ExperimentalMaterialApi
val sendMessageToLiveDialogState = ModalBottomSheetState(ModalBottomSheetValue.Hidden, density = Density(App.instance))
