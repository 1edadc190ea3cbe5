/*
 * Base for the qibla fragments. It supplies the location and vibrator system services and a
 * single-click listener built with this fragment and 400L. By default, back presses are reported
 * as unhandled and onClick does nothing.
 */
package com.brarobex.page.qibla.base

import android.content.Context
import android.location.LocationManager
import android.os.Vibrator
import android.view.View
import androidx.fragment.app.Fragment
import com.brarobex.listener.OnSingleClickListener

abstract class QiblaBaseFragment : Fragment(), View.OnClickListener,
    OnFragmentBackPressed {
    /**
     * Lazy, so requireContext runs on first use and throws if the fragment is not attached at that
     * moment.
     */
    protected val locationManager: LocationManager by lazy {
        requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }
    protected val vibrationManager: Vibrator by lazy {
        requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }
    protected var singleClickListener: OnSingleClickListener = OnSingleClickListener(this, 400L)

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onClick(v: View?) {}
}
