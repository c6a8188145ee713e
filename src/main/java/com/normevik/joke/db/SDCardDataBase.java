package com.normevik.joke.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.normevik.joke.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 操作SD卡中的数据库文件
 */
public class SDCardDataBase {
	// 保存数据库的目录
    private final String DATABASE_PATH;

    private final String DATABASE_FILENAME = "jokes";

    private SQLiteDatabase database;

    private Context context;
    
    public SDCardDataBase(Context context) {
        String status = Environment.getExternalStorageState();
        String path;
        
        // Uses the external storage root when it is mounted, else the app's private files
        // directory. The database ends up in <root>/normevik/joke.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory()
            .getAbsolutePath();
        } else {
            path = context.getFilesDir().getAbsolutePath();
        }
        String appName = path + "/normevik";
        String appNameJoke = appName + "/joke";
        
        File file = new File(appName);
        
        if(!file.exists()){
        	// mkdir creates a single level only, so normevik must exist before normevik/joke can be
        	// made.
        	file.mkdir();
        }
        File fileJoke = new File(appNameJoke);
        if(!fileJoke.exists()){
        	fileJoke.mkdir();
        }
        DATABASE_PATH = appNameJoke;
        this.context = context;
    }

    public SQLiteDatabase openDatabase() {
    	
        try{
            // 如果你已经不需要修改该数据库，
            // 也可以不把它拷贝到手机的存储上，而是直接读取raw下的文件
            
            String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME; 
            File dir = new File(DATABASE_PATH); 
            if(!dir.exists()) 
            	dir.mkdir(); 
              
            // The bundled raw jokes file is copied only when no copy exists yet. A newer resource
            // never replaces an existing file. The copy is written under a temporary name and
            // renamed when complete, so a copy cut off part way is made again on the next start.
            if (!(new File(databaseFilename)).exists()){
				File tmp = new File(databaseFilename + ".tmp");
				try (InputStream is = context.getResources().openRawResource(R.raw.jokes);
						FileOutputStream fos = new FileOutputStream(tmp)) {
					byte[] buffer = new byte[1024*1024];
					int count = 0;
					// read returns -1 at end of stream, which ends the loop. Data is copied in chunks
					// of up to 1 MB.
					while((count=is.read(buffer))>0){
						fos.write(buffer,0,count);
					}
					fos.flush();
				}
				tmp.renameTo(new File(databaseFilename));
            } 
            // The handle is cached, so repeated calls on one instance return the same database.
            if (database == null){
            	database = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null); 
            }
            
        }catch (Exception e){
        		// A failure while copying or opening is thrown with its cause.
        		throw new SQLException("Cannot open " + DATABASE_FILENAME, e);
        }
        return database;
    }
}
