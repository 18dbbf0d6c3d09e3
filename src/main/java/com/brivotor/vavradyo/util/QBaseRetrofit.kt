/*
 * Dagger qualifier that tells apart bindings of the same type; binary retention.
 */
package com.brivotor.vavradyo.util

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class QBaseRetrofit
