/*
 * Passes one required Post to the how-to screen in a Bundle under the key post. toBundle stores it
 * as Serializable. fromBundle sets the class loader so Post can be read back, and throws
 * IllegalArgumentException when the key is missing or null.
 */
package com.gardera.mods.subscriptionapp.main

import android.os.Bundle
import androidx.navigation.NavArgs
import com.gardera.mods.subscriptionapp.Post

data class HowToFragmentArgs(
  val post: Post
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putSerializable("post", this.post)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): HowToFragmentArgs {
      bundle.classLoader = HowToFragmentArgs::class.java.classLoader
      val post = bundle.getSerializable("post") as Post?
        ?: throw IllegalArgumentException("Required argument \"post\" is missing and does not have an android:defaultValue")
      return HowToFragmentArgs(post)
    }
  }
}
