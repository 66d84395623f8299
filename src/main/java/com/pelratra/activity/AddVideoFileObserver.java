/*
 * Watches a directory for file-system events for Add_Video and logs each event code, naming DELETE
 * and CREATE events.
 */
package com.pelratra.activity;

import android.os.FileObserver;
import android.util.Log;

class AddVideoFileObserver extends FileObserver{
    final Add_Video addVideo;
    AddVideoFileObserver(Add_Video addVideo,String path){
        super(path);
        this.addVideo = addVideo;
    }

    @Override
    public void onEvent(int event, String path) {
        Log.i("EVENT",Integer.toString(event));
        // Only an exact DELETE or CREATE value gets a named log line; any other value, including
        // one with extra bits set, is logged only as its number.
        switch (event){
            case FileObserver.DELETE:
                Log.i("FILE OBSERVER","DELETE");
                break;
            case FileObserver.CREATE:
                Log.i("FILE OBSERVER","CREATE");
                break;
        }
    }
}
