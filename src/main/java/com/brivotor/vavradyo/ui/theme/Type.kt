package com.brivotor.vavradyo.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.unit.sp
import com.brivotor.vavradyo.util.Extensions.respDp
import com.brivotor.vavradyo.util.Extensions.respDpHeight
import com.brivotor.vavradyo.util.Extensions.toSp

/**
 * Every style uses the montserrat family. Sizes come from respDpHeight followed by toSp, except
 * topbarText, which uses respDp, and logoText and systemMessageText, which are fixed sp values
 * that those helpers never touch. Because this is a top-level val, the whole set is built once, on
 * first access to this file's class, and is not rebuilt afterwards. The ExperimentalUnitApi marker
 * makes every caller opt in as well.
 */
@ExperimentalUnitApi
val CurrentTypography: VavTypography = VavTypography(
        presentRadio = TextStyle(
            fontSize = 2.1f.respDpHeight.toSp,
            fontWeight = FontWeight.W500, fontFamily = montserrat
        ),
        dateCalendar = TextStyle(
            fontSize = 1.7f.respDpHeight.toSp,
            fontWeight = FontWeight.W400, fontFamily = montserrat
        ),
        onImageHomeText = TextStyle(
            fontSize = 3.respDpHeight.toSp,
            fontWeight = FontWeight.W700,
            fontFamily = montserrat
        ),
        tabMenuText = TextStyle(
            fontSize = 2.4f.respDpHeight.toSp,
            fontWeight = FontWeight.W500,
            fontFamily = montserrat
        ),
        topbarText = TextStyle(
            fontSize = 2.5f.respDp.toSp,
            fontWeight = FontWeight.W500,
            fontFamily = montserrat
        ),
        textBoxSendSpot = TextStyle(
            fontSize = 1.5f.respDpHeight.toSp,
            fontWeight = FontWeight.W400, fontFamily = montserrat
        ),
        payappSinduForm = TextStyle(
            fontSize = 2.1f.respDpHeight.toSp, fontWeight = FontWeight.W700,
            fontFamily = montserrat
        ),
        podcastPayappAdd = TextStyle(
            fontSize = 3.6f.respDpHeight.toSp,
            fontWeight = FontWeight.W500, fontFamily = montserrat
        ),
        deleteAlertTextStyle = TextStyle(
            fontSize = 2f.respDpHeight.toSp,
            fontWeight = FontWeight.W700,
            fontFamily = montserrat
        ),
        static_link = TextStyle(
            fontSize = 1.6f.respDpHeight.toSp,
            fontWeight = FontWeight.W500, fontFamily = montserrat
        ),
        alertMessage = TextStyle(
            fontSize = 2f.respDpHeight.toSp,
            fontWeight = FontWeight.W400, fontFamily = montserrat,
            textAlign = TextAlign.Center
        ),
        footerMenu = TextStyle(
            fontSize = 1.8f.respDpHeight.toSp,
            fontWeight = FontWeight.W300,
            fontFamily = montserrat
        ),
        presentText = TextStyle(
            fontSize = 1.8f.respDpHeight.toSp,
            fontWeight = FontWeight.W400, fontFamily = montserrat
        ),

        dailyScheduleListItem = TextStyle(
            fontSize = 2.2f.respDpHeight.toSp,
            fontWeight = FontWeight.W600, fontFamily = montserrat
        ),

        skipText = TextStyle(
            fontSize = 2.1f.respDpHeight.toSp,
            fontWeight = FontWeight.W500, fontFamily = montserrat
        ),
        nextText = TextStyle(
            fontSize = 2.1f.respDpHeight.toSp,
            fontWeight = FontWeight.W500, fontFamily = montserrat
        ),
        pageIndicatorNumber = TextStyle(
            fontSize = 2.4f.respDpHeight.toSp,
            fontWeight = FontWeight.W500, fontFamily = montserrat
        ),
        tourStartButton = TextStyle(
            fontSize = 1.8f.respDpHeight.toSp,
            fontWeight = FontWeight.W500,
            fontFamily = montserrat
        ),
        tourTitle = TextStyle(
            fontSize = 2.1f.respDpHeight.toSp,
            fontWeight = FontWeight.W600, fontFamily = montserrat
        ),
        tourDescription = TextStyle(
            fontSize = 1.5f.respDpHeight.toSp,
            fontWeight = FontWeight.W500, fontFamily = montserrat
        ),

        orderBy = TextStyle(
            fontSize = 1.8f.respDpHeight.toSp,
            fontWeight = FontWeight.W600, fontFamily = montserrat
        ),
        orderCategory = TextStyle(
            fontSize = 1.5f.respDpHeight.toSp,
            fontWeight = FontWeight.W500, fontFamily = montserrat
        ),
        orderNumber = TextStyle(
            fontSize = 2.7f.respDpHeight.toSp,
            fontWeight = FontWeight.W700, fontFamily = montserrat
        ),
        textBoxText = TextStyle(
            fontSize = 1.8f.respDpHeight.toSp,
            fontWeight = FontWeight.W500, fontFamily = montserrat
        ),
        twoSelectionText = TextStyle(
            fontSize = 2.5f.respDpHeight.toSp,
            fontWeight = FontWeight.W600, fontFamily = montserrat
        ),
        detailSendText = TextStyle(
            fontSize = 1.8f.respDpHeight.toSp,
            fontWeight = FontWeight.W500, fontFamily = montserrat
        ),
        detailSendText2 = TextStyle(
            fontSize = 1.5f.respDpHeight.toSp,
            fontWeight = FontWeight.W500, fontFamily = montserrat
        ),
        detailSendOperation = TextStyle(
            fontSize = 2.4f.respDpHeight.toSp,
            fontWeight = FontWeight.W600, fontFamily = montserrat
        ),

        logoText = TextStyle(
            fontSize = 24.sp, fontWeight = FontWeight.W700,
            fontFamily = montserrat
        ),
        systemMessageText = TextStyle(
            fontSize = 18.sp, fontWeight = FontWeight.W600,
            fontFamily = montserrat
        ),

        )


/**
 * Readers with no provider above them get CurrentTypography as the default. Because the local is
 * static, providing a new value recomposes the whole subtree under the provider rather than only
 * the composables that read it. That suits a value that rarely changes. The opt-in marker is
 * needed here because the default refers to CurrentTypography.
 */
@ExperimentalUnitApi
val LocalVavTypography: ProvidableCompositionLocal<VavTypography> = staticCompositionLocalOf { CurrentTypography }
