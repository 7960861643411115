/*
 * Builds and links a GL ES 2.0 program that draws a textured quad that can be moved, scaled and
 * rotated, with an overall alpha. The constructor compiles the vertex and fragment sources, links
 * them, and caches the attribute and uniform locations. Callers read these through the getters,
 * with getProgram() active, to set the matrices, alpha, rotation and texture unit, and to point
 * the position and texture-coordinate attributes at vertex data. Creation and use need a current
 * GL context on the calling thread.
 */
package app.graphics;

import android.opengl.GLES20;

public final class TextureProgram {
    /**
     * Each location is fixed at link time, and its value is -1 when GL reports that name as
     * inactive.
     */
    private int alphaLocation;
    private int matrixOriginLocation;
    private int matrixSizeLocation;
    private int mvpMatrixLocation;
    private int positionLocation;
    private int program;
    private int rotationLocation;
    private int textureCoordLocation;
    private int textureUnitLocation;
    /**
     * The transform is uMVPMatrix * translate(uMatrixOrigin) * rotate(u_rotation) *
     * scale(uMatrixSize). The quad is sized first, then turned about the origin point, then
     * placed. The rotation is about the z axis, in radians, and is skipped when u_rotation is
     * exactly 0. The texture coordinate is passed through unchanged to the fragment stage.
     */
    private final String vertexSource = "uniform mat4 uMVPMatrix;uniform vec2 uMatrixOrigin;uniform vec2 uMatrixSize;uniform float u_rotation;attribute vec4 vPosition;attribute vec2 a_Texture;varying vec2 v_Texture;void main() {  mat4 matrix = mat4(0.0);  matrix[0][0] = uMVPMatrix[0][0];  matrix[0][1] = uMVPMatrix[0][1];  matrix[0][2] = uMVPMatrix[0][2];  matrix[0][3] = uMVPMatrix[0][3];  matrix[1][0] = uMVPMatrix[1][0];  matrix[1][1] = uMVPMatrix[1][1];  matrix[1][2] = uMVPMatrix[1][2];  matrix[1][3] = uMVPMatrix[1][3];  matrix[2][0] = uMVPMatrix[2][0];  matrix[2][1] = uMVPMatrix[2][1];  matrix[2][2] = uMVPMatrix[2][2];  matrix[2][3] = uMVPMatrix[2][3];  matrix[3][0] = uMVPMatrix[3][0] + uMVPMatrix[0][0] * uMatrixOrigin[0] + uMVPMatrix[1][0] * uMatrixOrigin[1];  matrix[3][1] = uMVPMatrix[3][1] + uMVPMatrix[0][1] * uMatrixOrigin[0] + uMVPMatrix[1][1] * uMatrixOrigin[1];  matrix[3][2] = uMVPMatrix[3][2] + uMVPMatrix[0][2] * uMatrixOrigin[0] + uMVPMatrix[1][2] * uMatrixOrigin[1];  matrix[3][3] = uMVPMatrix[3][3] + uMVPMatrix[0][3] * uMatrixOrigin[0] + uMVPMatrix[1][3] * uMatrixOrigin[1];  if (u_rotation != 0.0) {    float c = cos(u_rotation);    float s = sin(u_rotation);    mat4 rotationMatrix = mat4(0.0);    rotationMatrix[0][0] = c;    rotationMatrix[0][1] = s;    rotationMatrix[0][2] = 0.0;    rotationMatrix[0][3] = 0.0;    rotationMatrix[1][0] = -s;    rotationMatrix[1][1] = c;    rotationMatrix[1][2] = 0.0;    rotationMatrix[1][3] = 0.0;    rotationMatrix[2][0] = 0.0;    rotationMatrix[2][1] = 0.0;    rotationMatrix[2][2] = 1.0;    rotationMatrix[2][3] = 0.0;    rotationMatrix[3][0] = 0.0;    rotationMatrix[3][1] = 0.0;    rotationMatrix[3][2] = 0.0;    rotationMatrix[3][3] = 1.0;    matrix = matrix * rotationMatrix;  }  matrix[0][0] = matrix[0][0] * uMatrixSize[0];  matrix[0][1] = matrix[0][1] * uMatrixSize[0];  matrix[0][2] = matrix[0][2] * uMatrixSize[0];  matrix[0][3] = matrix[0][3] * uMatrixSize[0];  matrix[1][0] = matrix[1][0] * uMatrixSize[1];  matrix[1][1] = matrix[1][1] * uMatrixSize[1];  matrix[1][2] = matrix[1][2] * uMatrixSize[1];  matrix[1][3] = matrix[1][3] * uMatrixSize[1];  gl_Position = matrix * vPosition;  v_Texture = a_Texture;}";
    /**
     * A texel alpha strictly between 0 and 1 is raised to its square root, so 0.25 becomes 0.5 and
     * 0.81 becomes 0.9, which strengthens partly transparent edges. Alphas of 0 and 1 keep their
     * value. The final alpha is then multiplied by u_alpha, while the RGB comes straight from the
     * texture.
     */
    private final String fragmentSource = "precision mediump float;uniform float u_alpha;uniform sampler2D u_TextureUnit;varying vec2 v_Texture;void main() {  vec4 tex = texture2D(u_TextureUnit, v_Texture);  float alpha = tex.a;  if (tex.a > 0.0 && tex.a < 1.0) {    alpha = sqrt(tex.a);  }  gl_FragColor = vec4(tex.rgb, alpha * u_alpha);}";

    /**
     * Creates a shader object of the given type, sets its source, compiles it, and returns the
     * handle for attaching.
     */
    private final int compileShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /**
     * Both shaders are compiled first and then attached to the new program before linking. The
     * location lookups below depend on the link having run.
     */
    public TextureProgram() {
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int glCreateProgram = GLES20.glCreateProgram();
        this.program = glCreateProgram;
        GLES20.glAttachShader(glCreateProgram, vertexShader);
        GLES20.glAttachShader(this.program, fragmentShader);
        GLES20.glLinkProgram(this.program);
        // Position and texture coordinate are vertex attributes, fetched with glGetAttribLocation.
        // The rest are uniforms.
        this.positionLocation = GLES20.glGetAttribLocation(this.program, "vPosition");
        this.mvpMatrixLocation = GLES20.glGetUniformLocation(this.program, "uMVPMatrix");
        this.matrixOriginLocation = GLES20.glGetUniformLocation(this.program, "uMatrixOrigin");
        this.matrixSizeLocation = GLES20.glGetUniformLocation(this.program, "uMatrixSize");
        this.alphaLocation = GLES20.glGetUniformLocation(this.program, "u_alpha");
        this.rotationLocation = GLES20.glGetUniformLocation(this.program, "u_rotation");
        this.textureCoordLocation = GLES20.glGetAttribLocation(this.program, "a_Texture");
        this.textureUnitLocation = GLES20.glGetUniformLocation(this.program, "u_TextureUnit");
    }

    public final int getAlphaLocation() {
        return this.alphaLocation;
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

    public final int getPositionLocation() {
        return this.positionLocation;
    }

    /**
     * This handle goes to glUseProgram, and it must be active before the locations below are
     * written.
     */
    public final int getProgram() {
        return this.program;
    }

    /**
     * The value written here is an angle in radians, because the shader passes it to GLSL cos and
     * sin.
     */
    public final int getRotationLocation() {
        return this.rotationLocation;
    }

    public final int getTextureCoordLocation() {
        return this.textureCoordLocation;
    }

    /**
     * The sampler expects the index of a texture unit, such as 0 for GL_TEXTURE0, and not a
     * texture name.
     */
    public final int getTextureUnitLocation() {
        return this.textureUnitLocation;
    }
}
