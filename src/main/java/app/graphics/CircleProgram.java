/*
 * Builds and links a GL ES 2.0 program that draws a soft-edged disc inside a quad, and keeps the
 * handles callers need to feed it. The constructor compiles both shader sources, links them, and
 * then looks up every attribute and uniform location. The getters only hand back those stored
 * ints. All GL calls here need a current GL context on the calling thread, so the object must be
 * created on the render thread.
 */
package app.graphics;

import android.opengl.GLES20;

public final class CircleProgram {
    /**
     * Each location field holds the index GL returned for the matching shader name after linking,
     * or -1 if the linker found that name inactive.
     */
    private int alphaLocation;
    private int colorLocation;
    private int matrixOriginLocation;
    private int matrixSizeLocation;
    private int mvpMatrixLocation;
    private int originLocation;
    private int positionLocation;
    private int program;
    private int radiusLocation;
    private int scaleLocation;
    /**
     * The position matrix is built as uMVPMatrix * translate(uMatrixOrigin) * scale(uMatrixSize).
     * The translation column is the MVP applied to (originX, originY, 0, 1), and the first two
     * columns are then scaled by the size. For example, size (100, 50) and origin (10, 20) map
     * vertex (1, 1) to (110, 70) before the MVP.
     */
    private final String vertexSource = "uniform mat4 uMVPMatrix;uniform vec2 uMatrixOrigin;uniform vec2 uMatrixSize;attribute vec4 vPosition;void main() {  mat4 matrix = mat4(0);  matrix[0][0] = uMVPMatrix[0][0];  matrix[0][1] = uMVPMatrix[0][1];  matrix[0][2] = uMVPMatrix[0][2];  matrix[0][3] = uMVPMatrix[0][3];  matrix[1][0] = uMVPMatrix[1][0];  matrix[1][1] = uMVPMatrix[1][1];  matrix[1][2] = uMVPMatrix[1][2];  matrix[1][3] = uMVPMatrix[1][3];  matrix[2][0] = uMVPMatrix[2][0];  matrix[2][1] = uMVPMatrix[2][1];  matrix[2][2] = uMVPMatrix[2][2];  matrix[2][3] = uMVPMatrix[2][3];  matrix[3][0] = uMVPMatrix[3][0] + uMVPMatrix[0][0] * uMatrixOrigin[0] + uMVPMatrix[1][0] * uMatrixOrigin[1];  matrix[3][1] = uMVPMatrix[3][1] + uMVPMatrix[0][1] * uMatrixOrigin[0] + uMVPMatrix[1][1] * uMatrixOrigin[1];  matrix[3][2] = uMVPMatrix[3][2] + uMVPMatrix[0][2] * uMatrixOrigin[0] + uMVPMatrix[1][2] * uMatrixOrigin[1];  matrix[3][3] = uMVPMatrix[3][3] + uMVPMatrix[0][3] * uMatrixOrigin[0] + uMVPMatrix[1][3] * uMatrixOrigin[1];  matrix[0][0] = matrix[0][0] * uMatrixSize[0];  matrix[0][1] = matrix[0][1] * uMatrixSize[0];  matrix[0][2] = matrix[0][2] * uMatrixSize[0];  matrix[0][3] = matrix[0][3] * uMatrixSize[0];  matrix[1][0] = matrix[1][0] * uMatrixSize[1];  matrix[1][1] = matrix[1][1] * uMatrixSize[1];  matrix[1][2] = matrix[1][2] * uMatrixSize[1];  matrix[1][3] = matrix[1][3] * uMatrixSize[1];  gl_Position = matrix * vPosition;}";
    /**
     * Coverage compares dist²/u_radius against u_radius, which amounts to comparing distance with
     * radius. With radius 10 and scale 2, a pixel is fully opaque where d² ≤ 80 (about 8.94 px),
     * fades out to 10 px, and is zero beyond that. u_origin is in window pixels, because it is
     * tested against gl_FragCoord.
     */
    private final String fragmentSource = "precision mediump float;uniform vec4 vColor;uniform float u_alpha;uniform vec2 u_origin;uniform float u_radius;uniform float u_scale;float circle(in vec2 _st) {  vec2 dist = _st - u_origin;  return 1. - smoothstep(u_radius - u_scale,  u_radius,  dot(dist, dist) / u_radius);}void main() {  gl_FragColor = vec4(vColor.rgb, vColor.a * circle(gl_FragCoord.xy) * u_alpha);}";

    /**
     * Creates a shader object of the given type, uploads the source, compiles it, and returns the
     * handle for attaching.
     */
    private final int compileShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /**
     * The order is fixed: both shaders are compiled before the program is created, and they are
     * attached before linking.
     */
    public CircleProgram() {
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int glCreateProgram = GLES20.glCreateProgram();
        this.program = glCreateProgram;
        GLES20.glAttachShader(glCreateProgram, vertexShader);
        GLES20.glAttachShader(this.program, fragmentShader);
        GLES20.glLinkProgram(this.program);
        // Locations are queried only after glLinkProgram, because GL assigns them at link time.
        this.positionLocation = GLES20.glGetAttribLocation(this.program, "vPosition");
        this.mvpMatrixLocation = GLES20.glGetUniformLocation(this.program, "uMVPMatrix");
        this.matrixOriginLocation = GLES20.glGetUniformLocation(this.program, "uMatrixOrigin");
        this.matrixSizeLocation = GLES20.glGetUniformLocation(this.program, "uMatrixSize");
        this.colorLocation = GLES20.glGetUniformLocation(this.program, "vColor");
        this.alphaLocation = GLES20.glGetUniformLocation(this.program, "u_alpha");
        this.originLocation = GLES20.glGetUniformLocation(this.program, "u_origin");
        this.radiusLocation = GLES20.glGetUniformLocation(this.program, "u_radius");
        this.scaleLocation = GLES20.glGetUniformLocation(this.program, "u_scale");
    }

    /**
     * Like the other getters, this returns a location to pass to glUniform* or
     * glVertexAttribPointer while getProgram() is the active program.
     */
    public final int getAlphaLocation() {
        return this.alphaLocation;
    }

    public final int getColorLocation() {
        return this.colorLocation;
    }

    public final int getMvpMatrixLocation() {
        return this.mvpMatrixLocation;
    }

    public final int getMatrixOriginLocation() {
        return this.matrixOriginLocation;
    }

    public final int getMatrixSizeLocation() {
        return this.matrixSizeLocation;
    }

    public final int getOriginLocation() {
        return this.originLocation;
    }

    public final int getPositionLocation() {
        return this.positionLocation;
    }

    /**
     * This is the handle for glUseProgram, which must be current before any of these locations are
     * written.
     */
    public final int getProgram() {
        return this.program;
    }

    public final int getRadiusLocation() {
        return this.radiusLocation;
    }

    /**
     * The value written here sets the width of the fade band, measured in the same dist²/radius
     * units as u_radius.
     */
    public final int getScaleLocation() {
        return this.scaleLocation;
    }
}
