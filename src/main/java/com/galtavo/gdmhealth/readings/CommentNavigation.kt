/*
 * NavigationCommand singleton with no data; every reference is one instance.
 */
package com.galtavo.gdmhealth.readings

object CommentNavigation : NavigationCommand()
