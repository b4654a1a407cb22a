/*
 * A stateless singleton with no data, so every use shares one instance.
 */
package com.galtavo.gdmhealth.hub

object SecurityConfirmationFinishSideEffect
