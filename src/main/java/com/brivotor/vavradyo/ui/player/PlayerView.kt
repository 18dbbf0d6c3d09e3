/*
 * Builds the now-playing bottom sheet: a compact bar and a full-screen player stacked in one Box
 * and cross-faded by how far the sheet is expanded. PlayerView gets a PlayerViewModel from Hilt.
 * It starts or stops that view model's timer depending on whether the current media is radio. It
 * then passes the same playerManager and view model to both players. Each player reads
 * currentMedia and isPlaying from playerManager and animates value changes with AnimatedContent.
 * In the large player, the two visibility wrappers at the end swap podcast-only controls for a
 * radio slider.
 */
package com.brivotor.vavradyo.ui.player

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import android.content.res.Resources
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivotor.vavradyo.ui.composable.BlurImage
import com.brivotor.vavradyo.ui.composable.SurfaceTransparent
import com.brivotor.vavradyo.ui.theme.LocalVavColors
import com.brivotor.vavradyo.ui.theme.LocalVavShapes
import com.brivotor.vavradyo.util.Extensions.currentFraction
import com.brivotor.vavradyo.util.Extensions.respDp
import com.brivotor.vavradyo.util.Extensions.respDpHeight
import com.brivotor.vavradyo.util.VavMediaType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shared sheet state held at top level so any composable can read or replace it. It starts
 * collapsed, and expands and collapses on a low-stiffness (200f) spring.
 */
@ExperimentalMaterialApi
var playerViewState by mutableStateOf(
    BottomSheetState(
        BottomSheetValue.Collapsed,
        Density(Resources.getSystem().displayMetrics.density),
        spring(stiffness = Spring.StiffnessLow)
    )
)



/**
 * Top-level snapshot state that starts true; any composable that reads it recomposes when it is
 * reassigned.
 */
var isSliderAvailable by mutableStateOf(true)


/**
 * Root of the player sheet; both players are always composed, and only their alpha and z-order
 * change with the sheet fraction.
 */
@ExperimentalAnimationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@ExperimentalUnitApi
@Composable
fun PlayerView(
    bottomSheetScaffoldState: BottomSheetScaffoldState,
    coroutineScope: CoroutineScope,
    playerManager:PlayerManager
) {
    // Resolved once here and passed down, so SmallPlayer and LargePlayer share one view model
    // instance.
    val playerViewModel = hiltViewModel<PlayerViewModel>()
    SurfaceTransparent {
        // This branch runs during composition, so startTimer or stopTimer is called again whenever
        // this content recomposes, not once per media change; both must tolerate repeated calls.
        if(playerManager.currentMedia.type == VavMediaType.RADIO){
            playerViewModel.startTimer()
        }
        else{
            playerViewModel.stopTimer()
        }
    }
    // Both players occupy the same Box; their zIndex values, not the child order, decide which is
    // on top.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        SmallPlayer(bottomSheetScaffoldState, coroutineScope, playerManager, playerViewModel)
        LargePlayer(bottomSheetScaffoldState, coroutineScope, playerManager, playerViewModel)
    }
}

@ExperimentalAnimationApi
@ExperimentalMaterialApi
@ExperimentalUnitApi
@Composable
fun SmallPlayer(
    bottomSheetScaffoldState: BottomSheetScaffoldState,
    coroutineScope: CoroutineScope,
    playerManager: PlayerManager,
    playerViewModel:PlayerViewModel
) {


    // With a fraction of 0 the bar is opaque and above the large player; at 1 it is invisible and
    // below it. At 0.5 both layers have alpha 0.5 and equal zIndex, so the later child,
    // LargePlayer, draws on top.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(playerViewPeekHeight)
            .zIndex(1f - bottomSheetScaffoldState.currentFraction)
            .graphicsLayer {
                // Reading the fraction inside the graphicsLayer block applies it in the layer
                // phase, so alpha follows the drag without recomposing this Surface.
                alpha = 1f - bottomSheetScaffoldState.currentFraction
            }
            .clickable {
                // Expanding the sheet suspends while it animates, so it is launched in the
                // caller's scope instead of running in the click handler.
                coroutineScope.launch { expandSmallPlayerSheet(bottomSheetScaffoldState) }
            },
        shape = LocalVavShapes.current.playerBar,
        color = LocalVavColors.current.smallPlayerBackground
    ) {
        // Surface stacks its children, so the blurred artwork is at the bottom, the tint Box sits
        // over it and the Row is drawn above both.
        BlurImage(
            imgPath = playerManager.currentMedia.image, modifier = Modifier.fillMaxWidth()
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalVavColors.current.playerAlphaBackground)
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Transitions only when the image value changes; smallImage receives the
            // AnimatedContent scope as its first argument.
            AnimatedContent(
                targetState = playerManager.currentMedia.image
            ) { image ->
                PlayerViewSingletons.smallImage(this, image)
            }

            // The text column and the button row get fixed respDp widths of 55 and 35 after the
            // artwork.
            Column(
                modifier = Modifier.width(55.respDp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Keyed on mainTitle, so a new title slides in even if the image stays the same.
                AnimatedContent(
                    targetState = playerManager.currentMedia.mainTitle
                ) { mainTitle ->
                    PlayerViewSingletons.smallTitle(this, mainTitle)

                }
                // The subtitle keys the transition and is shown for podcasts; for radio the
                // content shows playerViewModel's track metadata instead.
                AnimatedContent(
                    targetState = playerManager.currentMedia.subTitle
                ) { subTitle ->
                    SmallPlayerSongNameText(playerManager, playerViewModel, subTitle)
                }


            }

            Row(
                modifier = Modifier.width(35.respDp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center
                ) {
                    Row(
                        modifier = Modifier.wrapContentSize(),
                        horizontalArrangement = Arrangement.spacedBy(2.respDp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Previous and next are keyed on isRadio, so these buttons re-animate only
                        // when switching between radio and other media, not on each track change.
                        AnimatedContent(
                            targetState = playerManager.currentMedia.isRadio()
                        ) { isRadio ->
                            SmallPlayerPreviousButton(playerManager, isRadio)
                        }
                        // Keyed on isPlaying, so the play/pause icon animates whenever playback
                        // starts or stops.
                        AnimatedContent(
                            targetState = playerManager.isPlaying
                        ) { isPlaying ->
                            SmallPlayerPlayPauseButton(playerManager, isPlaying)
                        }
                        AnimatedContent(
                            targetState = playerManager.currentMedia.isRadio()
                        ) { isRadio ->
                            SmallPlayerNextButton(playerManager, isRadio)
                        }
                    }

                }
            }
        }
    }
}

/**
 * Full-screen counterpart of SmallPlayer, faded in by the same sheet fraction that fades the bar
 * out.
 */
@ExperimentalAnimationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@ExperimentalUnitApi
@Composable
fun LargePlayer(
    bottomSheetScaffoldState: BottomSheetScaffoldState,
    coroutineScope: CoroutineScope,
    playerManager:PlayerManager,
    playerViewModel:PlayerViewModel
) {
    // Artwork scale target is 1.0 while playing and 0.85 when paused. It moves on a bouncy
    // low-stiffness spring, and the first composition starts at its target without animating.
    val scaleAnim = animateFloatAsState(
        targetValue = if (playerManager.isPlaying) 1.0f else 0.85f, animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessLow
        )
    )

    // Mirror of SmallPlayer: at fraction 0.25 this layer has alpha and zIndex 0.25 while the bar
    // has 0.75, so the bar stays on top until past the midpoint.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .zIndex(bottomSheetScaffoldState.currentFraction)
            .graphicsLayer {
                alpha = bottomSheetScaffoldState.currentFraction
            },
        color = LocalVavColors.current.largePlayerBackground,
    ) {
        BlurImage(
            imgPath = playerManager.currentMedia.image, modifier = Modifier.fillMaxSize()
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalVavColors.current.playerAlphaBackground)
        )
        // Inner padding is in respDpHeight units, so it uses the same height-based scale as the
        // 30.respDpHeight control column.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(3.respDpHeight),
            contentAlignment = Alignment.TopStart
        ) {
            // SpaceBetween pushes the header row to the top, the controls column to the bottom and
            // leaves the artwork between them.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // CollapseSheetAction and ShareMediaAction are called here and return the
                    // click lambdas, which are rebuilt on each recomposition.
                    IconButton(onClick = CollapseSheetAction(coroutineScope, bottomSheetScaffoldState),
                        content = PlayerViewSingletons.collapseIcon)
                    IconButton(onClick = ShareMediaAction(playerManager),
                        content = PlayerViewSingletons.shareIcon)
                }

                // Scale is applied to the wrapper and does not change its layout size, so the
                // paused artwork shrinks around its center without moving its neighbours.
                SurfaceTransparent(modifier = Modifier
                    .scale(scaleAnim.value)
                    .align(Alignment.CenterHorizontally)) {
                    AnimatedContent(
                        targetState = playerManager.currentMedia.image
                    ) { image ->
                        PlayerViewSingletons.largeImage(this, image)
                    }
                }



                // Fixed-height block; SpaceBetween spreads the titles and whichever controls are
                // currently visible across its 30.respDpHeight.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(30.respDpHeight),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start
                ) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Keyed on mainTitle. In the next transition, TrackTitleContent returns a
                        // content lambda that is invoked at once with the AnimatedContent scope
                        // and the subtitle.
                        AnimatedContent(
                            targetState = playerManager.currentMedia.mainTitle
                        ) { mainTitle ->
                            PlayerViewSingletons.largeTitle(this, mainTitle)
                        }
                        // As in SmallPlayer, the subtitle keys the transition and is shown for
                        // podcasts; radio shows playerViewModel's track metadata.
                        AnimatedContent(
                            targetState = playerManager.currentMedia.subTitle
                        ) { subTitle ->
                            TrackTitleContent(playerManager, playerViewModel)(this, subTitle)
                        }
                    }
                    // PlayerBoxContent returns a composable lambda that is invoked immediately;
                    // the block is shown for every media type except RADIO.
                    HiddenAreaOnRadioType(playerManager){
                        PlayerBoxContent(playerManager, coroutineScope)()
                    }

                    // Uses the same type test as the wrappers at 298 and 310, so once the
                    // transition settles, either the slider or those two blocks are visible, never
                    // both.
                    DisplayedAreaOnRadioType(playerManager) {
                        PlayerViewSingletons.radioSlider()
                    }

                    // Shown for all media types, unlike the blocks around it.
                    SurfaceTransparent{
                        LargePlayerContent(playerManager)()
                    }

                    // Speed controls are hidden for radio in the same way as the block at 298.
                    HiddenAreaOnRadioType(playerManager){
                        LargePlayerSpeedContent(playerManager, coroutineScope)
                    }


                }
            }


        }
    }
}
/**
 * Shows Content for any media type other than RADIO, using AnimatedVisibility's default enter and
 * exit transitions, so the content animates in and out instead of popping.
 */
@ExperimentalUnitApi
@Composable
fun HiddenAreaOnRadioType(playerManager:PlayerManager, Content:@Composable ()  ->Unit){
    AnimatedVisibility(
        visible = playerManager.currentMedia.type != VavMediaType.RADIO,
        ) {
        Content.invoke()
    }
}
/**
 * Exact inverse of HiddenAreaOnRadioType: Content is visible only while the current media type is
 * RADIO.
 */
@ExperimentalUnitApi
@Composable
fun DisplayedAreaOnRadioType(playerManager:PlayerManager, Content:@Composable ()  ->Unit){
    AnimatedVisibility(
        visible = playerManager.currentMedia.type == VavMediaType.RADIO,
    ) {
        Content.invoke()
    }
}
