/*
 * Holds the route names and path suffixes used to address navigation destinations.
 */
package com.brivotor.vavradyo.navigation

object Routes {

    const val home = "home"
    const val test = "test"
    const val more = "more"

    const val podcast = "podcast"
    const val articleDetail = "articleDetail"
    const val kuran = "kuran"
    const val aboutUs = "aboutUs"
    const val dataPolicy = "dataPolicy"

    const val podcastCategory = "podcastCategory"
    const val podcastDetail = "podcastDetail"
    const val webBrowser = "webBrowser"
    const val webView = "webView"

    /**
     * Each suffix starts with a slash, so appending one to a route gives a path such as
     * articleDetail/id. Both podcast routes share /cid, and both web routes share /url.
     */
    object Params {
        const val articleDetailId = "/id"
        const val podcastCategoryId = "/cid"
        const val podcastDetailId = "/cid"
        const val webBrowserUrl = "/url"
        const val webViewUrl = "/url"
    }

}
