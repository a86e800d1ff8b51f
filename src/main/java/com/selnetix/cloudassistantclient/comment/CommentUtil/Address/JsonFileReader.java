/*
 * Reads a file from the app's assets into a String in 1024-byte chunks; CitysSelect uses it to
 * load its province data.
 */
package com.selnetix.cloudassistantclient.comment.CommentUtil.Address;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

//assets目录获取JSON文件转字符
public class JsonFileReader {
    /**
     * On a missing asset or a read error, the trace is printed and the bytes read so far are
     * returned, or an empty string if none were read.
     */
    public static String getJson(Context context, String fileName) {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        BufferedInputStream bis=null;
        try {
            AssetManager assetManager = context.getAssets();

            InputStream is=assetManager.open(fileName);
            bis=new BufferedInputStream(is);
            int count;
            byte[] buffer=new byte[1024];
            while ((count=bis.read(buffer))!=-1)
            {
                bos.write(buffer,0,count);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally {
            try {
                if (bis != null) bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The bytes are decoded with the platform default charset.
        return bos.toString();
    }
}
