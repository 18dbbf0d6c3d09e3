/*
 * Supplies the AnimatedContent transition for changing string values: the new value slides in from
 * below while fading in, and the old value slides upward and out while fading out. Because the
 * object implements Function1, it can be passed directly as a transitionSpec.
 */
package com.brivotor.vavradyo.ui.composable

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.with

/**
 * Each lambda receives the full content height, so a 40-pixel value enters from +40 and leaves
 * toward -40.
 */
private val NumberSlideInOffset = { it: Int -> it }
private val NumberSlideOutOffset = { it: Int -> -it }

/**
 * SizeTransform(clip = false) lets the sliding text draw outside the container's bounds while the
 * size animates.
 */
@OptIn(ExperimentalAnimationApi::class)
object NumberTransitionSpec : Function1<AnimatedContentTransitionScope<String>, ContentTransform> {

    override fun invoke(scope: AnimatedContentTransitionScope<String>): ContentTransform {
        // `using` is a member of AnimatedContentTransitionScope, so the scope must be the receiver
        return scope.run {
            (slideInVertically(
                initialOffsetY = NumberSlideInOffset
            ) + fadeIn()) with (slideOutVertically(
                targetOffsetY = NumberSlideOutOffset
            ) + fadeOut()) using SizeTransform(clip = false)
        }
    }
}
