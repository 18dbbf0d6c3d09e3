/*
 * Base ViewModel that holds one request state of type T in a MutableStateFlow, starting at Empty.
 * Subclasses publish Loading, Success or Error values on _data. The exception handler routes
 * uncaught coroutine failures to onError, which replaces the state with an Error. onCleared
 * cancels whatever job a subclass stored.
 */
package com.brivotor.vavradyo.util

import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivotor.vavradyo.App
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

open class VavViewModel<T>: ViewModel() {
    protected var job: Job? = null

    val _data = MutableStateFlow<RequestFlowResult<T>>(RequestFlowResult.Empty)

    // Turns uncaught coroutine failures into an error state
    protected val exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        onError("Exception handled: ${exception.localizedMessage}")
    }

    /**
     * Shows the message as a short toast on the main thread and leaves _data untouched.
     */
    fun error(message: String) {
        viewModelScope.launch(Dispatchers.Main) {
            Toast.makeText(App.instance, message, Toast.LENGTH_SHORT).show()
        }
    }

    internal fun onError(message: String){
        _data.value = RequestFlowResult.Error(message)
    }

    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }
}
