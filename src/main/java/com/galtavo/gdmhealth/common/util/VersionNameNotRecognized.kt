/*
 * Unchecked exception thrown by SemanticVersion when a version name cannot be parsed.
 */
package com.galtavo.gdmhealth.common.util

class VersionNameNotRecognized (message: String) : RuntimeException(message)
