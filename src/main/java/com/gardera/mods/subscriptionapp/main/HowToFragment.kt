/*
 * Shows a fixed how-to page whose OK button pops the navigation back stack, which returns to the
 * previous destination. Nothing else touches the views, so the binding stays local to
 * onCreateView.
 */
package com.gardera.mods.subscriptionapp.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.gardera.mods.subscriptionapp.databinding.FragmentHowToBinding

class HowToFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentHowToBinding.inflate(inflater, container, false)
        binding.ok.setOnClickListener { findNavController().popBackStack() }
        return binding.root
    }
}
