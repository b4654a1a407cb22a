/*
 * Events the terms screen reacts to by closing, reopening or showing an error.
 */
package com.galtavo.gdmhealth.hub

sealed class TermsSideEffect {
    object AutomaticTerms: TermsSideEffect()
    object Finish: TermsSideEffect()
    object Error: TermsSideEffect()
}
