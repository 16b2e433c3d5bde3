/*
 * Keeps one text file in the root of external storage, named after the app package plus
 * _LYGameFile.bin, with helpers to write, read and delete it. Each method first checks that
 * storage is mounted read-write. writeFile logs the other states, while readFile and delFile just
 * do nothing. Exceptions are caught and logged, so a caller sees failure only as a null from
 * readFile.
 */
package com.beldaza.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;

public class SDCardUtil implements Serializable {
    public static void writeFile(Context context,String info){
        Logger.d("u" ,info);
        // Only the "mounted" state allows writing; "mounted_ro" and every other state fall through
        // to the log branches.
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            try {
                //这里获得主目录 也就是getExternalStorageDirectory() 当然也可以存储到其他地方
                String path = Environment.getExternalStorageDirectory().getPath()+"/"+context.getPackageName()+"_LYGameFile.bin";
                Logger.d("sdp" ,path);
                File file = new File(path);
                // FileOutputStream without append truncates the file, so each call replaces the
                // whole content. getBytes uses the platform default charset.
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    outputStream.write(info.getBytes());
                    outputStream.flush();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Logger.d("======","FileNotFoundException");
            } catch (IOException e) {
                e.printStackTrace();
                Logger.d("======","IOException");
            }
        }else if(Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState())){
            Logger.d("======","SD卡为只读");
        }else{
            Logger.d("======","是不是没有SD卡？");
        }
    }

    /**
     * Returns null when storage is not mounted, the file is missing or any read fails.
     */
    public static String readFile(Context context){
        try {

            if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File file = Environment.getExternalStorageDirectory();
                FileInputStream inputStream = new FileInputStream(file.getPath()+"/"+context.getPackageName()+"_LYGameFile.bin");
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder sb = new StringBuilder("");
                String line = null;
                // readLine strips line breaks and they are not added back, so a write of "a\nb"
                // reads back as "ab".
                while((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                Logger.d("r" ,sb.toString());
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void delFile(Context context){
        try {

            if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                String path = Environment.getExternalStorageDirectory().getPath()+"/"+context.getPackageName()+"_LYGameFile.bin";
                Logger.d("path",path);
                File file = new File(path);
                // Stays false when the file was absent, so the log shows false both for a missing
                // file and for a failed delete.
                boolean deleted = false;
                if(file.exists()) {
                    deleted = file.delete();
                }

                Logger.d("d",deleted+"");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
