/*
 * Carries the single required needInter flag to SubscriptionActivity: toBundle writes it under the
 * key "needInter" and fromBundle reads it back, throwing IllegalArgumentException when the key is
 * absent rather than falling back to a default.
 */
package com.gardera.mods.subscriptionapp.sub

import android.os.Bundle
import androidx.navigation.NavArgs

data class SubscriptionActivityArgs(
  val needInter: Boolean
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("needInter", this.needInter)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SubscriptionActivityArgs {
      bundle.classLoader = SubscriptionActivityArgs::class.java.classLoader
      val __needInter : Boolean
      if (bundle.containsKey("needInter")) {
        __needInter = bundle.getBoolean("needInter")
      } else {
        throw IllegalArgumentException("Required argument \"needInter\" is missing and does not have an android:defaultValue")
      }
      return SubscriptionActivityArgs(__needInter)
    }
  }
}
