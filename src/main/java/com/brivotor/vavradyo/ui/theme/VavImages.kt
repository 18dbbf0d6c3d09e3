/*
 * Holds four drawable resource IDs, and @DrawableRes lets lint reject other resource kinds.
 */
package com.brivotor.vavradyo.ui.theme

import androidx.annotation.DrawableRes

data class VavImages(
    @DrawableRes val logo:Int,
    @DrawableRes val mainPagePattern: Int,
    @DrawableRes val templateCirclePattern:Int,
    @DrawableRes val currentSchedule:Int,
)
