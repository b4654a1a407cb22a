/*
 * Models an outcome as a value, a success without body, an error with optional code and message,
 * or a network failure.
 */
package com.galtavo.gdmhealth.common.util.mvi

sealed class ResultWrapper<out T> {
    data class Success<out T>(val value: T) : ResultWrapper<T>()
    object SuccessNoBody : ResultWrapper<Nothing>()
    data class GenericError(val code: Int? = null, val error: String? = null) : ResultWrapper<Nothing>()
    object NetworkError : ResultWrapper<Nothing>()
}
