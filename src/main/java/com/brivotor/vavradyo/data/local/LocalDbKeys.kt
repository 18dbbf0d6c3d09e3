/*
 * Key names used with ILocalDb, where each value equals its constant's name.
 */
package com.brivotor.vavradyo.data.local

object LocalDbKeys {
    const val KURAN_DATA = "KURAN_DATA"
    const val APP_MODE = "APP_MODE"
    const val APP_THEME = "APP_THEME"
    const val PRAY_CITY_ID = "PRAY_CITY_ID"
}
