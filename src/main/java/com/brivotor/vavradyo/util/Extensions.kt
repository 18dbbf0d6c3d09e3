/*
 * Kotlin extensions for Compose screens: image loading, URL character swapping, time formatting,
 * bottom sheet progress and unit conversions. Screen-relative sizes start from the pixel
 * dimensions in Constants and convert through the system display density.
 */
package com.brivotor.vavradyo.util

import android.content.res.Resources
import android.util.TypedValue
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size

object Extensions {

    /**
     * Size.ORIGINAL makes Coil decode the image at its source size rather than at the size of the
     * layout.
     */
    @Composable
    fun String.loadImage(): AsyncImagePainter =
        rememberAsyncImagePainter(
            model = ImageRequest.Builder(
                LocalContext.current,
            )
                .data(this)
                .size(Size.ORIGINAL)
                .build(),
        )

    /**
     * Swaps every '/' for '!' and every '?' for '^', so "a/b?c" becomes "a!b^c"; decoding gives
     * back the input only if it had no '!' or '^'.
     */
    fun String.toEncryptedUrl() = replace('/', '!').replace('?', '^')

    fun String.toDecryptedUrl() = replace('!', '/').replace('^', '?')

    // bottom sheet'in acilma orani: kapaliyken 0, acikken 1
    @ExperimentalMaterialApi
    val BottomSheetScaffoldState.currentFraction: Float
        get() {
            val fraction = bottomSheetState.progress
            val targetValue = bottomSheetState.targetValue
            val currentValue = bottomSheetState.currentValue
            return when {
                currentValue == BottomSheetValue.Collapsed && targetValue == BottomSheetValue.Collapsed -> {
                    0f
                }
                currentValue == BottomSheetValue.Expanded && targetValue == BottomSheetValue.Expanded -> {
                    1f
                }
                // Progress runs toward the target, so it is used as is while expanding and
                // inverted while collapsing: progress 0.3 on the way to Collapsed gives 0.7.
                currentValue == BottomSheetValue.Collapsed && targetValue == BottomSheetValue.Expanded -> {
                    fraction
                }
                else -> 1f - fraction
            }
        }

    /**
     * Left-pads with zeros to two digits, so 5 becomes "05"; numbers of two or more digits stay
     * unchanged.
     */
    fun Int.pad() = toString().padStart(2, '0')
    fun Long.toTimeFormat(): String {
        val totalSeconds = this / 1000
        val seconds = (totalSeconds % 60).toInt()
        val minutes = (totalSeconds / 60 % 60).toInt()
        // Turns milliseconds into mm:ss, or into hh:mm:ss from one hour up: 3725000 gives
        // 01:02:05; hours are taken modulo 24.
        val hours = (totalSeconds / 3600 % 24).toInt()

        return if (hours == 0)
            "${minutes.pad()}:${seconds.pad()}"
        else
            "${hours.pad()}:${minutes.pad()}:${seconds.pad()}"

    }

    val Int.pxToDp get() = (this / Resources.getSystem().displayMetrics.density).dp
    val Float.pxToDp get() = (this / Resources.getSystem().displayMetrics.density).dp

    /**
     * Uses integer math: with a 1080 px width, 7.respDp is 7560 / 100 = 75 px, which is then
     * divided by the density.
     */
    val Int.respDp get() = ((Constants.screenWidth) * this/ 100).pxToDp
    val Int.respDpHeight get() = ((Constants.screenHeight) * this/ 100).pxToDp

    val Float.respDp get() = ((Constants.screenWidth) * this/ 100).pxToDp
    val Float.respDpHeight get() = ((Constants.screenHeight) * this/ 100).pxToDp
    fun Float.toSizeByScreenWidth() = ((Constants.screenWidth) * this).pxToDp

    // sp
    @ExperimentalUnitApi
    val Float.toSp: TextUnit
        get() = (dpToPx / Resources.getSystem().displayMetrics.scaledDensity).sp

    // px
    val Float.dpToPx
        get() = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this,
            Resources.getSystem().displayMetrics,
        )
}
