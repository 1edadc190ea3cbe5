/*
 * Renders a textured sphere mesh around the camera at the origin, choosing mesh detail and
 * panorama texture by quality. setRotation stores an axis-angle rotation and a qibla angle, and
 * each onDrawFrame applies them before drawing. onSurfaceChanged sets a 110-degree perspective,
 * and onSurfaceCreated loads the texture once a GL context exists.
 */
package panorama

import android.annotation.SuppressLint
import android.content.Context
import android.opengl.GLSurfaceView
import android.opengl.GLU
import com.brarobex.R
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class PanoramaRenderer(private val context: Context, private val quality: Quality) : GLSurfaceView.Renderer {
    enum class Quality {
        HIGH_QUALITY, MEDIUM_QUALITY, LOW_QUALITY
    }

    private var angle = 0f
    private var axisX = 0f
    private var axisY = 0f
    private var axisZ = 1f
    private var qiblaAngle = 0f
    private var baseHeading = 76f
    /**
     * Depth 5 gives SphereMesh 5·2^4 = 80 strips for HIGH_QUALITY, while depth 4 gives 40 strips
     * for the other two levels.
     */
    private val sphere = SphereMesh(if (quality == Quality.HIGH_QUALITY) 5 else 4, 1.0f)

    @SuppressLint("DefaultLocale")
    fun setRotation(
        angle: Float,
        axisX: Float,
        axisY: Float,
        axisZ: Float,
        qiblaAngle: Float,
    ) {
        // The angle is negated so the scene turns opposite to the rotation passed in.
        this.angle = -angle
        this.axisX = axisX
        this.axisY = axisY
        this.axisZ = axisZ
        this.qiblaAngle = qiblaAngle
    }

    override fun onDrawFrame(gl: GL10) {
        gl.glClearColor(0.5f, .5f, .5f, 0f)
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT or GL10.GL_DEPTH_BUFFER_BIT)
        gl.glLoadIdentity()
        // The matrix is composed as the rotor, then a fixed 90 degrees about X, then the heading
        // turn; with glRotatef the last call acts first on the sphere's vertices.
        gl.glRotatef(angle, axisX, axisY, axisZ)
        gl.glRotatef(90f, 1f, 0f, 0f)

        // The heading turn is baseHeading minus qiblaAngle about -Y: a qiblaAngle of 30 gives 46
        // degrees, and a qiblaAngle of 76 gives no turn.
        gl.glRotatef(baseHeading - qiblaAngle, 0f, -1f, 0f)

        sphere.draw(gl)
    }

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        // A zero height is treated as 1, so the ratio becomes the width instead of dividing by
        // zero.
        val ratio = width.toFloat() / (if (height == 0) 1 else height)
        // Set the viewport (drawable area)
        gl.glViewport(0, 0, width, height)
        // Select the projection matrix
        gl.glMatrixMode(GL10.GL_PROJECTION)
        // Reset the projection matrix
        gl.glLoadIdentity()
        // Set up the perspective projection
        GLU.gluPerspective(gl, 110.0f, ratio, 0.1f, 100.0f)
        // Select the modelview matrix
        gl.glMatrixMode(GL10.GL_MODELVIEW)
        // Reset the modelview matrix
        gl.glLoadIdentity()
    }

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        val resource = when (quality) {
            Quality.HIGH_QUALITY -> R.drawable.qibla_panorama_hq
            Quality.MEDIUM_QUALITY -> R.drawable.qibla_panorama_mq
            Quality.LOW_QUALITY -> R.drawable.qibla_panorama_lq
        }

        sphere.loadTexture(gl, context, resource)

        gl.glEnable(GL10.GL_TEXTURE_2D) // Enable Texture Mapping
        gl.glShadeModel(GL10.GL_SMOOTH) // Enable Smooth Shading
        gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f) // Black Background
        gl.glClearDepthf(1.0f) // Depth Buffer Setup
        gl.glEnable(GL10.GL_DEPTH_TEST) // Enables Depth Testing
        gl.glDepthFunc(GL10.GL_LEQUAL) // The Type Of Depth Testing To Do
        // Really Nice Perspective Calculations
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST)
    }

    companion object {
        private val tag = PanoramaRenderer::class.java.simpleName
    }
}
