/*
 * Sends app log calls to Timber, each under the caller's tag. The first use of the object plants a
 * tree that forwards warnings and errors to Countly. The varargs overloads hand their arguments to
 * Timber to format into the message. CountlyCrashTree drops verbose and debug output, turns
 * warnings into crash breadcrumbs and records attached throwables as handled exceptions, but only
 * once Countly is initialized. ConsoleDebugTree prints timestamped lines to standard output for
 * whichever code plants it.
 */
package com.galtavo.gdmhealth.common.logging

import android.util.Log

import java.net.UnknownHostException
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlin.jvm.JvmStatic

import ly.count.android.sdk.Countly

import org.intellij.lang.annotations.Language

import timber.log.Timber

object GdmLog {
    /**
     * Runs once, on first access to the object, so the Countly tree is in place before any message
     * from these methods reaches Timber.
     */
    init {
        Timber.plant(CountlyCrashTree())
    }

    @JvmStatic
    fun d(tag: String, message: String) {
        Timber.tag(tag).d(message)
    }

    @JvmStatic
    fun e(tag: String, message: String) {
        Timber.tag(tag).e(message)
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        Timber.tag(tag).i(message)
    }

    @JvmStatic
    fun v(tag: String, message: String) {
        Timber.tag(tag).v(message)
    }

    @JvmStatic
    fun w(tag: String, message: String) {
        Timber.tag(tag).w(message)
    }

    @JvmStatic
    fun d(tag: String, message: String, vararg params: Any) {
        Timber.tag(tag).d(message, *params)
    }

    @JvmStatic
    fun e(tag: String, message: String, vararg params: Any) {
        Timber.tag(tag).e(message, *params)
    }

    @JvmStatic
    fun i(tag: String, message: String, vararg params: Any) {
        Timber.tag(tag).i(message, *params)
    }

    @JvmStatic
    fun v(tag: String, message: String, vararg params: Any) {
        Timber.tag(tag).v(message, *params)
    }

    @JvmStatic
    fun w(tag: String, message: String, vararg params: Any) {
        Timber.tag(tag).w(message, *params)
    }

    @JvmStatic
    fun e(t: Throwable, tag: String, message: String) {
        // Timber's explicit tag lasts for one call only, so the throwable below goes out untagged
        // and as a separate log event from the message.
        Timber.tag(tag).e(message)
        Timber.e(t)
    }

    @JvmStatic
    fun e(t: Throwable, tag: String, message: String, vararg params: Any) {
        Timber.tag(tag).e(t, message, *params)
    }

    class ConsoleDebugTree : Timber.DebugTree() {
        @Language("RegExp")
        private val lambdaSuffixPattern = Pattern.compile("(\\\$\\d+)+\$")
        private val timestampFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS")

        override fun createStackElementTag(element: StackTraceElement): String {
            val matcher: Matcher = lambdaSuffixPattern.matcher(element.className)
            val className: String =
                if (matcher.find()) {
                    matcher.replaceAll("")
                } else {
                    element.className
                }
            // Keeps only the simple class name, so "a.b.Foo" becomes the tag "Foo".
            return className.substringAfterLast('.')
        }
        override fun log(
            priority: Int,
            tag: String?,
            message: String,
            throwable: Throwable?,
        ) {
            val time = LocalDateTime.now().format(timestampFormatter)
            // Maps Android priority constants to the usual one-letter codes, with '?' for any
            // other value.
            val p =
                when (priority) {
                    Log.VERBOSE -> 'V'
                    Log.DEBUG -> 'D'
                    Log.INFO -> 'I'
                    Log.WARN -> 'W'
                    Log.ERROR -> 'E'
                    Log.ASSERT -> 'A'
                    else -> '?'
                }
            println("$time $p/$tag: $message")
        }
    }

    private class CountlyCrashTree : Timber.Tree() {
        override fun log(
            priority: Int,
            tag: String?,
            message: String,
            t: Throwable?,
        ) {
            // Verbose and debug messages never reach Countly.
            if (priority == Log.VERBOSE || priority == Log.DEBUG) {
                return
            }
            // A warning adds its message as a breadcrumb, and if it also carries a throwable it
            // falls through and records that throwable too.
            if (priority == Log.WARN) {
                if (Countly.sharedInstance().isInitialized) {
                    Countly.sharedInstance().crashes().addCrashBreadcrumb(message)
                }
            }
            // Info, warning, error and assert messages with a throwable are reported, except for
            // host-lookup failures.
            if (t != null) {
                if (t is UnknownHostException) {
                    // UnknownHostException is not reported to Countly.
                    return
                }
                // Before Countly is initialized, the exception is dropped rather than queued.
                if (Countly.sharedInstance().isInitialized) {
                    Countly.sharedInstance().crashes().recordHandledException(t)
                }
            }
        }
    }
}
