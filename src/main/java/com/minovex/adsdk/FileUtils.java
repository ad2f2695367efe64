/*
 * Saves an object with Java serialization into a file under StatisticManager's storage directory
 * and reads it back. write replaces any earlier content and reports success as a boolean. read
 * returns null when the file is missing or when any step fails.
 */
package com.minovex.adsdk;

import com.minovex.adsdk.common.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileUtils {
    final static String TAG = "FileUtils";
    public static boolean write(Object object, String fileName) {
        boolean writeSuccess = false;
        try {
            File parent = StatisticManager.getStorageFileParentPath();
            if (parent != null) {
                LogUtil.i(TAG, "context.getFilesDir() = " + parent + "   fileName = " + fileName);
            }
            // Serializing into memory first means an object that can't be serialized fails here,
            // before the file is created or truncated.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(out);
            oos.writeObject(object);
            oos.flush();
            oos.close();
            out.close();
            byte[] objectByteArray = out.toByteArray();

            File file = new File(parent, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opening with append set to false truncates the file, so each write replaces the
            // previous object rather than adding to it.
            FileOutputStream fileOutputStream = new FileOutputStream(file, false);
            fileOutputStream.write(objectByteArray);
            fileOutputStream.flush();
            fileOutputStream.close();

            writeSuccess = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return writeSuccess;
    }

    public static Object read(String fileName) {
        Object object = null;
        try {
            File parent = StatisticManager.getStorageFileParentPath();
            File file = new File(parent, fileName);
            if(!file.exists()){
                return null;
            }
            FileInputStream inputStream = new FileInputStream(file);
            ObjectInputStream oin = new ObjectInputStream(inputStream);
            // The caller must cast the result back to the type that was written.
            object = oin.readObject();
            inputStream.close();
            oin.close();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }
}
