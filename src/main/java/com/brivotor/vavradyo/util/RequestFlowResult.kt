/*
 * Models a request's four states: nothing yet, loading, a value, or an error message.
 */
package com.brivotor.vavradyo.util

/**
 * The out variance lets the Nothing-typed states stand in for any RequestFlowResult<T>.
 */
sealed class RequestFlowResult<out T> {
    object Empty : RequestFlowResult<Nothing>()
    data class Success<T>(val data: T) : RequestFlowResult<T>()
    data class Error(val message: String) : RequestFlowResult<Nothing>()
    object Loading : RequestFlowResult<Nothing>()
}
