package com.pelratra.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.pelratra.R;

import java.io.File;

public class Gallary_Video extends AppCompatActivity implements View.OnClickListener {
    private String cameraDirectory = (Environment.getExternalStorageDirectory() + File.separator + "DCIM/Camera");
    String selectedUriPath;
    String selectedVideoPath;

    /**
     * Reads the "_data" column of the first row. Returns null when the resolver gives no cursor
     * or no row, and the caller then starts nothing.
     */
    public String getPathFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        String path = null;
        if (cursor != null) {
            // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no
            // "_data" column.
            int columnIndex = cursor.getColumnIndexOrThrow("_data");
            if (cursor.moveToFirst()) {
                path = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return path;
    }


    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result code other than RESULT_OK, such as a cancelled chooser, returns before intent
        // is read.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Matches the code onCreate used, so only the chooser's result gets this far.
        if (requestCode == Main.PICK_VIDEO_CODE) {
            Uri data = intent.getData();
            this.selectedUriPath = data.getPath();
            this.selectedVideoPath = getPathFromUri(data);
            if (this.selectedVideoPath != null) {
                Intent playerIntent = new Intent(this, VideoActivity.class);
                playerIntent.putExtra("videopath", this.selectedVideoPath);
                startActivity(playerIntent);
            }
        }

    }

    public void onClick(View view) {
        // The view's tag must hold a File; any other tag fails the cast.
        File file = (File) view.getTag();
        Intent intent = new Intent(this, VideoActivity.class);
        intent.putExtra("videopath", file.getPath());
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.camera_video);
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        // Wrapping the intent in createChooser shows a picker each time, even when only one app
        // can handle it.
        startActivityForResult(Intent.createChooser(intent, "Select Video"), Main.PICK_VIDEO_CODE);
    }

    /**
     * Starts Main for the back key before the default handling.
     */
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, Main.class));
        }
        return super.onKeyDown(i, keyEvent);
    }
}
