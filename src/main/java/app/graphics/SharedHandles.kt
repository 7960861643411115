package app.graphics

import android.opengl.GLES20

/**
 * The solid-colour program GlSolidShape draws with: the stage's unit quad placed by uMatrixOrigin
 * and sized by uMatrixSize, filled with vColor at u_alpha.
 */
class SharedHandles {
    /**
     * The program links when the object is made, so it must be made on the GL thread with a
     * current context.
     */
    val programHandle: Int = linkProgram(QUAD_VERTEX_SHADER,
        "precision mediump float;uniform vec4 vColor;uniform float u_alpha;" +
        "void main() {  gl_FragColor = vec4(vColor.rgb, vColor.a * u_alpha);}")
    /**
     * Read right after linking. A name the linked program does not use gives -1.
     */
    val positionAttrib: Int = GLES20.glGetAttribLocation(programHandle, "vPosition")
    val colorUniform: Int = GLES20.glGetUniformLocation(programHandle, "vColor")
    val alphaUniform: Int = GLES20.glGetUniformLocation(programHandle, "u_alpha")
    val matrixUniform: Int = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix")
    val offsetUniform: Int = GLES20.glGetUniformLocation(programHandle, "uMatrixOrigin")
    val sizeUniform: Int = GLES20.glGetUniformLocation(programHandle, "uMatrixSize")
}

/**
 * The vertex shader of the new programs: uMVPMatrix times the quad vertex scaled by uMatrixSize
 * and moved by uMatrixOrigin, the same placement the older programs spell out per matrix cell.
 * v_Texture passes a_Texture on where a program samples a texture.
 */
internal const val QUAD_VERTEX_SHADER = "uniform mat4 uMVPMatrix;uniform vec2 uMatrixOrigin;uniform vec2 uMatrixSize;" +
    "attribute vec4 vPosition;attribute vec2 a_Texture;varying vec2 v_Texture;" +
    "void main() {  gl_Position = uMVPMatrix * vec4(uMatrixOrigin + uMatrixSize * vPosition.xy, 0.0, 1.0);" +
    "  v_Texture = a_Texture;}"

/**
 * Compiles and links a program on the GL thread; like the other programs, no status is checked.
 */
internal fun linkProgram(vertexSource: String, fragmentSource: String): Int {
    // Places each vertex at uMatrixOrigin + uMatrixSize * vertex. Vertex (-1, 1) with size (50,
    // 20) and origin (100, 200) lands at (50, 220).
    val program = GLES20.glCreateProgram()
    for ((type, source) in listOf(GLES20.GL_VERTEX_SHADER to vertexSource, GLES20.GL_FRAGMENT_SHADER to fragmentSource)) {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        GLES20.glAttachShader(program, shader)
    }
    // Linking happens only after both shaders are attached.
    GLES20.glLinkProgram(program)
    return program
}
