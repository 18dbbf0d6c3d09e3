/*
 * Fixed left-to-right order of the tabs drawn in the bottom navigation bar.
 */
package com.brivotor.vavradyo.navigation

val bottomNavBarItems = listOf(
    BottomNavItems.Home,
    BottomNavItems.Podcast,
    BottomNavItems.Kuran,
    BottomNavItems.More
)
