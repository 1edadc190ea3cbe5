/*
 * Hosts a GLSurfaceView drawn by PanoramaRenderer at a quality taken from the fragment arguments.
 * onCreate validates that quality, onCreateView builds the renderer and the view, and only after
 * that does updateRotation reach the renderer. pauseDrawing and resumeDrawing switch the GL thread
 * on and off through the shared isDrawing flag.
 */
package panorama

import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import compass.Quaternion

class PanoramaFragment : Fragment() {
    private var glView: GLSurfaceView? = null
    private lateinit var renderer: PanoramaRenderer

    var isDrawing = false
    /**
     * Counts re-posted resumeDrawing attempts; after 10 of them, about two seconds at 200 ms each,
     * the counter resets and the call gives up.
     */
    private var retryCount = 0
    private val tag = PanoramaFragment::class.java.simpleName
    private var quality = 1

    fun hideView() {
        this.glView?.visibility = View.GONE
    }

    fun pauseDrawing() {
        if (isDrawing) {
            Log.i(tag, "onPauseDraw")
            isDrawing = false
            this.glView?.onPause()
        }
    }

    fun resumeDrawing() {
        // This branch is also taken when drawing is already on, so a second resume only re-posts
        // until the retry limit and never calls onResume twice.
        if (isDrawing || !isAdded) {
            if (retryCount >= 10) {
                retryCount = 0
                return
            }

            retryCount++
            // post, if not yet attached
            glView?.postDelayed(
                {
                    Log.i(tag, "onResumeDraw post")
                    resumeDrawing()
                },
                200,
            )
            return
        }

        Log.i(tag, "onResumeDraw")
        isDrawing = true
        this.glView?.onResume()
    }

    fun showView() {
        this.glView?.visibility = View.VISIBLE
    }

    fun updateRotation(rotor: Quaternion, qiblaAngle: Float): Boolean {
        // renderer is only assigned in onCreateView, so calls made before that return false
        // instead of throwing.
        if (!this::renderer.isInitialized) {
            return false
        }

        renderer.setRotation(
            rotor.angle, rotor.x, rotor.y, rotor.z,
            qiblaAngle,
        )
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            quality = it.getInt(PANORAMA_QUALITY)

            // Keeps the value within the ordinals 0..2 so values() in onCreateView cannot go out
            // of bounds; a stored 7, for example, falls back to 1, which is MEDIUM_QUALITY.
            if (quality !in PanoramaRenderer.Quality.HIGH_QUALITY.ordinal..PanoramaRenderer.Quality.LOW_QUALITY.ordinal) {
                // default
                quality = 1
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        Log.i(tag, "onCreateView")

        renderer = PanoramaRenderer(requireContext(), PanoramaRenderer.Quality.values()[quality])

        glView = object : GLSurfaceView(context) {
            init {
                // Asks for 8-bit red, green and blue, no alpha, a 16-bit depth buffer for the
                // renderer's depth test, and no stencil.
                setEGLConfigChooser(8, 8, 8, 0, 16, 0)
                setRenderer(renderer)
            }

            override fun surfaceCreated(holder: SurfaceHolder) {
                super.surfaceCreated(holder)
                // Surface.setFrameRate exists only from API 30, so older devices keep the default
                // frame rate.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    holder.surface.setFrameRate(90f, Surface.FRAME_RATE_COMPATIBILITY_FIXED_SOURCE)
                }
            }
        }
        return glView
    }

    override fun onResume() {
        Log.i(tag, "onResume")
        super.onResume()
    }

    override fun onPause() {
        Log.i(tag, "onPause")
        super.onPause()
    }

    companion object {
        private const val PANORAMA_QUALITY = "PanoramaQuality"

        fun newInstance(quality: Int): PanoramaFragment {
            val fragment = PanoramaFragment()
            val args = Bundle()
            args.putInt(PANORAMA_QUALITY, quality)
            fragment.arguments = args
            return fragment
        }
    }
}
