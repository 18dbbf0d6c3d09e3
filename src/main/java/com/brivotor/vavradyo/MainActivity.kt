package com.brivotor.vavradyo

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
                    // The factory runs once, so the player is attached only when the view is
                    // created.
                    this.player = player
                }
            }
        )

        // Keyed on Unit so recomposition never restarts it; the player is released when this view
        // leaves the composition and is unusable afterwards.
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
