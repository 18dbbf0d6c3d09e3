/*
 * Forwards every About fetch result, unchanged, into the view model state that AboutScreen
 * observes through about.
 */
package com.brivotor.vavradyo.ui.screen.about

import com.brivotor.vavradyo.domain.model.About
import com.brivotor.vavradyo.util.RequestFlowResult
import kotlinx.coroutines.flow.FlowCollector

class AboutCollector(private val model: AboutViewModel) : FlowCollector<RequestFlowResult<About>> {
  override suspend fun emit(result: RequestFlowResult<About>) {
    model._data.value = result
  }
}
