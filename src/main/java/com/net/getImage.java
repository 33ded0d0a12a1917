/*
 * Static helpers for image files: download a URL into an app-private file, decode or read such
 * files back, and delete a file by name from a directory. Most failures are reported by the return
 * value, false or null, rather than thrown.
 */
package com.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class getImage {
	
	public static boolean DownloadImage(Context context, String Url, String FileName)
	{
		boolean rtVal = false;
		
		try{

			URL imageurl = new URL(Url);
			HttpURLConnection conn= (HttpURLConnection)imageurl.openConnection();
			
			int len = conn.getContentLength();
			// Content length is -1 when the server omits it, so an 8192-byte buffer is used
			// instead. The buffer sets only the chunk size.
			byte[] buffer = new byte[len > 0 ? len : 8192];
				
			InputStream is= conn.getInputStream();
			    

			FileOutputStream fos = context.openFileOutput(FileName, Context.MODE_PRIVATE);

			while(true)
			{
			   int n=is.read(buffer);
			   // read returns -1 at end of stream; the buffer is never empty, so 0 does not occur.
			   if(n<=0)break;
			   fos.write(buffer,0,n);
			}
			    
			is.close();
			fos.close();
			conn.disconnect();
			rtVal = true;
		}catch(Exception e){
			return false;
		}
		
		return rtVal;
	}

	public static Bitmap getBitmap (Context context, String PATH, String file)
	{
		Bitmap bitmap =null;
		try {
			// PATH and file are joined with no separator, so PATH must end with one. decodeFile
			// gives null for an unreadable file.
			String imgPath = PATH+file;
			bitmap = BitmapFactory.decodeFile(imgPath);
		} catch (Exception e) {
			
		}
		return bitmap;
	}
	
	public static byte[] getBitmapBytes (Context context, String PATH, String fName) 
	{
		byte[] buffer=null;
		try {
            // Reads fName from app-private storage into a buffer sized by available(), and returns
            // null if the file cannot be opened.
            FileInputStream fis = context.openFileInput(fName);
            buffer = new byte[fis.available()];
            
            fis.read(buffer);
            fis.close();


    } catch (IOException e) {
    
    		e.printStackTrace();
    
		}
		
		return buffer;
	}

	public static boolean onDelete(String PATH, String filename){
		File file = new File(PATH);
        File[] fList = file.listFiles();
        boolean rtVal = true;
        int count = 0;
        
        if(fList == null)
            return false;
        
        for(int i = 0; i < fList.length; i++){
            String fileName = fList[i].getName();
            if(fileName.equals(filename))
            {
            	count += 1;
            	fList[i].delete();
            	break;
            }
        }
        // True means a matching name was found, whatever delete returned.
        if(count < 1)rtVal = false;
        
        return rtVal;
    }
}
