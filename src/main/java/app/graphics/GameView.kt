package app.graphics

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * The GL view and its renderer. When the surface is created it makes and registers the programs
 * and the shared quad buffer, on a size change it resizes the stage, and each frame it clears with
 * the stage colour and draws the stage. Renders only when the update loop asks for it.
 */
open class GameView(context: Context) : GLSurfaceView(context), GLSurfaceView.Renderer {

    init {
        setEGLContextClientVersion(2)
        // Asks to keep the GL context through a pause, so the programs and the quad buffer need
        // not be remade.
        preserveEGLContextOnPause = true
        setRenderer(this)
        // Frames are drawn only when requestRender is called.
        renderMode = RENDERMODE_WHEN_DIRTY
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        val engine = GameEngine.instance
        // Holds the same lock as the update loop, so no node changes while the GL objects are set
        // up.
        synchronized(engine.lock) {
            // The shaders give straight alpha.
            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)

            // The unit quad as a strip: top-left, bottom-left, top-right, bottom-right. It stays
            // bound; the nodes read it at offset 0, three floats a vertex.
            val quad = floatArrayOf(-1f, 1f, 0f, -1f, -1f, 0f, 1f, 1f, 0f, 1f, -1f, 0f)
            // Four bytes a float: 12 floats give 48 bytes. GL reads only direct buffers in native
            // order.
            val buffer = ByteBuffer.allocateDirect(quad.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
            buffer.put(quad).position(0)
            // The buffer id goes into stage.viewport[0]. TextureSprite.unbind binds it again after
            // drawing.
            GLES20.glGenBuffers(1, engine.stage.viewport, 0)
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, engine.stage.viewport[0])
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, quad.size * 4, buffer, GLES20.GL_STATIC_DRAW)
            engine.stage.pointerId = -1

            // SharedHandles marks that the set was already registered, so a recreated surface does
            // not add the programs twice.
            if (engine.findShader(SharedHandles::class) == null) {
                listOf(TextureProgram(), CircleProgram(), SharedHandles(), RoundedRectProgram(),
                    AlphaTextureProgram(), TextureMetrics()).forEach { engine.addShader(it) }
            }
        }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        synchronized(GameEngine.instance.lock) {
            GameEngine.instance.stage.resize(width, height)
        }
    }

    override fun onDrawFrame(gl: GL10?) {
        val stage = GameEngine.instance.stage
        // Set every frame: building a cached texture clears with transparent black.
        GLES20.glClearColor(stage.config.redNormalized, stage.config.greenNormalized,
            stage.config.blueNormalized, stage.config.alpha)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        // The clear above stays outside the lock. The stage is drawn under it, so the update loop
        // cannot change nodes in the middle of a frame.
        synchronized(GameEngine.instance.lock) {
            stage.draw()
        }
    }

    /**
     * The stage colour changed; the next frame clears with it.
     */
    fun requestRedraw() {
        requestRender()
    }
}
