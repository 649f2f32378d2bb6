/*
 * Pairs each splash navigation action with its argument bundle: each nested NavDirections returns
 * a fixed action id and a Bundle holding one boolean, and the companion functions are the only way
 * to create them because the outer class cannot be instantiated.
 */
package com.gardera.mods.subscriptionapp.splash

import android.os.Bundle
import androidx.navigation.NavDirections
import com.gardera.mods.subscriptionapp.R

class SplashFragmentDirections private constructor() {
  data class ActionSplashFragmentToSubscriptionActivity(
    val needInter: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_splashFragment_to_subscriptionActivity

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The key must match the argument name the destination reads, here the "needInter" key that
      // SubscriptionActivityArgs.fromBundle looks up.
      result.putBoolean("needInter", this.needInter)
      return result
    }
  }

  data class ActionSplashFragmentToMainActivity2(
    val sub: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_splashFragment_to_mainActivity2

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("sub", this.sub)
      return result
    }
  }

  companion object {
    fun actionSplashFragmentToSubscriptionActivity(needInter: Boolean): NavDirections =
        ActionSplashFragmentToSubscriptionActivity(needInter)

    fun actionSplashFragmentToMainActivity2(sub: Boolean): NavDirections =
        ActionSplashFragmentToMainActivity2(sub)
  }
}
