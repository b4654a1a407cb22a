// Stand-in for Firebase's Kotlin entry point (com.google.firebase:firebase-common-ktx, not served here): the
// object that the product extensions such as Firebase.remoteConfig hang on.
package com.google.firebase.ktx

object Firebase
