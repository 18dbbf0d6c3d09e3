/*
 * Stores string values by key in a Preferences DataStore named "tmd" and implements ILocalDb.
 * Writes are suspending edits, and reads return a Flow that emits the current value and then each
 * later change, emitting null while the key is unset.
 */
package com.brivotor.vavradyo.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DataStoreManager @Inject constructor(
    private val context: Context,
) : ILocalDb {

    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "tmd")

    override suspend fun setData(key: String, value: String) {

        context.dataStore.edit { it[stringPreferencesKey(key)] = value }
    }

    override fun getData(key: String): Flow<String?> {
        return context.dataStore.data.map { it[stringPreferencesKey(key)] }
    }

    override fun removeData(key: String) {
        TODO("Not yet implemented")
    }
}
