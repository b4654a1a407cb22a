/*
 * Bridges the suspending Bluetooth request queue to CompletableFuture, ListenableFuture and RxJava
 * Single callers. Each adapter ends in the enqueue extension, which throws NoUser when the session
 * lacks a user ID and otherwise hands the request to the shared executor.
 */
package com.belnovel.mobile.ble

import androidx.annotation.VisibleForTesting

import com.google.common.util.concurrent.ListenableFuture
import com.belnovel.mobile.Session

import io.reactivex.Single

import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.future.asCompletableFuture
import kotlinx.coroutines.guava.asListenableFuture
import kotlinx.coroutines.rx2.rxSingle

/**
 * Each call makes a fresh scope on the Bluetooth dispatcher, and a failure completes the returned
 * future exceptionally.
 */
@Throws(BelnovelBluetoothException::class)
fun <T : BluetoothResult> BluetoothRequest<T>.asCompletableFuture(): CompletableFuture<T> =
    CoroutineScope(BluetoothDispatchers.bluetooth).async {
        enqueue(this@asCompletableFuture)
    }.asCompletableFuture()

@Throws(BelnovelBluetoothException::class)
fun <T : BluetoothResult> BluetoothRequest<T>.asListenableFuture(): ListenableFuture<T> =
    CoroutineScope(BluetoothDispatchers.bluetooth).async {
        enqueue(this@asListenableFuture)
    }.asListenableFuture()

/**
 * No dispatcher is given, so the request runs on rxSingle's default context, once per
 * subscription.
 */
@Throws(BelnovelBluetoothException::class)
fun <T : BluetoothResult> BluetoothRequest<T>.asSingle(): Single<T> = rxSingle {
    enqueue(this@asSingle)
}

@Throws(BelnovelBluetoothException::class)
suspend fun <T : BluetoothResult> BluetoothRequest<T>.enqueue(): T {
    if (!hasValidUser()) throw BelnovelBluetoothException(BluetoothError.NoUser)
    return BelnovelBluetoothInitializer.rxBluetoothModule.requestExecutor.enqueue(this)
}

/**
 * JvmName avoids a JVM signature clash with the extension enqueue.
 */
@Throws(BelnovelBluetoothException::class)
@JvmName("enqueueRequest")
private suspend fun <T : BluetoothResult> enqueue(request: BluetoothRequest<T>): T = request.enqueue()

@VisibleForTesting
fun hasValidUser(): Boolean = Session.getInstance().user?.belnovelUserID?.run { length > 0 } ?: false
