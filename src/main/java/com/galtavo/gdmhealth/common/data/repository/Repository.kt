/*
 * Turns a Retrofit call into a ResultWrapper value on the IO dispatcher. A 2xx response with a
 * body becomes Success, and one with a null body becomes SuccessNoBody. A non-2xx response becomes
 * GenericError with its HTTP code. An IOException becomes NetworkError, and any other Exception
 * becomes GenericError without a code.
 */
package com.galtavo.gdmhealth.common.data.repository

import com.galtavo.gdmhealth.common.logging.GdmLog
import com.galtavo.gdmhealth.common.util.mvi.ResultWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.io.IOException

abstract class Repository {

    private val logTag: String = "Repository"

    protected suspend fun <T> safeApiCall(
        apiCall: suspend () -> Response<T>
    ): ResultWrapper<T> {
        return withContext(Dispatchers.IO) {
            try {
                val apiResponse: Response<T> = apiCall.invoke()
                if (apiResponse.isSuccessful) {
                    apiResponse.body()?.let {
                        ResultWrapper.Success(it)
                    } ?: ResultWrapper.SuccessNoBody
                } else {
                    GdmLog.e(logTag, "Generic network error: %s", apiResponse.errorBody().toString())
                    ResultWrapper.GenericError(apiResponse.code(), apiResponse.errorBody().toString())
                }
            } catch (e: IOException) {
                GdmLog.e(e, logTag, "IO Network error")
                ResultWrapper.NetworkError
            } catch (e: Exception) {
                GdmLog.e(e, logTag, "Network error")
                ResultWrapper.GenericError(null, e.localizedMessage)
            }
        }
    }
}
