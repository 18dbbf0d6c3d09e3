/*
 * Contract for storing and reading local string values by key, implemented by DataStoreManager.
 */
package com.brivotor.vavradyo.data.local

import kotlinx.coroutines.flow.Flow

interface ILocalDb {
    suspend fun setData(key: String, value: String)
    fun getData(key: String): Flow<String?>
    fun removeData(key: String)
}
