package com.brivotor.vavradyo.ui.screen.kuran

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivotor.vavradyo.data.local.ILocalDb
import com.brivotor.vavradyo.util.AppConfigManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class KuranViewModel @Inject constructor(
    private val appConfigManager: AppConfigManager,
    private val localDb: ILocalDb
) : ViewModel() {

    /**
     * Stores the page shown in the Kuran web view (the part of its URL after the config's
     * kuranService) as KURAN_DATA, which AppConfigCollector appends back at the next start.
     */
    fun saveCurrentPage(data: String) {
        viewModelScope.launch {
            localDb.setData("KURAN_DATA", data)
        }
    }
}
