/*
 * Realm model for one article link. Gson fills it from the server JSON with the same @Expose and
 * @SerializedName pattern as Article, which holds these in its links list.
 */
package com.galtavo.gdmhealth.articles.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * A further-reading link under an article. image is an http(s) URL or a drawable name with an extension.
 */
open class Link : RealmObject() {

    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("url")
    var url: String? = null

    @Expose
    @SerializedName("intro")
    var intro: String? = null

    /**
     * Defaults to an empty string rather than null, unlike the other fields.
     */
    @Expose
    @SerializedName("image")
    var image: String = ""

    @Expose
    @SerializedName("uuid")
    var uuid: String? = null

    @Expose
    @SerializedName("created")
    var created: String? = null

    @Expose
    @SerializedName("modified")
    var modified: String? = null
}
