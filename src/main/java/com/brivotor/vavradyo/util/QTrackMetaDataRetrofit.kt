/*
 * Qualifier annotation with binary retention that separates one injected binding from others of
 * the same type.
 */
package com.brivotor.vavradyo.util

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class QTrackMetaDataRetrofit
