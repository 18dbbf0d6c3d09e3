/*
 * Qualifier annotation, kept in compiled classes, that tells apart injected bindings sharing one
 * type.
 */
package com.brivotor.vavradyo.util

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class QTest
