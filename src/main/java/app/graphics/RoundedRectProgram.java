/*
 * Builds a GL ES 2.0 program that fills a rounded rectangle with a solid color and an optional
 * outline, softened over one pixel at the edges. The vertex stage positions geometry in the same
 * way as AlphaTextureProgram. The fragment stage decides coverage from each fragment's window
 * position relative to u_origin and u_size, not from the vertices, so the drawn geometry must
 * cover the whole rectangle for all of it to appear. The constructor compiles, links and records
 * every location once. Drawing code then selects the program with glUseProgram and sets the
 * uniforms through the getters.
 */
package app.graphics;

import android.opengl.GLES20;

/**
 * Instances hold only GL handles and locations, which are valid only in the context that was
 * current during construction.
 */
public final class RoundedRectProgram {
    private final String fragmentShaderSource;
    private final String vertexShaderSource;
    /**
     * Each location field below is assigned once in the constructor and is -1 if the linked
     * program has no active variable of that name.
     */
    private int alphaUniform;
    private int borderColorUniform;
    private int borderUniform;
    private int colorUniform;
    private int cornerUniform;
    /**
     * Handle of the linked program; it must be current through glUseProgram before any uniform is
     * set through these locations.
     */
    private int program;
    private int matrixOriginUniform;
    private int matrixSizeUniform;
    private int mvpMatrixUniform;
    private int originUniform;
    private int positionAttrib;
    private int sizeUniform;

    /**
     * Every GLES20 call here needs a current GL ES 2.0 context on the calling thread.
     */
    public RoundedRectProgram() {
        // The vertex shader moves the MVP matrix to uMatrixOrigin and scales its x and y axes by uMatrixSize.
        vertexShaderSource = "uniform mat4 uMVPMatrix;" +
            "uniform vec2 uMatrixOrigin;" +
            "uniform vec2 uMatrixSize;" +
            "attribute vec4 vPosition;" +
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
            "}";
        // roundedRect returns coverage for a box of the given full size centred on dist = 0. It
        // shrinks the half size by corner, measures how far the point lies past that inner box,
        // and fades from 1 to 0 as that distance goes from corner - 1 to corner. With size
        // (100,40) and corner 10, the inner half size is (40,10). A fragment at dist (45,0) then
        // has d = 5 and coverage 1; at (49.5,0), d = 9.5 gives 0.5; at (50,0), coverage is 0.
        fragmentShaderSource = "precision mediump float;" +
            "uniform vec4 vColor;" +
            "uniform float u_alpha;" +
            "uniform vec2 u_origin;" +
            "uniform vec2 u_size;" +
            "uniform float u_corner;" +
            "uniform float u_border;" +
            "uniform vec4 u_borderColor;" +
            "float roundedRect(in vec2 dist, in vec2 size, in float corner) {" +
            "  vec2 resultSize = size * 0.5 - vec2(corner);" +
            "  float d = length(max(abs(dist) - resultSize, 0.0));" +
            "  return 1.0 - smoothstep(corner - 1.0, corner, d);" +
            "}" +
            "void main() {" +
            "  vec2 dist = vec2(gl_FragCoord.x, gl_FragCoord.y) - vec2(u_origin.x, u_origin.y);" +
            "  float borderSize = u_border * 2.0;" +
            "  if (borderSize > 0.0) {" +
            "    borderSize = borderSize + 1.0;" +
            "  }" +
            "  float background = roundedRect(dist, u_size - vec2(borderSize), u_corner - u_border);" +
            "  float border = roundedRect(dist, u_size, u_corner);" +
            "  gl_FragColor = vec4(vColor.rgb * background + u_borderColor.rgb * (border - background), (background * vColor.a + (border - background) * u_borderColor.a) * u_alpha);" +
            "}";
        // Compiles text identical to vertexShaderSource, giving uMVPMatrix ×
        // translate(uMatrixOrigin) × scale(uMatrixSize). With origin (0,0) and size (2,3), a
        // vertex at (1,1) maps to (2,3) before projection.
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, "uniform mat4 uMVPMatrix;" +
            "uniform vec2 uMatrixOrigin;" +
            "uniform vec2 uMatrixSize;" +
            "attribute vec4 vPosition;" +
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
            "}");
        // Compiles text identical to fragmentShaderSource, so edits must be made in both. The fill
        // is a smaller box inset by the border: u_border 2 gives borderSize 5, so a (100,40) box
        // with corner 10 gets a (95,35) fill with corner 8. The ring where outer coverage exceeds
        // fill coverage takes u_borderColor. With u_border 0 both boxes match, border - background
        // is 0 and no outline shows. u_alpha scales the combined alpha last.
        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, "precision mediump float;" +
            "uniform vec4 vColor;" +
            "uniform float u_alpha;" +
            "uniform vec2 u_origin;" +
            "uniform vec2 u_size;" +
            "uniform float u_corner;" +
            "uniform float u_border;" +
            "uniform vec4 u_borderColor;" +
            "float roundedRect(in vec2 dist, in vec2 size, in float corner) {" +
            "  vec2 resultSize = size * 0.5 - vec2(corner);" +
            "  float d = length(max(abs(dist) - resultSize, 0.0));" +
            "  return 1.0 - smoothstep(corner - 1.0, corner, d);" +
            "}" +
            "void main() {" +
            "  vec2 dist = vec2(gl_FragCoord.x, gl_FragCoord.y) - vec2(u_origin.x, u_origin.y);" +
            "  float borderSize = u_border * 2.0;" +
            "  if (borderSize > 0.0) {" +
            "    borderSize = borderSize + 1.0;" +
            "  }" +
            "  float background = roundedRect(dist, u_size - vec2(borderSize), u_corner - u_border);" +
            "  float border = roundedRect(dist, u_size, u_corner);" +
            "  gl_FragColor = vec4(vColor.rgb * background + u_borderColor.rgb * (border - background), (background * vColor.a + (border - background) * u_borderColor.a) * u_alpha);" +
            "}");
        // Links only after both shaders are attached; the lookups below depend on the link having
        // run.
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // Names must match the shader text exactly, and a uniform the compiler finds unused would
        // report -1.
        positionAttrib = GLES20.glGetAttribLocation(program, "vPosition");
        mvpMatrixUniform = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        matrixOriginUniform = GLES20.glGetUniformLocation(program, "uMatrixOrigin");
        matrixSizeUniform = GLES20.glGetUniformLocation(program, "uMatrixSize");
        colorUniform = GLES20.glGetUniformLocation(program, "vColor");
        alphaUniform = GLES20.glGetUniformLocation(program, "u_alpha");
        originUniform = GLES20.glGetUniformLocation(program, "u_origin");
        sizeUniform = GLES20.glGetUniformLocation(program, "u_size");
        cornerUniform = GLES20.glGetUniformLocation(program, "u_corner");
        borderUniform = GLES20.glGetUniformLocation(program, "u_border");
        borderColorUniform = GLES20.glGetUniformLocation(program, "u_borderColor");
    }

    /**
     * Creates, loads and compiles a shader of the given type and returns its handle for the
     * constructor to attach.
     */
    private int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /**
     * Location of the float that multiplies the final alpha of both fill and outline.
     */
    public int getAlphaLocation() {
        return alphaUniform;
    }

    /**
     * Location of the vec4 outline color; its alpha is weighted by ring coverage before u_alpha is
     * applied.
     */
    public int getBorderColorLocation() {
        return borderColorUniform;
    }

    /**
     * Location of the float outline width in window pixels. 0 turns the outline off, and any
     * positive width w shrinks the fill size by 2 × w + 1.
     */
    public int getBorderLocation() {
        return borderUniform;
    }

    /**
     * Location of the vec4 fill color, weighted by fill coverage in both color and alpha.
     */
    public int getColorLocation() {
        return colorUniform;
    }

    /**
     * Location of the float outer corner radius in window pixels; the fill uses this radius minus
     * the border width.
     */
    public int getCornerLocation() {
        return cornerUniform;
    }

    /**
     * Location of the mat4 that the origin translation and size scale are applied in front of.
     */
    public int getMvpMatrixLocation() {
        return mvpMatrixUniform;
    }

    /**
     * Location of the vec2 translation added to vertex positions after scaling.
     */
    public int getMatrixOriginLocation() {
        return matrixOriginUniform;
    }

    /**
     * Location of the vec2 scale for vertex x and y.
     */
    public int getMatrixSizeLocation() {
        return matrixSizeUniform;
    }

    /**
     * Location of the vec2 rectangle centre in window pixels. It is compared with gl_FragCoord,
     * whose y counts up from the bottom of the viewport, and it is set separately from
     * uMatrixOrigin.
     */
    public int getOriginLocation() {
        return originUniform;
    }

    /**
     * Attribute location for vertex positions, read as vec4, so omitted z and w default to 0 and
     * 1.
     */
    public int getPositionLocation() {
        return positionAttrib;
    }

    public int getProgram() {
        return program;
    }

    /**
     * Location of the vec2 full width and height of the outer rectangle in window pixels; these
     * are full sizes, not half sizes.
     */
    public int getSizeLocation() {
        return sizeUniform;
    }
}
