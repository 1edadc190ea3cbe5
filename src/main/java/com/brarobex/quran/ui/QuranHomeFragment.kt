/*
 * Shows a three-tab bar over a nested navigation host and keeps both tied to a shared selected-tab
 * value in TabStateHolder's store. Tapping a tab writes its index into the store. Reaching one of
 * the three tab destinations also writes its index, unless the index already matches. The view
 * collects the store through FlowLifecycleCollector, and for each state it highlights the tab and
 * navigates, so every tab change passes through the store before it reaches the nav controller.
 * navController is assigned before collection starts, because navigateToTab reads it.
 */
package com.brarobex.quran.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.brarobex.R
import app.TabStateHolder
import com.brarobex.quran.ui.common.TabBarView
import databinding.FragmentQuranHomeBinding
import kotlinx.coroutines.launch
import util.FlowLifecycleCollector

class QuranHomeFragment : Fragment(R.layout.fragment_quran_home) {

    /**
     * Assigned in onViewCreated; navigateToTab reaches it through safe calls.
     */
    private var binding: FragmentQuranHomeBinding? = null
    private var navController: NavController? = null

    companion object

    /**
     * Only records the tapped index in the shared store; the navigation itself happens when the
     * collector in onViewCreated receives that state.
     */
    private val tabSelectedListener = object : TabBarView.OnTabSelectListener {
        override fun onTabSelected(tabIndex: Int) {
            viewLifecycleOwner.lifecycleScope.launch {
                val currentState = TabStateHolder.store().tabState().value
                TabStateHolder.store().tabState().value = currentState.copy(selectedTab = tabIndex)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val navHostFragment = childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        // The nested host's defaultNavHost takes back presses only while this page is its manager's primary one
        parentFragmentManager.beginTransaction().setPrimaryNavigationFragment(this).commit()

        // Keeps the shared tab state in sync with the current destination
        navController?.addOnDestinationChangedListener { _, destination, _ ->
            viewLifecycleOwner.lifecycleScope.launch {
                // Only the three tab screens map to an index; any other destination leaves the
                // stored tab unchanged.
                val targetTab = when (destination.id) {
                    R.id.first_tab_fragment -> 0
                    R.id.second_tab_fragment -> 1
                    R.id.third_tab_fragment -> 2
                    else -> return@launch
                }
                val currentState = TabStateHolder.store().tabState().value
                // Skips the write when the store already holds this tab, e.g. after navigateToTab
                // itself moved there.
                if (currentState.selectedTab == targetTab) return@launch
                TabStateHolder.store().tabState().value = currentState.copy(selectedTab = targetTab)
            }
        }

        val b = FragmentQuranHomeBinding.bind(view)
        b.tabBar.apply {
            addTab(getString(R.string.first_tab_title), R.drawable.ic_first_tab, true)
            addTab(getString(R.string.second_tab_title), R.drawable.ic_second_tab)
            addTab(getString(R.string.third_tab_title), R.drawable.ic_third_tab)
            selectedTab = 1
            delegate = tabSelectedListener
        }
        binding = b

        FlowLifecycleCollector.collect(
            flowIn = TabStateHolder.store().tabState(),
            lifecycle = viewLifecycleOwner.lifecycle
        ) { state -> navigateToTab(state.selectedTab) }
    }

    private fun navigateToTab(tabIndex: Int) {
        // Fragment transactions are not allowed once the child manager has saved its state, so a
        // state arriving then is ignored, and neither the bar nor the navigation changes.
        if (childFragmentManager.isStateSaved) return
        binding?.tabBar?.selectedTab = tabIndex
        when (tabIndex) {
            0 -> {
                // Pops back to an existing first-tab entry, keeping it, then pushes the first-tab
                // destination on top of it.
                val options = NavOptions.Builder().setPopUpTo(R.id.first_tab_fragment, false).build()
                navController?.navigate(R.id.first_tab_fragment, null, options)
            }

            1 -> {
                // Tab 1 is reached only by popping back to it, so it must sit on the back stack
                // below the current destination.
                if (navController?.currentDestination?.id == R.id.second_tab_fragment) return
                // Removes every entry above the second-tab entry, which makes it current again.
                navController?.popBackStack(R.id.second_tab_fragment, false)
            }

            2 -> {
                // Trims the stack down to the second-tab entry before pushing the third tab. For
                // example, a stack of second, first becomes second, third, so going back from tab
                // 2 returns to tab 1.
                val options = NavOptions.Builder().setPopUpTo(R.id.second_tab_fragment, false).build()
                navController?.navigate(R.id.third_tab_fragment, null, options)
            }

            else -> throw IllegalStateException("Invalid index: $tabIndex")
        }
    }
}
