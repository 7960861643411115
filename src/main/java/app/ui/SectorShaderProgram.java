/*
 * Builds an OpenGL ES 2.0 program that draws a soft-edged circular sector, and caches its
 * attribute and uniform locations. The constructor compiles both shaders, links them and looks up
 * every location in that order, so it needs a current GL context on the calling thread. The
 * getters only return the cached ints for a renderer to bind values to. The vertex shader places a
 * unit shape at an origin with a given size. The fragment shader keeps only pixels inside the
 * sector's angle range and radius, fading the rim.
 */
package app.ui;

import android.opengl.GLES20;

public final class SectorShaderProgram {
    private final String vertexShaderSource;

    private final String fragmentShaderSource;

    /**
     * Set once in the constructor from glCreateProgram; the renderer passes it to glUseProgram
     * through getProgramId.
     */
    private int programId;

    private int positionHandle;

    private int mvpMatrixHandle;

    private int matrixOriginHandle;

    private int matrixSizeHandle;

    private int colorHandle;

    private int alphaHandle;

    private int originHandle;

    private int radiusHandle;

    private int sectorHandle;

    private int scaleHandle;

    /**
     * Creates a shader object of the given type, loads the source, compiles it and returns the id
     * as soon as glCompileShader returns.
     */
    private final int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /**
     * Each getter returns a location cached by the constructor. GL reports -1 for a name that is
     * not an active variable in the linked program, and uniform calls with -1 are silently
     * ignored.
     */
    public final int getAlphaHandle() {
        return this.alphaHandle;
    }

    public final int getColorHandle() {
        return this.colorHandle;
    }

    public final int getProgramId() {
        return this.programId;
    }

    public final int getPositionHandle() {
        return this.positionHandle;
    }

    public final int getMatrixSizeHandle() {
        return this.matrixSizeHandle;
    }

    public final int getOriginHandle() {
        return this.originHandle;
    }

    public final int getMvpMatrixHandle() {
        return this.mvpMatrixHandle;
    }

    public final int getMatrixOriginHandle() {
        return this.matrixOriginHandle;
    }

    public final int getRadiusHandle() {
        return this.radiusHandle;
    }

    public final int getScaleHandle() {
        return this.scaleHandle;
    }

    public final int getSectorHandle() {
        return this.sectorHandle;
    }

    public SectorShaderProgram() {
        // GLSL indexes matrix[column][row], so column 3 becomes uMVPMatrix times a translation by
        // uMatrixOrigin. Columns 0 and 1 are then scaled by uMatrixSize, giving MVP *
        // translate(origin) * scale(size) * vPosition. Column 3 is built from the unscaled matrix
        // first; scaling before it would also multiply the origin by the size. Example: origin
        // (100, 50), size (20, 30) and vertex (1, 1) reach the MVP as (120, 80).
        this.vertexShaderSource = "uniform mat4 uMVPMatrix;" +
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

        // isAngleBetween sorts the two angles and rejects spans under 0.1 degree, so u_sector 0
        // draws nothing. It then folds all three angles into [0, 360) with GLSL mod. An ordered
        // pair is tested as an inclusive range; otherwise the test wraps past 360. main asks for
        // the span from 90 degrees, pointing up in window coordinates, to 90 - u_sector, which
        // sweeps clockwise. With u_sector 90 the range is 0 to 90. With 270 it becomes 180
        // wrapping to 90. With 360 both ends fold to 90, and the wrap test accepts every angle,
        // giving a full disc. sector measures from u_origin in gl_FragCoord window pixels and
        // fades over dot(dist, dist) / u_radius. That value reaches u_radius exactly at distance
        // u_radius, so with radius 100 and scale 10 pixels are opaque inside about 94.9 and
        // transparent beyond 100. The result multiplies vColor alpha together with u_alpha.
        this.fragmentShaderSource = "precision mediump float;" +
                "uniform vec4 vColor;" +
                "uniform float u_alpha;" +
                "uniform vec2 u_origin;" +
                "uniform float u_radius;" +
                "uniform float u_sector;" +
                "uniform float u_scale;" +

                "bool isAngleBetween(float target, float angle1, float angle2) {" +
                "  float startAngle = min(angle1, angle2);" +
                "  float endAngle = max(angle1, angle2);" +
                "  if (endAngle - startAngle < 0.1) {" +
                "    return false;" +
                "  }" +
                "  target = mod((360. + (mod(target, 360.))), 360.);" +
                "  startAngle = mod((360. + startAngle), 360.);" +
                "  endAngle = mod((360. + endAngle), 360.);" +
                "  if (startAngle < endAngle) return startAngle <= target && target <= endAngle;" +
                "  return startAngle <= target || target <= endAngle;" +
                "}" +

                "float sector(in vec2 _st, float startAngle, float endAngle) {" +
                "  vec2 dist = _st - u_origin;" +
                "  float angle = degrees(atan(dist.y, dist.x));" +
                "  if (isAngleBetween(angle, startAngle, endAngle)) {" +
                "    return 1. - smoothstep(u_radius - u_scale, u_radius, dot(dist, dist) / u_radius);" +
                "  } else {" +
                "    return 0.;" +
                "  }" +
            "}" +

            "void main() {" +
                "  gl_FragColor = vec4(vColor.rgb, vColor.a * sector(gl_FragCoord.xy, 90.0, 90.0 - u_sector) * u_alpha);" +
            "}";

        int vertexShader = this.compileShader(GLES20.GL_VERTEX_SHADER, this.vertexShaderSource);
        int fragmentShader = this.compileShader(GLES20.GL_FRAGMENT_SHADER, this.fragmentShaderSource);

        // Shaders must be attached before linking, and the link step combines both stages into one
        // program.
        this.programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(this.programId, vertexShader);
        GLES20.glAttachShader(this.programId, fragmentShader);
        GLES20.glLinkProgram(this.programId);

        // Locations are read only after glLinkProgram, because GL assigns them at link time. The
        // strings must match the GLSL declarations exactly, or the handle comes back -1.
        this.positionHandle = GLES20.glGetAttribLocation(this.programId, "vPosition");
        this.mvpMatrixHandle = GLES20.glGetUniformLocation(this.programId, "uMVPMatrix");
        this.matrixOriginHandle = GLES20.glGetUniformLocation(this.programId, "uMatrixOrigin");
        this.matrixSizeHandle = GLES20.glGetUniformLocation(this.programId, "uMatrixSize");
        this.colorHandle = GLES20.glGetUniformLocation(this.programId, "vColor");
        this.alphaHandle = GLES20.glGetUniformLocation(this.programId, "u_alpha");
        this.originHandle = GLES20.glGetUniformLocation(this.programId, "u_origin");
        this.radiusHandle = GLES20.glGetUniformLocation(this.programId, "u_radius");
        this.sectorHandle = GLES20.glGetUniformLocation(this.programId, "u_sector");
        this.scaleHandle = GLES20.glGetUniformLocation(this.programId, "u_scale");
    }
}
