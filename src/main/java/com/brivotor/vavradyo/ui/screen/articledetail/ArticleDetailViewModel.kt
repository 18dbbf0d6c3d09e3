/*
 * Loads one article's detail into the view model's shared state and lets the user share a link.
 * getData checks connectivity, reads the article detail service path from the current app config,
 * then collects the repository flow into _data, which the screen reads through articleData. share
 * hands the url to the system share sheet, started from the application instance.
 */
package com.brivotor.vavradyo.ui.screen.articledetail

import android.content.Intent
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.brivotor.vavradyo.App
import com.brivotor.vavradyo.data.repository.MainRepository
import com.brivotor.vavradyo.domain.model.ArticleDetailPage
import com.brivotor.vavradyo.util.AppConfigManager
import com.brivotor.vavradyo.util.NetworkHelper
import com.brivotor.vavradyo.util.VavViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class ArticleDetailViewModel @Inject constructor (
    private val appConfigManager: AppConfigManager,
    private val repo: MainRepository,
    private val networkHelper: NetworkHelper,
) : VavViewModel<ArticleDetailPage>() {
    val articleData get() = _data
    fun getData(articleId: String) {
        Log.e("run","getArticleDetail $articleId")

        // Runs on the IO dispatcher with the inherited exceptionHandler, and the launched
        // coroutine is stored in the base class's job field.
        job = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            if (!networkHelper.isNetworkConnected()) {
                error("İnternet bağlantınız yok!")
                return@launch
            }
            // Reads the config's current value once, so a config that loads after this call is not
            // picked up by this request.
            val appConfig = appConfigManager.appConfig.value
            val articleDetailService =
                appConfig?.data?.config?.apiContentUrls?.articleDetailService
            // If the config or any step on the path to the service is null, an empty path is
            // passed to the repository.
            repo.fetchArticleDetail(articleDetailService ?: "", articleId)
                .collect { _data.value = it }
        }
    }

    fun share(url: String){
        val sendIntent = Intent().apply {
            // Starting an activity from the application instance rather than an Activity requires
            // NEW_TASK.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, url)
            type = "text/plain"
        }
        App.instance.startActivity(sendIntent)
    }


}
