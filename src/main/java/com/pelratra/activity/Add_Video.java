/*
 * Lists every entry of the "VR Movie" folder under external storage as RecyclerView rows, and
 * plays the row that is tapped. onCreate fills fileList through loadFiles and only then builds the
 * adapter on a vertical layout. It then starts a file observer on the same folder path. Each row's
 * tag carries its File, and onClick reads that tag to start VideoActivity with the path under
 * "videopath".
 */
package com.pelratra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.pelratra.R;
import com.pelratra.adapter.VideoAdapter;

import java.io.File;
import java.util.ArrayList;

public class Add_Video extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView.Adapter adapter;
    FileLogger fileLogger;
    /**
     * Resolved once for each instance from the external storage root; rootDir and the observer
     * both use this path.
     */
    private String folderPath = (Environment.getExternalStorageDirectory() + File.separator + "VR Movie");
    private File[] files;
    private ArrayList fileList;
    private FileObserver fileObserver;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    private File rootDir;

    /**
     * Refills fileList from the folder. listFiles gives null for a missing or unreadable folder
     * and an empty array for an empty one. In both cases fileList stays empty, Oops is started and
     * a toast shows. Subfolders are added as well, because no entry is filtered out.
     */
    public void loadFiles() {
        this.files = this.rootDir.listFiles();
        this.fileList.clear();
        if (this.files == null || this.files.length == 0) {
            FileLogger.writeLog("VR Movie");
            startActivity(new Intent(this, Oops.class));
            Toast.makeText(getApplicationContext(), "Empty", Toast.LENGTH_SHORT).show();
        } else {
            for (File file : this.files) {
                this.fileList.add(file);
            }
        }

    }

    public void onClick(View view) {
        File file = (File) view.getTag();
        Intent intent = new Intent(this, VideoActivity.class);
        intent.putExtra("videopath", file.getPath());
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.add_video);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.rootDir = new File(this.folderPath);
        this.fileList = new ArrayList();
        // Must run before the adapter is built, because VideoAdapter copies the list when it is
        // constructed.
        loadFiles();
        this.adapter = new VideoAdapter(this, this.fileList);
        this.recyclerView = findViewById(R.id.video_recyler_view);
        this.recyclerView.setHasFixedSize(true);
        this.layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.fileObserver = new AddVideoFileObserver(this, this.folderPath);
        this.fileObserver.startWatching();
    }

    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, Main.class));
        }
        return super.onKeyDown(i, keyEvent);
    }
}
