/*
 * Builds a sphere from vertical triangle strips and draws it textured with OpenGL ES 1.x. The
 * constructor fills, for each strip, a float array of positions plus direct FloatBuffers of
 * positions and texture coordinates, all indexed by strip. loadGLTexture must run with a current
 * GL context before draw. draw binds that texture and issues one triangle-strip call per strip
 * from those buffers.
 */
package com.brarobex.page.qibla.panorama

import android.content.Context
import android.graphics.BitmapFactory
import android.opengl.GLUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.opengles.GL10
import kotlin.math.cos
import kotlin.math.sin
import panorama.PowerUtil

class Sphere(depth: Int, radius: Float) {
    /**
     * Holds the single texture name from glGenTextures that draw binds.
     */
    private val mTextures = IntArray(1)

    private val mVertices: MutableList<FloatArray> = ArrayList()
    private val mVertexBuffer: MutableList<FloatBuffer> = ArrayList()
    private val mTextureBuffer: MutableList<FloatBuffer> = ArrayList()
    /**
     * Strip count is VERTEX_STRIP_NUMBER times pow(2, depth - 1); draw loops over exactly this
     * many buffers.
     */
    private val mTotalNumStrips: Int

    init {
        // Depth is clamped to 1..6, so 9 becomes 6 and 0 becomes 1.
        val currentDepth: Int = Math.max(1, Math.min(MAXIMUM_ALLOWED_DEPTH, depth))
        // We need to determine how many patches are needed based upon the users set depth.
        mTotalNumStrips =
            VERTEX_STRIP_NUMBER * PowerUtil.instance.pow(2, currentDepth - 1)
        // We now need to determine how many points to generate on each patch.
        val totalNumPoints = 3 * PowerUtil.instance.pow(2, currentDepth)
        // Calculate the height of each patch.
        val patchHeight = ((Math.PI * 2) / 3) / PowerUtil.instance.pow(2, currentDepth)
        // Angle between neighbouring strips.
        val stripVertexRotations = (Math.PI * 2) / mTotalNumStrips

        for (currentStrip in 0 until mTotalNumStrips) {
            // Used to store new arrays of vertices per strip into before adding them to main array.
            val stripVerticesVect = FloatArray(totalNumPoints * AMOUNT_OF_NUMBERS_PER_VERTEX_POINT)
            val stripVerticesText =
                FloatArray(totalNumPoints * AMOUNT_OF_NUMBERS_PER_TEXTURE_POINT)

            // Longitude of the current vertex.
            var currentVertexGennerationStrip = currentStrip * stripVertexRotations
            // Latitude of the current vertex, starting at the top.
            var currentPatchArc = Math.PI / 2
            // A counter holder used for the vertex data.
            var vecStripCount = 0
            // A counter holder used for the texture data.
            var textCounter = 0

            // Loop through all the depth vertices and add them, two per step.
            var i = 0
            // Each pass lowers the latitude by patchHeight, and there are totalNumPoints/2 passes.
            // For P = pow(2, depth), the drop is (3P/2)·(2π/3)/P = π, so every strip runs from π/2
            // down to -π/2.
            while (i < totalNumPoints) {
                var y = radius * sin(currentPatchArc)
                var z = radius * cos(currentPatchArc)

                // The point sits on a sphere with Y up: the ring radius z = radius·cos(latitude)
                // is split into X and Z by the longitude.
                stripVerticesVect[vecStripCount++] = (z * cos(currentVertexGennerationStrip)).toFloat()
                stripVerticesVect[vecStripCount++] = y.toFloat()
                stripVerticesVect[vecStripCount++] = (z * sin(currentVertexGennerationStrip)).toFloat()

                // u = 1 - longitude/2π, so longitude 0 maps to 1 and longitude π to 0.5.
                stripVerticesText[textCounter++] = (1 - currentVertexGennerationStrip / (Math.PI * 2)).toFloat()
                // v = 1 - (latitude + π/2)/π, so the top (π/2) maps to 0, the equator to 0.5 and
                // the bottom (-π/2) to 1.
                stripVerticesText[textCounter++] = (1 - (currentPatchArc + Math.PI / 2) / Math.PI).toFloat()

                currentPatchArc -= patchHeight
                // The second vertex of each pair sits half a strip width back from the first.
                // After the whole-width step below, the next pair starts half a width further on,
                // so the strip zigzags.
                currentVertexGennerationStrip -= stripVertexRotations / 2

                y = radius * sin(currentPatchArc)
                z = radius * cos(currentPatchArc)

                stripVerticesVect[vecStripCount++] = (z * cos(currentVertexGennerationStrip)).toFloat()
                stripVerticesVect[vecStripCount++] = y.toFloat()
                stripVerticesVect[vecStripCount++] = (z * sin(currentVertexGennerationStrip)).toFloat()

                stripVerticesText[textCounter++] = (1 - currentVertexGennerationStrip / (Math.PI * 2)).toFloat()
                stripVerticesText[textCounter++] = (1 - (currentPatchArc + Math.PI / 2) / Math.PI).toFloat()

                currentVertexGennerationStrip += stripVertexRotations

                i += 2
            }
            mVertices.add(stripVerticesVect)

            var byteBuffer: ByteBuffer = ByteBuffer.allocateDirect(stripVerticesVect.size * 32)
            // GL10 pointer calls read direct buffers in native byte order.
            byteBuffer.order(ByteOrder.nativeOrder())
            // Rewinding to 0 makes glVertexPointer read from the first vertex.
            mVertexBuffer.add(byteBuffer.asFloatBuffer().apply { put(mVertices[currentStrip]); position(0) })
            byteBuffer = ByteBuffer.allocateDirect(stripVerticesText.size * 32)
            byteBuffer.order(ByteOrder.nativeOrder())
            mTextureBuffer.add(byteBuffer.asFloatBuffer().apply { put(stripVerticesText); position(0) })

        }
    }

    fun loadGLTexture(gl: GL10, context: Context, texture: Int) {
        gl.glGenTextures(1, mTextures, 0)
        gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextures[0])
        // Minification uses nearest sampling and magnification linear; no mipmaps are generated.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST.toFloat())
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR.toFloat())
        val bitmap = BitmapFactory.decodeResource(context.resources, texture)
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0)
        // texImage2D has already uploaded the pixels, so the bitmap can be freed here.
        bitmap.recycle()
    }

    fun draw(gl: GL10) {
        gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextures[0])
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY)
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY)
        gl.glFrontFace(GL10.GL_CW)
        // Each strip holds totalNumPoints vertices, which glDrawArrays draws as one triangle
        // strip.
        for (i in 0 until mTotalNumStrips) {
            gl.glVertexPointer(NUM_FLOATS_PER_VERTEX, GL10.GL_FLOAT, 0, mVertexBuffer[i])
            gl.glTexCoordPointer(NUM_FLOATS_PER_TEXTURE, GL10.GL_FLOAT, 0, mTextureBuffer[i])
            // Render the vertexes as triangle strips.
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, mVertices[i].size / NUM_FLOATS_PER_VERTEX)
        }
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY)
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY)
    }


    companion object {
        private const val NUM_FLOATS_PER_VERTEX = 3
        private const val NUM_FLOATS_PER_TEXTURE = 2
        private const val VERTEX_STRIP_NUMBER = 5
        private const val AMOUNT_OF_NUMBERS_PER_VERTEX_POINT = 3
        private const val AMOUNT_OF_NUMBERS_PER_TEXTURE_POINT = 2
        private const val MAXIMUM_ALLOWED_DEPTH = 6
    }
}
