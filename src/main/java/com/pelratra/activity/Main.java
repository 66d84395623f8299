/*
 * Acts as the menu that leads to the camera view, two folder lists and the system video chooser,
 * asking for runtime permissions first on API 23 and up. Each menu handler checks the SDK version.
 * Above LOLLIPOP_MR1 it calls an open method, which either starts the target or requests a
 * permission under its own code; on older versions it goes straight to the target.
 * onRequestPermissionsResult maps each code back to the action that was waiting. A picked video
 * comes back through onActivityResult, where getPathFromUri turns it into a path for
 * VideoActivity.
 */
package com.pelratra.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.pelratra.R;

public class Main extends AppCompatActivity {
    /**
     * Permission requests and activity results arrive through separate callbacks, so sharing the
     * value 1 with PICK_VIDEO_CODE does not collide.
     */
    static final int CAMERA_PERMISSION_CODE = 1;
    static final int CAMERA_REQUEST_CODE = 1;
    static final int GALLERY_PERMISSION_CODE = 4;
    static final int LIST_PERMISSION_CODE = 7;
    static final int MEDIA_PERMISSION_CODE = 3;
    static final int PICK_VIDEO_CODE = 1;
    static final int RESERVED_CODE_SEVEN = 7;
    static final int RESERVED_CODE_SIX = 6;
    static final int RESERVED_CODE_TWO = 2;
    static final int STORAGE_PERMISSION_CODE = 5;
    String readMode = "read";
    String selectedPath;
    String selectedUriPath;

    /**
     * Reads "_data" from the first row. A null or empty cursor yields null, and onActivityResult
     * then starts nothing.
     */
    public String getPathFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        String path = null;
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow("_data");
            if (cursor.moveToFirst()) {
                path = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return path;
    }

    public void all_video(View view) {
        // Runtime permissions began with API 23 (M), so only newer devices go through
        // openAllVideos; older ones hold the permission from install.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            openAllVideos();
        } else {
            startActivity(new Intent(this, Add_Video.class));
        }
    }

    public void camera_view(View view) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            openCamera();
        } else {
            startActivity(new Intent(this, Camera_VR.class));
        }
    }

    public void gallery_video(View view) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            openGallery();
            return;
        }
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        // Older devices open the chooser directly, and the result returns to onActivityResult
        // under PICK_VIDEO_CODE.
        startActivityForResult(Intent.createChooser(intent, "Select Video"), PICK_VIDEO_CODE);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestWritePermission() {
        // Asks only when access is not yet granted, and no follow-up action waits on this request.
        if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, STORAGE_PERMISSION_CODE);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void openCamera() {
        if (checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{"android.permission.CAMERA"}, CAMERA_PERMISSION_CODE);
        } else {
            startActivity(new Intent(this, Camera_VR.class));
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void openVideoList() {
        if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // When a request is needed, the list is not opened here; onRequestPermissionsResult
            // opens it under LIST_PERMISSION_CODE if access is granted.
            requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, LIST_PERMISSION_CODE);
        } else {
            startActivity(new Intent(this, ListActivity.class));
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void openAllVideos() {
        if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, MEDIA_PERMISSION_CODE);
        } else {
            startActivity(new Intent(this, Add_Video.class));
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void openGallery() {
        if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, GALLERY_PERMISSION_CODE);
            return;
        }
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        startActivityForResult(Intent.createChooser(intent, "Select Video"), PICK_VIDEO_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results other than RESULT_OK return before intent is read, so a cancelled picker does
        // nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PICK_VIDEO_CODE) {
            Uri data = intent.getData();
            this.selectedUriPath = data.getPath();
            this.selectedPath = getPathFromUri(data);
            if (this.selectedPath != null) {
                Intent playerIntent = new Intent(this, VideoActivity.class);
                playerIntent.putExtra("videopath", this.selectedPath);
                startActivity(playerIntent);
            }
        }

    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Write access is requested at startup on API 23 and up. Its STORAGE_PERMISSION_CODE
        // result only shows a toast on refusal.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            requestWritePermission();
        }
    }

    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // The back key ends the process, so no earlier screen is returned to.
        if (i == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(this, "back button press", Toast.LENGTH_SHORT).show();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return super.onKeyDown(i, keyEvent);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request comes back with no results and is ignored.
        if (grantResults.length == 0) {
            return;
        }
        // Case labels must stay distinct: 1, 3, 4, 5 and 7 are in use, and a repeated value would
        // not compile.
        switch (requestCode) {
            case CAMERA_PERMISSION_CODE:
                // Each request asks for a single permission, so grantResults[0] is the whole
                // answer.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(this, Camera_VR.class));
                    break;
                }
                Toast.makeText(this, "Sorry Camera Permission Not Granted", Toast.LENGTH_SHORT).show();
                break;
            case MEDIA_PERMISSION_CODE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(this, Add_Video.class));
                    break;
                }
                Toast.makeText(this, "Sorry Media Permission Not Granted", Toast.LENGTH_SHORT).show();
                break;
            case GALLERY_PERMISSION_CODE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A grant opens the same chooser openGallery would, so the result lands in
                    // onActivityResult.
                    Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction("android.intent.action.GET_CONTENT");
                    startActivityForResult(Intent.createChooser(intent, "Select Video"), PICK_VIDEO_CODE);
                    break;
                }
                Toast.makeText(this, "Sorry Media Permission Not granted ", Toast.LENGTH_SHORT).show();
                break;
            case STORAGE_PERMISSION_CODE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Nothing waits on write access, so a grant just ends here.
                    break;
                }
                Toast.makeText(this, "Sorry Media Permission Not granted", Toast.LENGTH_SHORT).show();
                break;
            case LIST_PERMISSION_CODE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(this, ListActivity.class));
                    break;
                }
                Toast.makeText(this, "Sorry Media Permission Not Granted", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Same version split as all_video, leading to ListActivity under LIST_PERMISSION_CODE.
     */
    public void w_video(View view) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            openVideoList();
        } else {
            startActivity(new Intent(this, ListActivity.class));
        }
    }
}
