/*
 * Defines light and dark VavImages sets of drawable resources, and a composition local that
 * exposes whichever set a provider supplies.
 */
package com.brivotor.vavradyo.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import com.brivotor.vavradyo.R

val LightThemeImages = VavImages(
    logo = R.drawable.logo_in_light_mode,
    mainPagePattern = R.drawable.main_pattern_light,
    templateCirclePattern = R.drawable.template_circle_pattern_light,
    currentSchedule = R.drawable.current_schedule_light
)

val DarkThemeImages = VavImages(
    logo = R.drawable.logo_in_dark_mode,
    mainPagePattern = R.drawable.main_pattern_dark,
    templateCirclePattern = R.drawable.template_circle_pattern_dark,
    currentSchedule = R.drawable.current_schedule_dark
)

/**
 * Defaults to the light set when no provider is present. Because the local is static, changing the
 * provided value recomposes the whole subtree, not just the readers.
 */
val LocalVavImages = staticCompositionLocalOf { LightThemeImages }
