/*
 * Shows a blurred version of the image at a path inside SurfaceTransparent, starting from a 1x1
 * placeholder bitmap. A blurred bitmap already stored in the file-level history list is reused;
 * otherwise Glide loads the image, blurImage blurs it with RenderScript, and the result is written
 * into Compose state and appended to the history.
 */
package com.brivotor.vavradyo.ui.composable

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.Pair

// Blurred bitmaps already produced, keyed by image path
private val imageHistory: MutableList<Pair<String, Bitmap>> = mutableListOf()


@Composable
fun BlurImage(
    imgPath: String?,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.Crop
) {
    val context = LocalContext.current

    // Held in remembered state so that replacing the value after the asynchronous load triggers
    // recomposition with the blurred bitmap.
    val tempBitmap = remember {
        mutableStateOf(
            Bitmap.createBitmap(
                1, 1, Bitmap.Config.ARGB_8888
            )
        )
    }

    // Only the first matching entry is used, so a repeated path adds nothing new.
    val hist = imageHistory.filter { it.first == imgPath }
    if (hist.isNotEmpty()) {
        tempBitmap.value = hist[0].second
    } else {
        Glide.with(context).asBitmap().load(imgPath).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                // Runs when Glide delivers the bitmap; the blurred copy becomes both the displayed
                // image and the cached entry.
                tempBitmap.value = blurImage(context, resource)
                imageHistory.add(Pair(imgPath ?: "", tempBitmap.value))
            }
        })
    }

    SurfaceTransparent(Content = {
        Image(
            bitmap = tempBitmap.value.asImageBitmap(),
            contentDescription = "",
            modifier = modifier,
            contentScale = scale
        )
    })
}

/**
 * Blurs input through a RenderScript blur intrinsic into a new ARGB_8888 bitmap of the same width
 * and height; on any exception the unblurred input is returned.
 */
private fun blurImage(context: Context, input: Bitmap): Bitmap {
    try {
        val renderScript = RenderScript.create(context)
        val tmpIn = Allocation.createFromBitmap(renderScript, input)
        val theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        theIntrinsic.run {
            // 25 is the largest radius this intrinsic accepts.
            setRadius(25f)
            setInput(tmpIn)
        }
        val outBitmap = Bitmap.createBitmap(input.width, input.height, Bitmap.Config.ARGB_8888)
        val tmpOut = Allocation.createFromBitmap(renderScript, outBitmap)
        theIntrinsic.forEach(tmpOut)
        tmpOut.copyTo(outBitmap)
        renderScript.destroy()

        return outBitmap

    } catch (_: Exception) {
    }

    return input
}
