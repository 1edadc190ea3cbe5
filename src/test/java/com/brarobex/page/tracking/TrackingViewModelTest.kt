package com.brarobex.page.tracking

import com.brarobex.waitUntil
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/** Marking prayers of a day, as the day dialog saves them through the tracking screen's view model. */
@RunWith(RobolectricTestRunner::class)
class TrackingViewModelTest {

    private val viewModel = TrackingViewModel(ApplicationProvider.getApplicationContext())
    private val day = LocalDate.of(2024, 3, 12).toString()

    private fun Job.await() = waitUntil { !isActive }

    @Test
    fun marksPrayersOfADayAndUnmarksThemAll() {
        viewModel.saveTrackingInfo(day, booleanArrayOf(true, false, true, false, true)).await()
        assertArrayEquals(booleanArrayOf(true, false, true, false, true), runBlocking { viewModel.getTrackingInfo(day) })
        // An all-false day is deleted; it reads back as five unmarked prayers
        viewModel.saveTrackingInfo(day, BooleanArray(5)).await()
        assertArrayEquals(BooleanArray(5), runBlocking { viewModel.getTrackingInfo(day) })
    }
}
