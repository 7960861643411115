package app.graphics

import android.opengl.GLES20

/**
 * The nine-slice program SlicedSprite draws with. sliceUniform holds the left, centre and right
 * widths of the source, sliceUvUniform the top, middle and bottom heights, and colorUniform the
 * stretched region (u1, v1, u2, v2), all in texture units. Left and top parts are sampled as they
 * are, the centre is squeezed back to its source size and the right and bottom parts are shifted
 * back by what the stretch added.
 */
class TextureMetrics {
    /**
     * The source has left, centre and right widths of 10 each, and the region is stretched to 50.
     * Then s 5 stays 5, s 25 maps to 10 + 15 * 10 / 30 = 15, and s 45 maps to 45 - 20 = 25. The
     * max keeps the divisor above zero when the edges fill the whole size.
     */
    val sizeAttr: Int = linkProgram(QUAD_VERTEX_SHADER,
        "precision mediump float;uniform vec4 vColor;uniform float u_alpha;uniform sampler2D u_TextureUnit;" +
        "uniform vec3 u_slices;uniform vec3 u_slicesV;uniform vec4 u_region;varying vec2 v_Texture;" +
        "float slice(float s, float size, vec3 parts) {" +
        "  if (s < parts.x) return s;" +
        "  if (s > size - parts.z) return s - (size - parts.x - parts.y - parts.z);" +
        "  return parts.x + (s - parts.x) * parts.y / max(size - parts.x - parts.z, 0.0001);}" +
        "void main() {" +
        "  vec2 st = vec2(slice(v_Texture.x - u_region.x, u_region.z - u_region.x, u_slices)," +
        "    slice(v_Texture.y - u_region.y, u_region.w - u_region.y, u_slicesV));" +
        "  vec4 result = texture2D(u_TextureUnit, u_region.xy + st) * vColor;" +
        "  gl_FragColor = vec4(result.rgb, result.a * u_alpha);}")
    /**
     * Each handle is the location of the name it is read with. Match them by that string; a name
     * the program does not use gives -1.
     */
    val texCoordAttr: Int = GLES20.glGetAttribLocation(sizeAttr, "vPosition")
    val boundsAttr: Int = GLES20.glGetUniformLocation(sizeAttr, "vColor")
    val stride: Int = GLES20.glGetUniformLocation(sizeAttr, "u_alpha")
    val boundsHandle: Int = GLES20.glGetUniformLocation(sizeAttr, "uMVPMatrix")
    val alphaHandle: Int = GLES20.glGetUniformLocation(sizeAttr, "uMatrixOrigin")
    val scaleHandle: Int = GLES20.glGetUniformLocation(sizeAttr, "uMatrixSize")
    val positionAttr: Int = GLES20.glGetAttribLocation(sizeAttr, "a_Texture")
    val samplerHandle: Int = GLES20.glGetUniformLocation(sizeAttr, "u_TextureUnit")
    val sliceUniform: Int = GLES20.glGetUniformLocation(sizeAttr, "u_slices")
    val sliceUvUniform: Int = GLES20.glGetUniformLocation(sizeAttr, "u_slicesV")
    val colorUniform: Int = GLES20.glGetUniformLocation(sizeAttr, "u_region")
}
