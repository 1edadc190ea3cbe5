/*
 * Draws a textured panorama sphere with OpenGL ES 1.x, turned by the latest rotation and custom
 * angle. onSurfaceCreated loads the texture that matches the quality and enables texturing and
 * depth testing. onSurfaceChanged builds the perspective projection. onDrawFrame rebuilds the
 * modelview matrix each frame from the fields that updateRotation writes.
 */
package com.brarobex.page.qibla.panorama

import android.content.Context
import android.opengl.GLSurfaceView
import android.opengl.GLU
import com.brarobex.R
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class GlRenderer(private val mContext: Context, private val quality: GlRenderer.Quality) :
    GLSurfaceView.Renderer {
    /**
     * HIGH_QUALITY builds the sphere at depth 5 and the other two qualities at depth 4, always
     * with radius 1.
     */
    private val panorama = Sphere(if (quality == Quality.HIGH_QUALITY) 5 else 4, 1.0f)
    private var rotationAngle = 0F
    private var rotationVectorX = 0F
    private var rotationVectorY = 0F
    private var rotationVectorZ = 1F
    private var customAngle = 0F
    private var correction = 76F


    override fun onDrawFrame(gl: GL10) {
        gl.glClearColor(0.5F, 0.5F, 0.5F, 0.0F)
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT or GL10.GL_DEPTH_BUFFER_BIT)
        gl.glLoadIdentity()
        // Rotations apply in order: the negated device rotation, then 90° about X, then correction
        // minus customAngle about -Y. For example, customAngle 10 gives 66°.
        gl.glRotatef(rotationAngle, rotationVectorX, rotationVectorY, rotationVectorZ)
        gl.glRotatef(90F, 1F, 0F, 0F)
        gl.glRotatef(correction - customAngle, 0.0F, -1F, 0F)
        panorama.draw(gl)
    }


    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        // A zero height falls back to 1, so the ratio never divides by zero: 1080x0 gives 1080.
        val ratio = width.toFloat() / if (height == 0) 1 else height
        gl.glViewport(0, 0, width, height)
        gl.glMatrixMode(GL10.GL_PROJECTION)
        gl.glLoadIdentity()
        GLU.gluPerspective(gl, FIELD_OF_VIEW_Y, ratio, Z_NEAR, Z_FAR)
        gl.glMatrixMode(GL10.GL_MODELVIEW)
        gl.glLoadIdentity()
    }

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        val newQuality = when (quality) {
            Quality.HIGH_QUALITY -> R.drawable.qibla_panorama_hq
            Quality.MEDIUM_QUALITY -> R.drawable.qibla_panorama_mq
            Quality.LOW_QUALITY -> R.drawable.qibla_panorama_lq
        }
        panorama.loadGLTexture(gl, mContext, newQuality)
        gl.glEnable(GL10.GL_TEXTURE_2D)
        gl.glShadeModel(GL10.GL_SMOOTH)
        // This clear colour is replaced at the start of every onDrawFrame, so it only applies
        // before the first frame.
        gl.glClearColor(CLEAR_RED, CLEAR_GREEN, CLEAR_BLUE, CLEAR_ALPHA)
        gl.glClearDepthf(1.0f)
        gl.glEnable(GL10.GL_DEPTH_TEST)
        gl.glDepthFunc(GL10.GL_LEQUAL)
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST)
    }

    fun updateRotation(angle: Float, x: Float, y: Float, z: Float, customAngle: Float) {
        // The angle is stored negated, so the scene turns opposite to the reported rotation.
        rotationAngle = -angle
        rotationVectorX = x
        rotationVectorY = y
        rotationVectorZ = z
        this.customAngle = customAngle
    }



    companion object {
        private const val CLEAR_RED = 0.0f
        private const val CLEAR_GREEN = 0.0f
        private const val CLEAR_BLUE = 0.0f
        private const val CLEAR_ALPHA = 0.5f
        private const val FIELD_OF_VIEW_Y = 110f
        private const val Z_FAR = 100f
        private const val Z_NEAR = 0.1f

        private val TAG: String = GlRenderer::class.java.simpleName


    }

    enum class Quality {
        HIGH_QUALITY, MEDIUM_QUALITY, LOW_QUALITY
    }
}
