/*
 * Hosts the navigation layout inflated from ActivityMainBinding. args reads the sub flag from the
 * starting intent's extras lazily, on first access; MainFragment reads it from there.
 */
package com.gardera.mods.subscriptionapp.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.navArgs
import com.gardera.mods.subscriptionapp.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {

    val args: MainActivityArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityMainBinding.inflate(layoutInflater).root)
    }
}
