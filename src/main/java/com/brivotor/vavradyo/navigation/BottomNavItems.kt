/*
 * Closed set of bottom bar tabs, each pairing a navigation route with its shown label and drawable
 * icon resource.
 */
package com.brivotor.vavradyo.navigation

import com.brivotor.vavradyo.R

sealed class BottomNavItems(val route: String, val title: String, val icon: Int) {
    object Home: BottomNavItems("home","Ana Sayfa",R.drawable.nav_home)
    object Podcast: BottomNavItems("podcast","Podcast",R.drawable.nav_podcast)
    object Kuran: BottomNavItems("kuran","Kur'an-ı Kerim",R.drawable.nav_kuran)
    object More: BottomNavItems("more","Daha Fazla",R.drawable.nav_more)

}
