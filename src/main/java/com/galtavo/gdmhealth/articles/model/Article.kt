/*
 * A model stored in Realm and also filled from JSON by Gson. Each field carries @SerializedName
 * for its server key, plus @Expose. The class is open because Realm needs to subclass its models.
 */
package com.galtavo.gdmhealth.articles.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * An article shown on the hub and in ArticleActivity, from the server or the bundled default articles.
 * imagePath is an http(s) URL or a drawable name with an extension; videoUrl is empty when there is no video.
 */
open class Article : RealmObject() {

    /**
     * uuid is the Realm primary key, so no two stored articles can share one.
     */
    @PrimaryKey
    @Expose
    @SerializedName("uuid")
    var uuid: String? = null

    @Expose
    @SerializedName("modified")
    var modified: String? = null

    @Expose
    @SerializedName("created")
    var created: String? = null

    @Expose
    @SerializedName("title")
    var title: String = ""

    @Expose
    @SerializedName("intro")
    var intro: String? = null

    @Expose
    @SerializedName("body")
    var body: String? = null

    @Expose
    @SerializedName("image_path")
    var imagePath: String = ""

    @Expose
    @SerializedName("deleted")
    var deleted: String? = null

    @Expose
    @SerializedName("video_url")
    var videoUrl: String = ""

    @Expose
    @SerializedName("language")
    var language: String? = null

    @Expose
    @SerializedName("links")
    var links: RealmList<Link> = RealmList()

    /**
     * Returns null when intro is null; otherwise returns intro without leading or trailing
     * whitespace.
     */
    fun getIntroTrimmed(): String? = intro?.trim()
}
