package com.brivotor.vavradyo.ui.player

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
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
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivotor.vavradyo.ui.composable.BlurImage
import com.brivotor.vavradyo.ui.composable.SurfaceTransparent
import com.brivotor.vavradyo.ui.theme.localVavColors
import com.brivotor.vavradyo.ui.theme.localVavShapes
import com.brivotor.vavradyo.util.Extensions.getCurrentFraction
import com.brivotor.vavradyo.util.Extensions.getRespDp
import com.brivotor.vavradyo.util.Extensions.getRespDpHeight
import com.brivotor.vavradyo.util.VavMediaType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shared sheet state held at top level so any composable can read or replace it. It starts
 * collapsed.
 */
@ExperimentalMaterialApi
var playerViewState by mutableStateOf(
    BottomSheetState(
        BottomSheetValue.Collapsed
    )
)



/**
 * Shared flag observed as Compose state. It starts true.
 */
var isSliderAvailable by mutableStateOf(true)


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
    val playerViewModel = hiltViewModel<PlayerViewModel>()
    SurfaceTransparent {
        // The timer runs only while the current media is radio, and every other type stops it.
        // This sits inside composition, so it is evaluated again each time this content
        // recomposes.
        if(playerManager.currentMedia.type == VavMediaType.RADIO){
            playerViewModel.startTimer()
        }
        else{
            playerViewModel.stopTimer()
        }
    }
    // Both players stay composed in one Box and are cross-faded by the sheet's expansion fraction
    // rather than swapped.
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


    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(getPlayerViewPeekHeight())
            .zIndex(1f - getCurrentFraction(bottomSheetScaffoldState))
            .graphicsLayer {
                alpha = 1f - getCurrentFraction(bottomSheetScaffoldState)
            }
            .clickable {
                // The click runs its work in the supplied coroutineScope rather than directly in
                // the callback.
                coroutineScope.launch { smallPlayerClick(bottomSheetScaffoldState) }
            },
        shape = localVavShapes.current.playerBar,
        color = localVavColors.current.smallPlayerBackground
    ) {
        // Surface stacks its children, so order matters: the blurred artwork is at the bottom, the
        // tint box over it, then the controls.
        BlurImage(
            image = playerManager.currentMedia.image, modifier = Modifier.fillMaxWidth()
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(localVavColors.current.playerAlphaBackground)
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            AnimatedContent(
                targetState = playerManager.currentMedia.image
            ) { myCurrentSmallImage ->
                SmallMediaImage(myCurrentSmallImage)
            }

            Column(
                modifier = Modifier.width(getRespDp(55)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AnimatedContent(
                    targetState = playerManager.currentMedia.mainTitle
                ) { mainTitleSmall ->
                    SmallTitleText(mainTitleSmall)

                }
                // The subtitle only keys the transition. The content shown is read from
                // playerManager and playerViewModel, not from the lambda argument.
                AnimatedContent(
                    targetState = playerManager.currentMedia.subTitle
                ) { mySubTitleSmall ->
                    smallPlayerSubTitle(playerManager, playerViewModel)
                }


            }

            Row(
                modifier = Modifier.width(getRespDp(35)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center
                ) {
                    Row(
                        modifier = Modifier.wrapContentSize(),
                        horizontalArrangement = Arrangement.spacedBy(getRespDp(2)),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The badge and the radio control re-animate only when the media switches
                        // between radio and non-radio. The play/pause button between them animates
                        // on playback state instead.
                        AnimatedContent(
                            targetState = playerManager.currentMedia.isRadio()
                        ) { isRadio ->
                            smallPlayerRadioBadge(playerManager)
                        }
                        AnimatedContent(
                            targetState = playerManager.isPlaying()
                        ) { isPlaying ->
                            smallPlayerPlayPause(playerManager)
                        }
                        AnimatedContent(
                            targetState = playerManager.currentMedia.isRadio()
                        ) { isRadio ->
                            smallPlayerRadioControl(playerManager)
                        }
                    }

                }
            }
        }
    }
}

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
    // Artwork is full size while playing and shrinks to 85% when paused. The medium-bouncy,
    // low-stiffness spring makes the change overshoot slightly before settling.
    val scaleAnim = animateFloatAsState(
        targetValue = if (playerManager.isPlaying()) 1.0f else 0.85f, animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessLow
        )
    )

    Surface(
        modifier = Modifier
            .fillMaxSize()
            .zIndex(getCurrentFraction(bottomSheetScaffoldState))
            .graphicsLayer {
                alpha = getCurrentFraction(bottomSheetScaffoldState)
            },
        color = localVavColors.current.largePlayerBackground,
    ) {
        // Same layering as the small player: blurred artwork first, then the tint, then the
        // content.
        BlurImage(
            image = playerManager.currentMedia.image, modifier = Modifier.fillMaxSize()
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(localVavColors.current.playerAlphaBackground)
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(getRespDpHeight(3)),
            contentAlignment = Alignment.TopStart
        ) {
            // SpaceBetween pins the icon row to the top and the title and controls block to the
            // bottom, leaving the artwork between them.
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
                    IconButton(onClick = {
                        largePlayerIconClick1(coroutineScope, bottomSheetScaffoldState)
                    }) {
                        Icon(
                            modifier = Modifier.size(getRespDp(60)),
                            imageVector = Icons.Filled.KeyboardArrowDown,
                            contentDescription = "Notes"
                        )
                    }
                    IconButton(onClick = {
                        largePlayerIconClick2(playerManager)
                    }) {
                        Icon(
                            modifier = Modifier.size(getRespDp(46)),
                            imageVector = Icons.Default.Settings,
                            contentDescription = "Notes"
                        )
                    }
                }

                SurfaceTransparent(modifier = Modifier
                    .scale(scaleAnim.value)
                    .align(Alignment.CenterHorizontally)) {
                    largePlayerScaled(playerManager)
                }



                // This block has a fixed height, and SpaceBetween spreads the titles and the
                // visible type-specific areas across it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(getRespDpHeight(30)),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start
                ) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        AnimatedContent(
                            targetState = playerManager.currentMedia.mainTitle
                        ) { mainTitle ->
                            LargeTitleText(largeTitle = mainTitle)
                        }
                        // As in SmallPlayer, the subtitle only keys the transition, and the
                        // content reads playerManager and playerViewModel directly.
                        AnimatedContent(
                            targetState = playerManager.currentMedia.subTitle
                        ) { mySubTitleSmall ->
                            largePlayerSubTitle(playerManager, playerViewModel)
                        }
                    }
                    // Shown for every type except radio. DisplayedAreaOnRadioType is its exact
                    // complement, so on a type change one area animates out as the other animates
                    // in.
                    HiddenAreaOnRadioType(playerManager){
                        largePlayerHiddenArea(playerManager, coroutineScope)
                    }

                    // The progress bar appears only for radio media.
                    DisplayedAreaOnRadioType(playerManager) {
                        smallPlayerProgressBar()
                    }

                    SurfaceTransparent{
                        largePlayerTransparent(playerManager)
                    }

                    HiddenAreaOnRadioType(playerManager){
                        largePlayerHiddenArea2(playerManager, coroutineScope)
                    }


                }
            }


        }
    }
}
/**
 * Content is visible only when the current media is not radio. Changes use AnimatedVisibility's
 * default enter and exit animations.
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
 * Inverse of HiddenAreaOnRadioType: content is visible only for radio media.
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
