/*
 * Builds the app's single activity: it styles the window, asks for phone-state permission, links a
 * new PlayerServiceManager to the injected PlayerManager, and registers two receivers that turn
 * player-control broadcasts and headset unplugging into PlayerManager calls. onCreate then reads
 * the stored app mode and theme on IO threads while the Compose content is set on the main thread,
 * and the theme value goes into a shared top-level theme mode. The activity holds Compose state
 * for update dialogs, which updateChecker sets by comparing the installed version code with remote
 * config. It also offers helpers for checking the network and opening the store listing.
 * navController has to be assigned by setMainContent before onBackPressed can use it.
 */
package com.brivotor.vavradyo

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController

import com.brivotor.vavradyo.data.local.ILocalDb
import com.brivotor.vavradyo.domain.model.AppConfig
import com.brivotor.vavradyo.ui.composable.isLoading
import com.brivotor.vavradyo.ui.player.PlayerManager
import com.brivotor.vavradyo.ui.player.PlayerServiceManager
import com.brivotor.vavradyo.ui.player.playerViewState
import com.brivotor.vavradyo.util.AppConfigManager
import com.brivotor.vavradyo.util.Constants
import com.brivotor.vavradyo.util.NetworkHelper
import com.brivotor.vavradyo.util.ThemeModes

import dagger.hilt.android.AndroidEntryPoint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView

import javax.inject.Inject

import kotlin.system.exitProcess

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@ExperimentalAnimationApi
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@ExperimentalUnitApi
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    /**
     * Hilt fills these injected fields during super.onCreate, so nothing in onCreate may read them
     * before that call.
     */
    @Inject
    lateinit var localDb: ILocalDb

    @Inject
    lateinit var playerManager: PlayerManager

    @Inject
    lateinit var networkHelper: NetworkHelper

    @Inject
    lateinit var appConfigManager: AppConfigManager

    /**
     * This manager is built by hand in onCreate rather than injected, and onResume and onDestroy
     * both depend on it already being set.
     */
    lateinit var playerServiceManager: PlayerServiceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color(0xFF242C48).toArgb()
        window.navigationBarColor = Color(0xFF191F38).toArgb()
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // If the permission is missing, the answer arrives later in onRequestPermissionsResult,
        // which starts the activity again when the permission is granted.
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.READ_PHONE_STATE), Constants.READ_PHONE_STATE_REQUEST_CODE
            )
        }

        // PlayerManager gets a back-reference to the same service manager that the activity binds
        // and unbinds.
        playerServiceManager = PlayerServiceManager(this, playerManager)
        playerManager.playerServiceManager = playerServiceManager
        // This receiver is not exported, so only broadcasts with the "AudioPlayer" action from
        // inside the app reach it, while the headset receiver listens for the system plug action.
        ContextCompat.registerReceiver(this, broadcastReceiver, IntentFilter("AudioPlayer"), ContextCompat.RECEIVER_NOT_EXPORTED)
        registerReceiver(broadcastReceiverHeadset, IntentFilter(Intent.ACTION_HEADSET_PLUG))
        // The three jobs run concurrently, and joinAll waits for every one of them; a job that
        // cancels itself after its first value does not cancel the others, as awaitAll would.
        lifecycleScope.launch {
            listOf(
                async(Dispatchers.IO) {
                    Log.e("job", "1")
                    // cancel() stops this async job after the first value arrives, so the stored
                    // mode is read once and only logged.
                    localDb.getData("APP_MODE").collect {
                        Log.e("datastore AppMode", it.toString())
                        cancel()
                    }
                },
                async(Dispatchers.IO) {
                    Log.e("job", "2")
                    localDb.getData("APP_THEME").collect {
                        Log.e("datastore ThemeMode", it.toString())
                        // The stored string must equal an enum constant's name exactly; a null
                        // value or any string that matches no name falls back to Light.
                        val themeMode = ThemeModes.values().find { theme -> theme.name == it }
                        // This runs on an IO thread at the same time as setMainContent, so the
                        // first composition may still see the earlier theme value.
                        com.brivotor.vavradyo.ui.theme.themeMode = themeMode ?: ThemeModes.Light
                        cancel()
                    }
                },
                async(Dispatchers.Main) {
                    // setContent has to run on the main thread, which is why this job is sent to
                    // Dispatchers.Main.
                    setMainContent(this@MainActivity)
                }).joinAll()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.e("event", "onResume")
        // Keep retrying until the player service is bound
        while (true) {
            try {
                playerServiceManager.bind()
                break
            } catch (_: Exception) {
            }
        }
    }

    override fun onDestroy() {
        // The player is released and the service unbound first; exitProcess then ends the whole
        // process so nothing keeps running after the activity goes.
        playerManager.destroy()
        playerServiceManager.unbind()
        exitProcess(0)
    }

    override fun onBackPressed() {
        // An expanded player sheet is collapsed by swapping in a new collapsed BottomSheetState.
        // Otherwise the navigation stack is popped, and when there is nothing left to pop the
        // activity finishes.
        isLoading = false
        if (playerViewState.currentValue == BottomSheetValue.Expanded) playerViewState =
            BottomSheetState(BottomSheetValue.Collapsed, Density(this))
        else if (!navController.popBackStack()) finish()
    }

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            // The action is chosen by the "actionname" extra. SEEK_TO uses the "position" long, or
            // 0 when the extras are missing, and a missing or unknown action does nothing.
            when (intent?.extras?.getString("actionname")) {
                "SEEK_TO" -> playerManager.seekTo(intent?.extras?.getLong("position") ?: 0)
                "PLAY_PAUSE" -> playerManager.playPauseToggle()
                "PREVIOUS" -> playerManager.previous()
                "NEXT" -> playerManager.next()
                else -> Unit
            }
         }
    }

    private val broadcastReceiverHeadset = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            Log.e("broadRecHeadset", intent?.action.toString())
            if (intent != null && intent.action == Intent.ACTION_HEADSET_PLUG) {
                // A missing state extra gives -1, which lands in the else branch like a plug
                // event; only 0 (unplugged) reaches the player.
                val state = intent.getIntExtra("state", -1)
                when (state) {
                    0 -> {
                        Log.e("broadRecHeadset", "headset unplugged")
                        playerManager.playPauseToggle(false)
                    }
                    else -> {
                        Log.e("broadRecHeadset", "headset plugged")
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Playback resumes here only when the request code matches and the first result is a
        // grant. The activity is started again with no transition animation and this instance is
        // not finished. A denial does nothing.
        if (requestCode == Constants.READ_PHONE_STATE_REQUEST_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            Log.e("permRequest", "granted")
            val intent = Intent(this, MainActivity::class.java)
            overridePendingTransition(R.anim.none, R.anim.none)
            startActivity(intent)
        }
    }

    internal fun networkConnectionChecker() {
        // Without a connection a short toast is shown and the process ends at once.
        if (!networkHelper.isNetworkConnected()) {
            Toast.makeText(this, "İnternet bağlantınızı kontrol edin", Toast.LENGTH_SHORT).show()
            exitProcess(0)
        }
    }

    /**
     * These are Compose state, so dialogs that read them recompose when updateChecker changes
     * them.
     */
    var updateForceMessageBoxVisibility by mutableStateOf(false)
    var updateSoftMessageBoxVisibility by mutableStateOf(false)
    var updateMessageBoxText by mutableStateOf("")
    /**
     * setMainContent assigns this on every composition, and onBackPressed reads it.
     */
    lateinit var navController: NavHostController


    internal fun updateChecker(versionControl: AppConfig.Data.Config.VersionControl) {
        // If the package cannot be found the version becomes 0, so any positive remote code counts
        // as newer.
        val version = try {
            packageManager.getPackageInfo(packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            0
        }
        Log.e("Version", "Api: " + versionControl.currentVersionCode + "   This: " + version)
        Log.e("Upt", "isForce: " + versionControl.isForce + "   isSoft: " + versionControl.isSoft)
        // The forced update wins over the soft one. For example, with remote code 12 and installed
        // code 10, isForce true shows the force box, while isForce false and isSoft true shows the
        // soft box. An installed code of 12, or a null flag or code, shows nothing, and a null
        // message becomes empty text.
        if (versionControl.isForce == true && versionControl.currentVersionCode?.let {
                version < it
            } == true) {
            updateMessageBoxText = versionControl.message ?: ""
            updateForceMessageBoxVisibility = true
        } else if (versionControl.isSoft == true && versionControl.currentVersionCode?.let {
                version < it
            } == true) {
            updateMessageBoxText = versionControl.message ?: ""
            updateSoftMessageBoxVisibility = true
        }
    }

    internal fun launchGooglePlayStore() {
        val appPackageName = packageName
        // The market: scheme is tried first; if no app can handle it, the browser URL for the
        // store page is opened instead.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName")
                )
            )
        } catch (anfE: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }
    }

}

@Composable
private fun MediaPlayerView(player: ExoPlayer) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Use AndroidView to integrate with the Android View system (required for StyledPlayerView)
        AndroidView(
            factory = { context ->
                StyledPlayerView(context).apply {
                    this.player = player
                }
            }
        )

        DisposableEffect(Unit) {
            onDispose {
                player.release()
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
}
