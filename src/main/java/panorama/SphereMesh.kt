package panorama

import android.content.Context
import android.opengl.GLUtils
import android.graphics.BitmapFactory
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.opengles.GL10
import kotlin.math.cos
import kotlin.math.sin

/**
 * Builds the sphere as stripCount triangle strips, each running from the top pole (y = radius) to
 * the bottom pole.
 */
internal class SphereMesh(depth: Int, radius: Float) {
    private val vertexBuffers = ArrayList<FloatBuffer>()

    /** Stores all Vertices for one ring */
    private val vertices = ArrayList<FloatArray>()
    private val texCoordBuffers = ArrayList<FloatBuffer>()

    /** Number of rings on sphere (horizontal stripes) */
    private val stripCount: Int
    private val textureId = IntArray(1)

    /**
     * loadTexture must have run on the current GL context first, or textureId[0] names no texture.
     */
    fun draw(gl: GL10) {
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId[0])
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY)
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY)
        gl.glFrontFace(GL10.GL_CW)
        for (i in 0 until stripCount) {
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffers[i])
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffers[i])
            // The vertex count is the float count divided by 3, e.g. 144 / 3 = 48 at depth 4.
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices[i].size / 3)
        }
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY)
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY)
    }

    fun loadTexture(gl: GL10, context: Context, resource: Int) {
        gl.glGenTextures(1, textureId, 0) // Create Texture
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId[0])
        // Only level 0 is uploaded, so a non-mipmap min filter is required. The default mipmap
        // filter would leave the texture incomplete.
        gl.glTexParameterf(
            GL10.GL_TEXTURE_2D,
            GL10.GL_TEXTURE_MIN_FILTER,
            GL10.GL_NEAREST.toFloat(),
        )
        gl.glTexParameterf(
            GL10.GL_TEXTURE_2D,
            GL10.GL_TEXTURE_MAG_FILTER,
            GL10.GL_LINEAR.toFloat(),
        )

        val bitmap = BitmapFactory.decodeResource(context.resources, resource)
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0) // Load Texture image to OpenGL
        // texImage2D has already copied the pixels into GL, so the bitmap can be freed here.
        bitmap.recycle() // Clean up
    }

    init {
        // Make sure depth is between 1 and 6
        // 1 is the lowest resolution, 6 the highest
        var dpt = depth

        if (depth < 1) {
            dpt = 1
        }

        if (depth > 6) {
            dpt = 6
        }

        // Calc number of stripes
        stripCount = 5 * power(2, dpt - 1)

        // Number of stripes
        val vec = stripCount
        // Texture coordinates for each stripe
        val vector: ArrayList<FloatArray> = ArrayList()

        // How many points in u direction?
        val pow2dpt = power(2, dpt)
        // Each row writes two vertices, giving 3 * 2^(dpt-1) rows. At dpt 4 that is 48 vertices in
        // 24 rows. The 24 rows times deltaY (pi/24) span pi, from +pi/2 down to -pi/2.
        val numPointsU = 3 * pow2dpt

        // Calc delta V
        val deltaY = 2 * Math.PI / 3 / pow2dpt

        // Calc delta U
        val deltaU = (2 * Math.PI) / vec

        // Create all vertices
        for (currUStripe in 0 until vec) {
            // Create the vertices and texture for the current strip
            val currentVertices = FloatArray(numPointsU * 3)
            // Both arrays fill exactly, since each row writes 6 vertex floats and 4 texture
            // floats.
            val currentTex = FloatArray(numPointsU * 2)

            var currU = deltaU * currUStripe
            var currV = Math.PI / 2
            // Current vertex index
            var vperi = 0
            // Current texture coordinate index
            var ti = 0

            // Create all vertices in u direction for one stripe, two per step
            for (currVStripe in 0 until numPointsU step 2) {
                // Create first vertex
                currentVertices[vperi++] = (radius * cos(currV) * cos(currU)).toFloat() // x
                currentVertices[vperi++] = (radius * sin(currV)).toFloat() // y
                currentVertices[vperi++] = (radius * cos(currV) * sin(currU)).toFloat() // z

                // Texture coordinates
                currentTex[ti++] = ((1 - currU / (2 * Math.PI))).toFloat() // U Coordinate
                // V runs from 0 at the top pole to 1 at the bottom, matching the bitmap's first
                // row, which is uploaded at V 0.
                currentTex[ti++] =
                    (1 - (currV + Math.PI / 2) / Math.PI).toFloat() // V coordinate

                // Stepping down before the second vertex pairs each latitude with the next one in
                // the strip.
                currV -= deltaY

                // dpt1 lies deltaU / 2 behind currU, and the row's last step leaves currU deltaU /
                // 2 ahead of its start. In strip 0, dpt1 is negative, so U passes 1 and wraps
                // under the default GL_REPEAT.
                val dpt1 = currU - deltaU / 2

                // Calc Local Vertices for Triangle Strip
                val lvUp = radius * sin(currV)
                val lvDown = radius * cos(currV)

                val sinMinDeltaU = sin(dpt1)
                val cosMinDeltaU = cos(dpt1)

                // Create second vertex
                currentVertices[vperi++] = (lvDown * cosMinDeltaU).toFloat() // x
                currentVertices[vperi++] = lvUp.toFloat() // y
                currentVertices[vperi++] = (lvDown * sinMinDeltaU).toFloat() // z

                // Texture Coordinates
                currentTex[ti++] = ((1 - dpt1 / (2 * Math.PI))).toFloat() // U Coordinate
                currentTex[ti++] =
                    (1 - (currV + Math.PI / 2) / Math.PI).toFloat() // V Coordinate

                currU = dpt1 + deltaU
            }

            vertices.add(currentVertices)
            vector.add(currentTex)

            // Create Vertex Buffer
            val vbb = ByteBuffer.allocateDirect(currentVertices.size * 32)
            vbb.order(ByteOrder.nativeOrder())
            val _vertexBuffer = vbb.asFloatBuffer()
            _vertexBuffer.put(vertices[currUStripe])
            // Rewinding after put is needed, or GL would start reading at the end of the data.
            _vertexBuffer.position(0)
            vertexBuffers.add(_vertexBuffer)

            // Create Texture Buffer
            val tbb = ByteBuffer.allocateDirect(currentTex.size * 32)
            tbb.order(ByteOrder.nativeOrder())
            val _texBuffer = tbb.asFloatBuffer()
            _texBuffer.put(vector[currUStripe])
            _texBuffer.position(0)
            texCoordBuffers.add(_texBuffer)
        }
    }

    companion object {
        private fun power(base: Int, exponent: Int): Int {
            return PowerUtil.instance.pow(base, exponent)
        }
    }
}
