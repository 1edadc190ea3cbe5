package app

import kotlinx.coroutines.flow.MutableStateFlow

/** The Quran home screen's selected tab, shared by the tab bar and the navigation. */
object TabStateHolder {
    data class TabState(val selectedTab: Int)

    class Store {
        // The reading tab (1) is the start destination.
        private val tabState = MutableStateFlow(TabState(selectedTab = 1))

        fun tabState(): MutableStateFlow<TabState> = tabState
    }

    private val store = Store()

    @JvmStatic
    fun store(): Store = store
}
