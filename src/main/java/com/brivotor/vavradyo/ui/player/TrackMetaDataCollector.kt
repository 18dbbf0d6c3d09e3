/*
 * Turns each metadata fetch result into the player's "singer - song" text, skipping empty and
 * loading states.
 */
package com.brivotor.vavradyo.ui.player

import com.brivotor.vavradyo.domain.model.TrackMetaData
import com.brivotor.vavradyo.util.RequestFlowResult
import kotlinx.coroutines.flow.FlowCollector

class TrackMetaDataCollector(private val model: PlayerViewModel) : FlowCollector<RequestFlowResult<TrackMetaData?>> {
  override suspend fun emit(result: RequestFlowResult<TrackMetaData?>) {
    // Error results also leave the previous text in place.
    if (result == RequestFlowResult.Empty || result is RequestFlowResult.Loading) return
    if (result is RequestFlowResult.Success) {
      val data = result.data
      val vavOne = data?.trackList?.vavRadio
      // Singer "A" and song "B" give "A - B". A missing vavRadio gives "".
      val trackMetaData = vavOne?.let { "${it.singer} - ${it.song}" } ?: ""
      model.trackMetaData = trackMetaData
    }
  }
}
