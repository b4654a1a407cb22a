/*
 * Stateless singleton that serves as the confirmation container's state.
 */
package com.galtavo.gdmhealth.hub

internal object SecurityConfirmationState
