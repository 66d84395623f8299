package com.pelratra.activity;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.FileHandler;

/**
 * Class for writing logs to text file.
 */
public class FileLogger {

	public static FileHandler handler = null;

	private static String fileName = "acme_log_02";
	static boolean readable = false;
	static boolean writable = false;
	/**
	 * Read once when the class loads, so writeLog sees the mount state from that moment, not the
	 * current one.
	 */
	static String storageState = Environment.getExternalStorageState();

	/**
	 * write the current log info into text file.
	 * @param info string
	 */
	public static void writeLog(String info){
		if("mounted".equals(storageState)){
			readable = writable = true;
		} else if ("mounted_ro".equals(storageState)){
			readable = true;
			writable = false;
		} else {
			readable = writable = false;
		}

		File dir=new File ("/sdcard/VR Movie" );
		// Nothing is written unless storage was mounted read-write; failures to create the file
		// only print a stack trace.
		if("mounted".equals(storageState)){
			if(!dir.exists())    {
				Log.d("Dir created ","Dir created ");
				dir.mkdirs();
			}

			File file=new File ("/sdcard/VR Movie/"+fileName+".txt" );
			if(!file.exists()){
				try {
					Log.d("File created ","File created ");
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// The file is reopened in append mode on every call. Each entry ends with CRLF and
			// then newLine, so entries are separated by a blank line.
			//BufferedWriter for performance, true to set append to file flag
			try (BufferedWriter buf = new BufferedWriter(new FileWriter(file, true))) {
				buf.write(info+"\r\n");
				buf.newLine();
				buf.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}
}
