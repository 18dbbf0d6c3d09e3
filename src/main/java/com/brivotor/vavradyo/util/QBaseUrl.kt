/*
 * Qualifier annotation that separates one injected binding from others of its type.
 */
package com.brivotor.vavradyo.util

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class QBaseUrl
