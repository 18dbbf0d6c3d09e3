/*
 * Qualifier annotation, retained in binaries, for picking one of several same-typed injected
 * bindings.
 */
package com.brivotor.vavradyo.util

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class QTrackMetaDataUrl
