/*
 * Lists three theme choices: follow the system, dark, or light.
 */
package com.brivotor.vavradyo.util

enum class ThemeModes {
    System, Dark, Light
}
