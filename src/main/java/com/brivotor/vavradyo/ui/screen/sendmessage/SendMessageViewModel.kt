/*
 * SendMessageViewModel checks an e-mail and a message on the calling thread, writing a Turkish
 * error text into the observable message state and stopping at the first failed check. Only when
 * every check passes does it launch an IO coroutine that checks connectivity, then collects the
 * repository flow and turns each Success or Error into the text shown to the user. The launched
 * coroutine is stored in job.
 */
package com.brivotor.vavradyo.ui.screen.sendmessage

import android.util.Log
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.brivotor.vavradyo.data.repository.MainRepository
import com.brivotor.vavradyo.domain.model.MessageToLive
import com.brivotor.vavradyo.util.NetworkHelper
import com.brivotor.vavradyo.util.RequestFlowResult
import com.brivotor.vavradyo.util.VavViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.regex.Pattern
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class SendMessageViewModel
    @Inject
    constructor(
        private val repo: MainRepository,
        private val networkHelper: NetworkHelper,
    ) : VavViewModel<MessageToLive>() {
        // Latest status or error text; it is Compose state, so readers recompose when either the
        // validation path or the IO coroutine sets it.
        var message by mutableStateOf("")

        val emailRegex: Pattern =
            Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" + "\\@" + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" + "(" + "\\." + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+")

        @ExperimentalMaterialApi
        fun sendData(
            username: String,
            comment: String,
        ) {
            Log.e("run", "sendMessage $username  $comment")
            if (!emailRegex.matcher(username).matches()) {
                message = "E-mail formatı yanlış"
                return
            }
            if (username.trim().length < 3) {
                message = "E-mail en az 3 karakterden oluşmalı"
                return
            }
            // Length is counted after trimming, so "  hello  " counts 5 and is rejected.
            if (comment.trim().length < 10) {
                message = "Mesajınız en az 10 karakterden oluşmalı"
                return
            }
            job =
                viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                    // With no network the repository is never called.
                    if (!networkHelper.isNetworkConnected()) {
                        message = "İnternet bağlantınız yok!"
                        return@launch
                    }
                    repo.sendMessageToLive("live-message/vavradyo", username, comment).collect {
                        when (it) {
                            // A 2xx whose Status is false shows the server's message instead.
                            is RequestFlowResult.Success -> message = if (it.data?.status == false) it.data.message ?: "Hata Oluştu!" else "Başarılı"
                            is RequestFlowResult.Error -> message = it.message
                            // Loading and Empty leave the current message unchanged.
                            RequestFlowResult.Loading -> {}
                            RequestFlowResult.Empty -> {}
                        }
                    }
                }
        }
    }
