/*
 * Builds the "more" menu screen and handles its taps. Two rows turn config URLs into encrypted
 * strings with toEncryptedUrl and open them on the webView route. One row shows or hides the
 * shared send-message dialog state, two rows go to fixed routes, and a switch changes the theme.
 * The switch sets the global themeMode, saves its name through localDb in a coroutine, and raises
 * clickBlocker. While clickBlocker is true, a full-size transparent surface is composed, and its
 * effect clears the flag after 2000 ms.
 */
package com.brivotor.vavradyo.ui.screen.more

import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.navigation.NavHostController
import com.brivotor.vavradyo.data.local.ILocalDb
import com.brivotor.vavradyo.ui.composable.MySwitch
import com.brivotor.vavradyo.ui.composable.SurfaceTransparent
import com.brivotor.vavradyo.ui.screen.sendmessage.sendMessageToLiveDialogState
import com.brivotor.vavradyo.ui.theme.LocalVavTypography
import com.brivotor.vavradyo.ui.theme.VavColors
import com.brivotor.vavradyo.ui.theme.themeMode
import com.brivotor.vavradyo.util.AppConfigManager
import com.brivotor.vavradyo.util.Extensions.respDp
import com.brivotor.vavradyo.util.Extensions.toEncryptedUrl
import com.brivotor.vavradyo.util.ThemeModes
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Set while a theme change is applied; a transparent overlay swallows clicks until it is cleared.
val clickBlocker = mutableStateOf(false)

/**
 * Rows are drawn in a fixed order, each followed by a divider. Only the theme switch changes state
 * kept outside this screen: the themeMode global, the stored "APP_THEME" value and clickBlocker.
 */
@ExperimentalMaterialApi
@ExperimentalUnitApi
@Composable
fun MoreScreen(
    appConfigManager: AppConfigManager,
    navController: NavHostController,
    localDb: ILocalDb,
    theme: VavColors

) {
    // Jobs launched here, including the delayed clickBlocker reset, are cancelled when MoreScreen
    // leaves composition. If that happens within 2000 ms, the global flag stays true until the
    // screen is composed again and its overlay effect runs.
    val coroutineScope = rememberCoroutineScope()
    // remember has no key, so themeMode is read only when this screen first enters composition.
    // After that, isDark changes only through the switch callback.
    val isDark = remember {
        mutableStateOf(themeMode == ThemeModes.Dark)
    }
    Box(modifier = Modifier
        .fillMaxSize()
        .padding(30.dp)
    ) {
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.respDp)) {
            Spacer(Modifier.height(5.respDp))
            Text(
                text = "Daha Fazla",
                color = theme.moreScreenTitle,
                style = LocalVavTypography.current.moreScreenTitle
            )
            Spacer(Modifier.height(8.respDp))
            Text(
                text = "Bize Ulaşın",
                color = theme.moreScreenText,
                style = LocalVavTypography.current.moreScreenText,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // If any link in this chain is null, url is null and nothing opens.
                        val url = appConfigManager.appConfig.value
                            ?.data
                            ?.config
                            ?.apiContentUrls
                            ?.contactService
                            ?.let { it.toEncryptedUrl() } ?: return@clickable
                        // The encrypted string becomes the path argument of the webView route, so
                        // that route gets the encrypted form, not the raw config URL.
                        navController.navigate("webView/$url")
                    }
            )
            Divider(color = theme.moreScreenDivider)
            Text(
                text = "Mesaj Gönder",
                color = theme.moreScreenText,
                style = LocalVavTypography.current.moreScreenText,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        coroutineScope.launch {
                            // The toggle runs only when the state's current and target values
                            // match. A tap while they differ does nothing, so show and hide are
                            // never started over each other.
                            if (sendMessageToLiveDialogState.currentValue == sendMessageToLiveDialogState.targetValue)
                                if (sendMessageToLiveDialogState.isVisible)
                                    sendMessageToLiveDialogState.hide()
                                else
                                    sendMessageToLiveDialogState.show()
                        }
                    }
            )
            Divider(color = theme.moreScreenDivider)
            Text(
                text = "Frekanslar",
                color = theme.moreScreenText,
                style = LocalVavTypography.current.moreScreenText,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // This follows the contact row's null-chain pattern but reads
                        // frequencyService. A missing value makes the tap a no-op.
                        val url = appConfigManager.appConfig.value
                            ?.data
                            ?.config
                            ?.apiContentUrls
                            ?.frequencyService
                            ?.let { it.toEncryptedUrl() } ?: return@clickable
                        navController.navigate("webView/$url")
                    }
            )
            Divider(color = theme.moreScreenDivider)
            Text(
                text = "Hakkımızda",
                color = theme.moreScreenText,
                style = LocalVavTypography.current.moreScreenText,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        navController.navigate("aboutUs")
                    }
            )
            Divider(color = theme.moreScreenDivider)
            Text(
                text = "Veri Politikası",
                color = theme.moreScreenText,
                style = LocalVavTypography.current.moreScreenText,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        navController.navigate("dataPolicy")
                    }
            )
            Divider(color = theme.moreScreenDivider)
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    text = "Koyu Mod",
                    color = theme.moreScreenText,
                    style = LocalVavTypography.current.moreScreenText
                )
                // Inside the callback, the order is blocker first, then local switch state, then
                // the global theme. Saving happens later in a coroutine, so themeMode has already
                // changed even if the save has not finished.
                MySwitch(
                    state = isDark,
                    onValueChanged = {
                        clickBlocker.value = true
                        isDark.value = it
                        themeMode = if (it) ThemeModes.Dark else ThemeModes.Light
                        coroutineScope.launch {
                            // The enum name is stored, for example "Dark" for ThemeModes.Dark, so
                            // whatever reads "APP_THEME" must turn that name back into the enum.
                            localDb.setData("APP_THEME", themeMode.name)
                            Log.e("datastore ThemeMode", themeMode.name + " saved")
                        }
                    }
                )
            }
            Divider(color = theme.moreScreenDivider)
        }
    }
    // The overlay is emitted after the Box as a sibling in the caller's layout. It exists only
    // while the flag is true and leaves composition when the delayed reset sets the flag to false.
    if (clickBlocker.value)
        SurfaceTransparent(Modifier.fillMaxSize()) {
            // The Unit key makes the effect start once each time the overlay enters composition.
            // It launches into the screen's scope rather than its own, so the 2000 ms reset is not
            // cancelled when the overlay leaves composition.
            LaunchedEffect(Unit) {
                coroutineScope.launch {
                    delay(2000)
                    clickBlocker.value = false
                }
            }
        }
}
