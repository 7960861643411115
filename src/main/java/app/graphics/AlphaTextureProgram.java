/*
 * Builds a GL ES 2.0 program that draws a textured shape, tints it by a color, fades it by a
 * global alpha and clips it to a box in texture space. The constructor compiles the vertex and
 * fragment shaders, links them and looks up each uniform and attribute location once. The getters
 * then hand those integers to drawing code, which must select the program with glUseProgram before
 * setting uniforms and drawing. The vertex stage places geometry by an origin and a size applied
 * ahead of the MVP matrix. The fragment stage divides the sampled color by its alpha before
 * tinting it.
 */
package app.graphics;

import android.opengl.GLES20;

/**
 * Instances hold only integer GL handles and locations, which mean something only in the GL
 * context that was current when the constructor ran.
 */
public final class AlphaTextureProgram {
    private final String fragmentShaderSource;
    private final String vertexShaderSource;
    /**
     * The location fields below are set once by the constructor and are -1 for any name the linked
     * program does not expose.
     */
    private int alphaBordersUniform;
    private int alphaUniform;
    private int colorUniform;
    /**
     * Handle of the linked program object; pass it to glUseProgram before using any of the
     * locations.
     */
    private int program;
    private int matrixOriginUniform;
    private int matrixSizeUniform;
    private int mvpMatrixUniform;
    private int positionAttrib;
    private int textureCoordAttrib;
    private int textureUnitUniform;

    /**
     * Must run on a thread with a current GL ES 2.0 context, because every GLES20 call here acts
     * on that context.
     */
    public AlphaTextureProgram() {
        // The vertex shader moves the MVP matrix to uMatrixOrigin and scales its x and y axes by uMatrixSize.
        vertexShaderSource = "uniform mat4 uMVPMatrix;" +
                "uniform vec2 uMatrixOrigin;" +
                "uniform vec2 uMatrixSize;" +
                "attribute vec4 vPosition;" +
                "attribute vec2 a_Texture;" +
                "varying vec2 v_Texture;" +
                "void main() {" +
                "  mat4 matrix = mat4(0);" +
                "  matrix[0][0] = uMVPMatrix[0][0];" +
                "  matrix[0][1] = uMVPMatrix[0][1];" +
                "  matrix[0][2] = uMVPMatrix[0][2];" +
                "  matrix[0][3] = uMVPMatrix[0][3];" +
                "  matrix[1][0] = uMVPMatrix[1][0];" +
                "  matrix[1][1] = uMVPMatrix[1][1];" +
                "  matrix[1][2] = uMVPMatrix[1][2];" +
                "  matrix[1][3] = uMVPMatrix[1][3];" +
                "  matrix[2][0] = uMVPMatrix[2][0];" +
                "  matrix[2][1] = uMVPMatrix[2][1];" +
                "  matrix[2][2] = uMVPMatrix[2][2];" +
                "  matrix[2][3] = uMVPMatrix[2][3];" +
                "  matrix[3][0] = uMVPMatrix[3][0] + uMVPMatrix[0][0] * uMatrixOrigin[0] + uMVPMatrix[1][0] * uMatrixOrigin[1];" +
                "  matrix[3][1] = uMVPMatrix[3][1] + uMVPMatrix[0][1] * uMatrixOrigin[0] + uMVPMatrix[1][1] * uMatrixOrigin[1];" +
                "  matrix[3][2] = uMVPMatrix[3][2] + uMVPMatrix[0][2] * uMatrixOrigin[0] + uMVPMatrix[1][2] * uMatrixOrigin[1];" +
                "  matrix[3][3] = uMVPMatrix[3][3] + uMVPMatrix[0][3] * uMatrixOrigin[0] + uMVPMatrix[1][3] * uMatrixOrigin[1];" +
                "  matrix[0][0] = matrix[0][0] * uMatrixSize[0];" +
                "  matrix[0][1] = matrix[0][1] * uMatrixSize[0];" +
                "  matrix[0][2] = matrix[0][2] * uMatrixSize[0];" +
                "  matrix[0][3] = matrix[0][3] * uMatrixSize[0];" +
                "  matrix[1][0] = matrix[1][0] * uMatrixSize[1];" +
                "  matrix[1][1] = matrix[1][1] * uMatrixSize[1];" +
                "  matrix[1][2] = matrix[1][2] * uMatrixSize[1];" +
                "  matrix[1][3] = matrix[1][3] * uMatrixSize[1];" +
                "  gl_Position = matrix * vPosition;" +
                "  v_Texture = a_Texture;" +
                "}";
        // u_alphaBorders is read as (minU, minV, maxU, maxV). A texture coordinate outside that
        // box gives transparent black, and one exactly on an edge is kept because the tests are
        // strict. Inside the box, rgb is divided by the texel alpha, multiplied by vColor, and the
        // alpha is scaled by u_alpha. For example, texel (0.25,0.25,0.25,0.5) becomes
        // (0.5,0.5,0.5,0.5); times vColor (1,0,0,1) that gives (0.5,0,0,0.5); and u_alpha 0.5
        // leaves alpha 0.25.
        fragmentShaderSource = "precision mediump float;" +
                "uniform vec4 vColor;" +
                "uniform float u_alpha;" +
                "uniform sampler2D u_TextureUnit;" +
                "uniform vec4 u_alphaBorders;" +
                "varying vec2 v_Texture;" +
                "void main() {" +
                "  if (v_Texture.x < u_alphaBorders.r || v_Texture.x > u_alphaBorders.b || v_Texture.y < u_alphaBorders.g || v_Texture.y > u_alphaBorders.a) {" +
                "    gl_FragColor = vec4(0);" +
                "  } else {" +
                "    vec4 tex = texture2D(u_TextureUnit, v_Texture);" +
                "    tex = vec4(tex.rgb/tex.a, tex.a);" +
                "    vec4 result = tex * vColor;" +
                "    gl_FragColor = vec4(result.rgb, result.a * u_alpha);" +
                "  }" +
                "}";
        // Compiles text identical to vertexShaderSource. The matrix it builds equals uMVPMatrix ×
        // translate(uMatrixOrigin) × scale(uMatrixSize), so with origin (10,20) and size (100,50)
        // a vertex at (1,1) lands at (110,70) before the MVP transform.
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, "uniform mat4 uMVPMatrix;" +
                "uniform vec2 uMatrixOrigin;" +
                "uniform vec2 uMatrixSize;" +
                "attribute vec4 vPosition;" +
                "attribute vec2 a_Texture;" +
                "varying vec2 v_Texture;" +
                "void main() {" +
                "  mat4 matrix = mat4(0);" +
                "  matrix[0][0] = uMVPMatrix[0][0];" +
                "  matrix[0][1] = uMVPMatrix[0][1];" +
                "  matrix[0][2] = uMVPMatrix[0][2];" +
                "  matrix[0][3] = uMVPMatrix[0][3];" +
                "  matrix[1][0] = uMVPMatrix[1][0];" +
                "  matrix[1][1] = uMVPMatrix[1][1];" +
                "  matrix[1][2] = uMVPMatrix[1][2];" +
                "  matrix[1][3] = uMVPMatrix[1][3];" +
                "  matrix[2][0] = uMVPMatrix[2][0];" +
                "  matrix[2][1] = uMVPMatrix[2][1];" +
                "  matrix[2][2] = uMVPMatrix[2][2];" +
                "  matrix[2][3] = uMVPMatrix[2][3];" +
                "  matrix[3][0] = uMVPMatrix[3][0] + uMVPMatrix[0][0] * uMatrixOrigin[0] + uMVPMatrix[1][0] * uMatrixOrigin[1];" +
                "  matrix[3][1] = uMVPMatrix[3][1] + uMVPMatrix[0][1] * uMatrixOrigin[0] + uMVPMatrix[1][1] * uMatrixOrigin[1];" +
                "  matrix[3][2] = uMVPMatrix[3][2] + uMVPMatrix[0][2] * uMatrixOrigin[0] + uMVPMatrix[1][2] * uMatrixOrigin[1];" +
                "  matrix[3][3] = uMVPMatrix[3][3] + uMVPMatrix[0][3] * uMatrixOrigin[0] + uMVPMatrix[1][3] * uMatrixOrigin[1];" +
                "  matrix[0][0] = matrix[0][0] * uMatrixSize[0];" +
                "  matrix[0][1] = matrix[0][1] * uMatrixSize[0];" +
                "  matrix[0][2] = matrix[0][2] * uMatrixSize[0];" +
                "  matrix[0][3] = matrix[0][3] * uMatrixSize[0];" +
                "  matrix[1][0] = matrix[1][0] * uMatrixSize[1];" +
                "  matrix[1][1] = matrix[1][1] * uMatrixSize[1];" +
                "  matrix[1][2] = matrix[1][2] * uMatrixSize[1];" +
                "  matrix[1][3] = matrix[1][3] * uMatrixSize[1];" +
                "  gl_Position = matrix * vPosition;" +
                "  v_Texture = a_Texture;" +
                "}");
        // Compiles text identical to fragmentShaderSource, so an edit to either copy has to be
        // mirrored in the other for the field to match what runs.
        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, "precision mediump float;" +
                "uniform vec4 vColor;" +
                "uniform float u_alpha;" +
                "uniform sampler2D u_TextureUnit;" +
                "uniform vec4 u_alphaBorders;" +
                "varying vec2 v_Texture;" +
                "void main() {" +
                "  if (v_Texture.x < u_alphaBorders.r || v_Texture.x > u_alphaBorders.b || v_Texture.y < u_alphaBorders.g || v_Texture.y > u_alphaBorders.a) {" +
                "    gl_FragColor = vec4(0);" +
                "  } else {" +
                "    vec4 tex = texture2D(u_TextureUnit, v_Texture);" +
                "    tex = vec4(tex.rgb/tex.a, tex.a);" +
                "    vec4 result = tex * vColor;" +
                "    gl_FragColor = vec4(result.rgb, result.a * u_alpha);" +
                "  }" +
                "}");
        // Both shaders are attached before linking, and the location lookups that follow give
        // usable values only after glLinkProgram has run on this program.
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // Each name must match a shader identifier exactly. A misspelled or inactive name yields
        // -1, and GL silently ignores uniform updates at location -1.
        positionAttrib = GLES20.glGetAttribLocation(program, "vPosition");
        mvpMatrixUniform = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        matrixOriginUniform = GLES20.glGetUniformLocation(program, "uMatrixOrigin");
        matrixSizeUniform = GLES20.glGetUniformLocation(program, "uMatrixSize");
        colorUniform = GLES20.glGetUniformLocation(program, "vColor");
        alphaUniform = GLES20.glGetUniformLocation(program, "u_alpha");
        textureCoordAttrib = GLES20.glGetAttribLocation(program, "a_Texture");
        textureUnitUniform = GLES20.glGetUniformLocation(program, "u_TextureUnit");
        alphaBordersUniform = GLES20.glGetUniformLocation(program, "u_alphaBorders");
    }

    /**
     * Creates a shader object of the given type, loads the source into it and compiles it,
     * returning the handle so the constructor can attach it to the program.
     */
    private int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /**
     * Location of the vec4 clip box in texture coordinates: (0,0,1,1) shows the whole texture,
     * while (0,0,0.5,1) shows only its left half.
     */
    public int getAlphaBordersLocation() {
        return alphaBordersUniform;
    }

    /**
     * Location of the float that scales the final alpha: 1 keeps the tinted alpha, and 0 makes
     * every fragment fully transparent.
     */
    public int getAlphaLocation() {
        return alphaUniform;
    }

    /**
     * Location of the vec4 tint multiplied into each divided texel; white (1,1,1,1) keeps the
     * texel's own color and alpha.
     */
    public int getColorLocation() {
        return colorUniform;
    }

    public int getMvpMatrixLocation() {
        return mvpMatrixUniform;
    }

    /**
     * Location of the vec2 translation applied in front of the MVP matrix, after the size scale.
     */
    public int getMatrixOriginLocation() {
        return matrixOriginUniform;
    }

    /**
     * Location of the vec2 that scales vertex x and y before the origin is added.
     */
    public int getMatrixSizeLocation() {
        return matrixSizeUniform;
    }

    /**
     * Attribute location for vertex positions, read as vec4, so missing z and w components default
     * to 0 and 1.
     */
    public int getPositionLocation() {
        return positionAttrib;
    }

    public int getProgram() {
        return program;
    }

    /**
     * Attribute location for per-vertex texture coordinates, passed unchanged to the fragment
     * stage, where they are both sampled and compared with the clip box.
     */
    public int getTextureCoordLocation() {
        return textureCoordAttrib;
    }

    /**
     * Location of the sampler; set it with glUniform1i to the texture unit index, for example 0
     * for GL_TEXTURE0.
     */
    public int getTextureUnitLocation() {
        return textureUnitUniform;
    }
}
