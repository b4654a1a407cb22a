/*
 * Exception subclass with no message, told apart by its type alone.
 */
package com.galtavo.gdmhealth.common.util

class UserDeactivatedException : Exception()
