/*
 * Shows the live camera preview inside a Cardboard view by streaming frames into an external OES
 * texture and drawing that texture on a full-screen quad. onCreate registers this class as the
 * view's renderer. Once the GL surface exists, onSurfaceCreated fills the buffers, links the
 * shaders, creates the texture and starts the camera on it. Each camera frame triggers
 * onFrameAvailable, which requests a render, and onDrawFrame then latches and draws that frame.
 * onRendererShutdown releases the camera.
 */
package com.pelratra.activity;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Bundle;
import android.util.Log;

import com.google.vrtoolkit.cardboard.CardboardActivity;
import com.google.vrtoolkit.cardboard.CardboardView;
import com.pelratra.R;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGLConfig;

public class Camera_VR extends CardboardActivity implements SurfaceTexture.OnFrameAvailableListener,
        CardboardView.StereoRenderer {
    /**
     * Corners as x,y pairs in clip space, (-1,-1), (1,-1), (-1,1) and (1,1), so the quad fills the
     * viewport.
     */
    static float[] VERTICES = new float[]{-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    /**
     * One u,v pair for each VERTICES corner; v is 1 at the two bottom corners and 0 at the two top
     * ones, which flips the image vertically.
     */
    static float[] TEXTURE_COORDS = new float[]{0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    private Camera camera;
    private CardboardView cardboardView;
    /**
     * An external camera texture needs samplerExternalOES, hence the extension line. That line
     * must end in \n because a directive has to stand on its own line.
     */
    private final String fragmentShaderSource = "#extension GL_OES_EGL_image_external : require\nprecision mediump float;varying vec2 textureCoordinate;                            \nuniform samplerExternalOES s_texture;               \nvoid main(void) {  gl_FragColor = texture2D( s_texture, textureCoordinate );\n}";
    /**
     * Two triangles over the VERTICES corners, 0-2-1 and 1-2-3, six indices in all.
     */
    private short[] frontFaceIndices = new short[]{(short) 0, (short) 2, (short) 1, (short) 1, (short) 2, (short) 3};
    private ShortBuffer indexBuffer;
    private CardboardOverlayView overlayView;
    private int program;
    private short[] backFaceIndices = new short[]{(short) 2, (short) 0, (short) 3, (short) 3, (short) 0, (short) 1};
    private float[] projectionMatrix;
    private FloatBuffer textureBuffer;
    private int textureId;
    private SurfaceTexture surfaceTexture;
    private final String vertexShaderSource = "attribute vec4 position;attribute vec2 inputTextureCoordinate;varying vec2 textureCoordinate;void main(){gl_Position = position;textureCoordinate = inputTextureCoordinate;}";
    private FloatBuffer vertexBuffer;
    private float[] viewMatrix;
    /**
     * Bytes from one vertex to the next: 2 floats of 4 bytes each.
     */
    private final int vertexStride = 8;

    /**
     * Returns the shader name or throws; on a failed compile it writes the info log and deletes
     * the shader before throwing.
     */
    private int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e("MainActivity", "Error compiling shader: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            shader = 0;
        }
        if (shader != 0) {
            return shader;
        }
        throw new RuntimeException("Error creating shader.");
    }

    /**
     * Sets linear filtering and clamp-to-edge wrapping, which are settings external textures
     * accept, and leaves the texture bound.
     */
    private static int createTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures[0];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_ui);
        this.cardboardView = findViewById(R.id.cardboard_view);
        this.cardboardView.setRenderer(this);
        setCardboardView(this.cardboardView);
        this.projectionMatrix = new float[16];
        this.viewMatrix = new float[16];
        this.overlayView = findViewById(R.id.overlay);
        this.overlayView.showMessage("Pull the magnet when you find an object.");
    }

    /**
     * texture must be a texture name that already exists, as returned by createTexture. Preview
     * frames land in that texture. A camera opened for an earlier surface is released first.
     */
    public void startCamera(int texture) {
        this.surfaceTexture = new SurfaceTexture(texture);
        this.surfaceTexture.setOnFrameAvailableListener(this);
        if (this.camera != null) {
            this.camera.release();
        }
        this.camera = Camera.open();
        try {
            this.camera.setPreviewTexture(this.surfaceTexture);
            this.camera.startPreview();
        } catch (IOException e) {
            // A failed setPreviewTexture is only logged: startPreview is skipped and no frames
            // arrive.
            Log.w("MainActivity", "CAM LAUNCH FAILED");
        }
    }

    /**
     * Draws the newest camera frame: the quad, textured from the external texture.
     */
    @Override
    public void onDrawFrame() {
        // updateTexImage needs the GL context, so it is called here on the render thread and not
        // in onFrameAvailable.
        this.surfaceTexture.updateTexImage();
        GLES20.glUseProgram(this.program);
        // Attribute locations are fetched by name on every frame; the 2 in each pointer call
        // matches the x,y and u,v pairs.
        int position = GLES20.glGetAttribLocation(this.program, "position");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, this.vertexStride, this.vertexBuffer);
        int textureCoordinate = GLES20.glGetAttribLocation(this.program, "inputTextureCoordinate");
        GLES20.glEnableVertexAttribArray(textureCoordinate);
        GLES20.glVertexAttribPointer(textureCoordinate, 2, GLES20.GL_FLOAT, false, this.vertexStride, this.textureBuffer);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.textureId);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, this.frontFaceIndices.length, GLES20.GL_UNSIGNED_SHORT, this.indexBuffer);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Only schedules a render, so that the frame is latched on the GL thread.
        this.cardboardView.requestRender();
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        Log.i("MainActivity", "onSurfaceChanged");
    }

    @Override
    public void onSurfaceCreated(EGLConfig config) {
        Log.i("MainActivity", "onSurfaceCreated");
        GLES20.glClearColor(0.1f, 0.1f, 0.1f, 0.5f);
        // GL reads client arrays from direct buffers in native byte order; 8 floats at 4 bytes
        // each take 32 bytes.
        ByteBuffer allocateDirect = ByteBuffer.allocateDirect(VERTICES.length * 4);
        allocateDirect.order(ByteOrder.nativeOrder());
        this.vertexBuffer = allocateDirect.asFloatBuffer();
        this.vertexBuffer.put(VERTICES);
        // Rewinds after put; otherwise GL would start reading past the data.
        this.vertexBuffer.position(0);
        // Index buffer: 6 shorts at 2 bytes each, 12 bytes.
        allocateDirect = ByteBuffer.allocateDirect(this.frontFaceIndices.length * 2);
        allocateDirect.order(ByteOrder.nativeOrder());
        this.indexBuffer = allocateDirect.asShortBuffer();
        this.indexBuffer.put(this.frontFaceIndices);
        this.indexBuffer.position(0);
        allocateDirect = ByteBuffer.allocateDirect(TEXTURE_COORDS.length * 4);
        allocateDirect.order(ByteOrder.nativeOrder());
        this.textureBuffer = allocateDirect.asFloatBuffer();
        this.textureBuffer.put(TEXTURE_COORDS);
        this.textureBuffer.position(0);
        // Both compile calls throw on failure, so the program is built only from two compiled
        // shaders.
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, this.vertexShaderSource);
        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, this.fragmentShaderSource);
        this.program = GLES20.glCreateProgram();
        GLES20.glAttachShader(this.program, vertexShader);
        GLES20.glAttachShader(this.program, fragmentShader);
        GLES20.glLinkProgram(this.program);
        // The texture must exist before startCamera wraps its name in a SurfaceTexture.
        this.textureId = createTexture();
        startCamera(this.textureId);
    }

    @Override
    public void onRendererShutdown() {
        Log.i("MainActivity", "onRendererShutdown");
        this.camera.release();
        // Clearing the field keeps a later startCamera from releasing this camera a second time.
        this.camera = null;
    }
}
