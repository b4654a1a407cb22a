package com.galtavo.gdmhealth.common.data.api

import com.belnovel.mobile.User

interface IBelnovelService {

    val api: BelnovelApi

    fun endSession()

    fun isSessionUserSet(): Boolean

    fun setSessionUser(user: User)

    /**
     * A session user with the same belnovelUserID as FAKE_USER counts as not set.
     */
    companion object {
        val FAKE_USER = User("", "fake", "")
    }

}
