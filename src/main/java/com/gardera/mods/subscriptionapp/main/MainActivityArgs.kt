/*
 * Passes the required boolean sub to MainActivity in a Bundle. fromBundle checks containsKey
 * first, because getBoolean alone returns false for a missing key and would hide its absence. A
 * missing key throws IllegalArgumentException.
 */
package com.gardera.mods.subscriptionapp.main

import android.os.Bundle
import androidx.navigation.NavArgs

data class MainActivityArgs(
  val sub: Boolean
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("sub", this.sub)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MainActivityArgs {
      bundle.classLoader = MainActivityArgs::class.java.classLoader
      if (!bundle.containsKey("sub")) {
        throw IllegalArgumentException("Required argument \"sub\" is missing and does not have an android:defaultValue")
      }
      return MainActivityArgs(bundle.getBoolean("sub"))
    }
  }
}
