/*
 * Maps five Montserrat font resources to weights W400 through W800, so text using this family with
 * one of those weights picks the matching font file.
 */
package com.brivotor.vavradyo.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.brivotor.vavradyo.R

val Montserrat = FontFamily(
    Font(R.font.montserrat_regular, weight = FontWeight.W400),
    Font(R.font.montserrat_medium, weight = FontWeight.W500),
    Font(R.font.montserrat_semibold, weight = FontWeight.W600),
    Font(R.font.montserrat_bold, weight = FontWeight.W700),
    Font(R.font.montserrat_extrabold, weight = FontWeight.W800),
)
