/*
 * Qualifier annotation that marks which binding of a type gets injected.
 */
package com.brivotor.vavradyo.util

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class QKey
