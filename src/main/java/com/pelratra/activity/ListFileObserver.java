/*
 * Watches a directory for file-system events for ListActivity and logs each event code, naming
 * DELETE and CREATE events.
 */
package com.pelratra.activity;

import android.os.FileObserver;
import android.util.Log;

class ListFileObserver extends FileObserver {

    final ListActivity activity;

    ListFileObserver(ListActivity listActivity, String path) {
        super(path);
        activity = listActivity;
    }

    @Override
    public void onEvent(int event, String path) {
        Log.i("EVENT", Integer.toString(event));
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
