/*
 * Renders one home-page widget section: a header row with the response's title and, when showMore
 * is true, a tappable "Tümü" label, followed by the caller's widget content between two spacers.
 * Tapping the label converts the response into WidgetData and passes it to onClick, so what
 * happens next is left to the caller.
 */
package com.brivotor.vavradyo.ui.composable

import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.ExperimentalUnitApi
import com.brivotor.vavradyo.domain.model.HomePage
import com.brivotor.vavradyo.domain.model.WidgetData
import com.brivotor.vavradyo.ui.theme.LocalVavColors
import com.brivotor.vavradyo.ui.theme.LocalVavTypography
import com.brivotor.vavradyo.util.Extensions.respDp

@ExperimentalUnitApi
@Composable
fun WidgetTopBar(item: HomePage.Data.Home.Response, onClick: (widget: WidgetData) -> Unit, Widget: @Composable () -> Unit) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A null title becomes an empty string, so the Text still keeps its padding and slot
            // in the row.
            val title = item.title ?: ""
            // The title has weight 0.7 and the label 0.3, so when both are shown the title gets
            // 70% of the row. When the label is hidden, the title is the only weighted child and
            // fills the whole width.
            Text(
                modifier = Modifier
                    .padding(
                        start = 12.dp,
                        top = 3.respDp,
                        bottom = 3.dp
                    )
                    .wrapContentWidth(Alignment.Start)
                    .weight(0.7f),
                text = title,
                color = LocalVavColors.current.widgetTopBarTitle,
                lineHeight = 1.0f.em,
                style = LocalVavTypography.current.widgetTopBarTitle
            )
            // Only an explicit true shows the label; null and false both hide it.
            if (item.showMore == true) {
                // Alignment.Bottom overrides the row's Top alignment for this child only, so the
                // label sits at the bottom of the header while the title stays at the top.
                Text(
                    modifier = Modifier
                        .padding(end = 12.dp, top = 10.dp, bottom = 5.dp)
                        .wrapContentWidth(Alignment.End)
                        .align(Alignment.Bottom)
                        .weight(0.3f)
                        .clickable {
                            // Logs showMoreExternal at error level, or an empty string when it is
                            // null, before the callback runs.
                            Log.e("showMoreExternal", item.showMoreExternal ?: "")
                            // A new WidgetData is built from item on each tap.
                            onClick(item.toWidgetData())

                        },
                    text = "Tümü",
                    color = LocalVavColors.current.widgetTopBarShowMore,
                    style = LocalVavTypography.current.widgetTopBarShowMore
                )
            }
        }
        // The gap above the widget content is smaller than the one below it.
        Spacer(modifier = Modifier.size(2.respDp))
        Widget()
        Spacer(modifier = Modifier.size(5.respDp))
    }
}
