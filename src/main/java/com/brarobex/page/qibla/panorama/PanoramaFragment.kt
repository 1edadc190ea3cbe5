/*
 * Hosts the panorama in a GLSurfaceView and implements IPanorama for its caller. newInstance
 * stores a quality ordinal in the arguments, onCreate checks it, and onCreateView builds the
 * GlRenderer and the surface. updateRotation forwards sensor data to the renderer. onResumeDraw
 * and onPauseDraw switch rendering on and off through isDrawing, and onResumeDraw reposts itself
 * on the view until the fragment is resumed.
 */
package com.brarobex.page.qibla.panorama

import android.opengl.GLSurfaceView
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brarobex.page.qibla.manager.rotation.RotationVector

class PanoramaFragment : Fragment(), IPanorama {

    private val TAG: String = PanoramaFragment::class.java.simpleName
    override var isDrawing = false
    private var mGlSurfaceView: GLSurfaceView? = null
    private lateinit var mGlRenderer: GlRenderer
    /**
     * Ordinal into GlRenderer.Quality; 1 is MEDIUM_QUALITY, used when no valid argument is given.
     */
    private var qualityId = 1
    private var postResumeCounter: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            qualityId = it.getInt(QUALITY)
            // Ordinals run from HIGH_QUALITY 0 to LOW_QUALITY 2, so a value such as 7 or -1 falls
            // back to 1. A missing key reads as 0, which selects HIGH_QUALITY.
            if (GlRenderer.Quality.HIGH_QUALITY.ordinal > qualityId || GlRenderer.Quality.LOW_QUALITY.ordinal < qualityId) {
                qualityId = 1
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.i(TAG, "onCreateView")
        // The renderer exists only from here on, which is what updateRotation checks before
        // forwarding.
        GlRenderer(requireContext(), GlRenderer.Quality.values()[qualityId]).also { mGlRenderer = it }
        // Instantiate a new GLSurfaceView and attach our renderer.
        mGlSurfaceView = GLSurfaceView(context).also {
            // Asks for 8-bit RGB with no alpha, a 16-bit depth buffer and no stencil; the depth
            // bits back the renderer's depth test.
            it.setEGLConfigChooser(8, 8, 8, 0, 16, 0)
        }
        mGlSurfaceView?.setRenderer(mGlRenderer)
        return mGlSurfaceView!!
    }

    override fun updateRotation(rotor: RotationVector, qiblaAngle: Float): Boolean {
        // Returns false until onCreateView has built the renderer, so the caller can tell that the
        // update was dropped.
        if (this::mGlRenderer.isInitialized) {
            mGlRenderer.updateRotation(rotor.angle, rotor.x, rotor.y, rotor.z, qiblaAngle)
        } else {
            return false
        }
        return true
    }

    override fun onResumeDraw() {
        // If the fragment is not resumed yet, retry later, up to 10 times, then give up.
        if (!isDrawing && this.isResumed) {
            Log.i(TAG, "onResumeDraw")
            isDrawing = true
            mGlSurfaceView?.onResume()
        } else {
            if (postResumeCounter >= POST_RESUME_LIMIT) {
                // Resetting the counter gives a later call a fresh set of retries.
                postResumeCounter = 0
                return
            }
            postResumeCounter++
            mGlSurfaceView?.postDelayed({
                Log.i(TAG, "onResumeDraw post")
                onResumeDraw()
            }, 200)
        }
    }

    override fun onPauseDraw() {
        if (isDrawing) {
            Log.i(TAG, "onPauseDraw")
            // GLSurfaceView.onPause stops its render thread; clearing isDrawing lets onResumeDraw
            // start it again.
            isDrawing = false
            mGlSurfaceView?.onPause()
        }
    }

    override fun freezeSurfaceView() {
        mGlSurfaceView?.setVisibility(View.GONE)
    }

    override fun unfreezeSurfaceView() {
        mGlSurfaceView?.setVisibility(View.VISIBLE)
    }

    override fun onResume() {
        Log.i(TAG, "onResume")
        super.onResume()
    }

    override fun onPause() {
        Log.i(TAG, "onPause")
        super.onPause()
    }

    companion object {
        const val QUALITY = "PanoramaQuality"
        const val POST_RESUME_LIMIT = 10

        @JvmStatic
        fun newInstance(quality: Int): PanoramaFragment{
            val args = Bundle()
            args.putInt(QUALITY, quality)
            val fragment = PanoramaFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
