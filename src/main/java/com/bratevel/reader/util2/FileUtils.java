/*
 * Reads and writes text and binary files, downloads over HTTP, copies, deletes folder trees,
 * serializes maps and applies a key-based byte cipher to files. Text reading funnels through
 * readStreamText, which joins lines without separators and always closes the stream; writers that
 * call createFile make missing parent folders first. Most methods print and swallow exceptions and
 * signal failure with null, -1 or an unchanged file, while writeTextToDir and readFileTextOrThrow
 * let some exceptions reach the caller. encryptFile and decryptFile undo each other for the same
 * key, and saveMap and loadMap are synchronized instance methods, so on one FileUtils instance
 * they never overlap.
 */
package com.bratevel.reader.util2;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件操作相关类
 */
public final class FileUtils {

    /**
     * 读取asset的文本
     *
     * @param ctx  上下文
     * @param file asset的路径
     * @return 文件内容
     */
    public static String readAssetText(Context ctx, String file) {
        // Returns null if the asset can't be opened or read; readStreamText closes the stream.
        InputStream is = null;
        String result = null;
        try {
            is = ctx.getAssets().open(file);
            result = readStreamText(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取输入流内容
     *
     * @param is
     * @return
     */
    public static String readStreamText(InputStream is) {
        try {
            // A null stream yields null without error.
            if (is != null) {
                StringBuilder sb = new StringBuilder();
                BufferedReader rd = new BufferedReader(new InputStreamReader(
                        is, "UTF-8"));
                String line = null;
                while ((line = rd.readLine()) != null) {
                    // readLine strips line breaks and nothing puts them back, so 'a\nb' comes back
                    // as 'ab'.
                    sb.append(line);
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The caller's stream is closed in every case, so it can't be reused afterwards.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 读取文本文件内容
     *
     * @param file 文件路径
     * @return
     */
    public static String readFileText(String file) {
        // A missing file is caught and gives null; readFileTextOrThrow lets that exception through
        // instead.
        InputStream is = null;
        String result = null;
        try {
            is = new FileInputStream(file);
            result = readStreamText(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 拷贝输入流的内容到文件
     *
     * @param file
     * @param in
     */
    public static void copyStreamToFile(File file, InputStream in) {
        try {
            // A null stream returns before the target file is created or touched.
            if (null == in)
                return;
            // The whole content is gathered in memory and written at once, so memory use grows
            // with stream size; the target is opened, and so truncated, before reading starts, and
            // a failure while reading leaves it empty.
            ByteArrayOutputStream bas = new ByteArrayOutputStream();
            FileOutputStream out = new FileOutputStream(file);
            BufferedInputStream buffer = new BufferedInputStream(in);
            byte[] bt = new byte[1024];
            int i = 0;
            while ((i = buffer.read(bt)) != -1) {
                bas.write(bt, 0, i);
            }
            out.write(bas.toByteArray());
            bas.flush();
            out.flush();
            bas.close();
            out.close();
            // The stream passed in is closed here too.
            in.close();
            buffer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把字符串写入文件
     *
     * @param file 文件路径
     * @param str  字符串
     */
    public static void writeStringToFile(String file, String str) {
        // Parent folders are made first so FileOutputStream doesn't fail on a missing folder;
        // existing content is replaced.
        createFile(file);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(str.getBytes());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void writeTextToDir(String dir, String fileName, String json)
            throws IOException {
        // The mkdirs result isn't checked; if the folder still can't be made, the FileOutputStream
        // below throws and the IOException reaches the caller.
        File dirF = new File(dir);
        if (!dirF.exists()) {
            dirF.mkdirs();
        }
        File jsonMagF = new File(dir, fileName);
        FileOutputStream fos = null;

        fos = new FileOutputStream(jsonMagF);
        fos.write(json.getBytes());
        fos.flush();
        fos.close();
    }

    /**
     * 返回文件的修改时间，如果文件不存在返回-1
     *
     * @param path
     * @return
     */
    public static long getLastModified(String path) {
        // -1 marks a missing path; an existing file whose time can't be read gives 0 from
        // lastModified, so the two cases stay apart.
        File file = new File(path);
        if (file.exists()) {
            return file.lastModified();
        }
        return -1L;
    }

    /**
     * 下载网络文件到本地
     *
     * @param urlStr 远程文件地址
     * @param file   需要使用的文件路径
     * @return 下载完成后为file, 否则为null
     */
    public static String downloadFile(String urlStr, String file) {
        // Parent folders are made before connecting, so they remain even when the download fails.
        createFile(file);
        File saveFile = new File(file);
        HttpURLConnection conn = null;
        InputStream is = null;
        RandomAccessFile raf = null;

        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Only the connect timeout (8 seconds) is set; reads use the connection's default read
            // timeout.
            conn.setConnectTimeout(8000);
            conn.setRequestProperty("User-Agent", "NetFox");
            // A range starting at byte 0 asks for the whole file.
            conn.setRequestProperty("RANGE", "bytes=0-");

            is = conn.getInputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            raf = new RandomAccessFile(saveFile, "rw");
            // An older, longer file at this path is cut to the new content.
            raf.setLength(0);
            raf.seek(0);
            // Copies in 1 KB chunks until read reports the end of the stream.
            while ((len = is.read(buffer, 0, 1024)) > 0) {
                raf.write(buffer, 0, len);
            }

            // The finally block still closes the stream, the file and the connection after this
            // return.
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an HTTP error status that makes getInputStream throw, deletes
            // the file so no partial download stays behind, and null is returned.
            saveFile.delete();
        } finally {
            try {
                if (is != null) is.close();
                if (raf != null) raf.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            if (null != conn) {
                conn.disconnect();
            }
        }

        return null;
    }

    /**
     * 文件复制
     *
     * @param srcPath  原文件路径
     * @param destPath 目的文件路径
     * @return 0：成功， -1：失败
     */
    public static int copyFile(String srcPath, String destPath) {
        try {
            // The destination's parent folder must exist; an existing destination is overwritten.
            InputStream inSream = new FileInputStream(srcPath); //读入原文件
            OutputStream fs = new FileOutputStream(destPath);
            byte[] buffer = new byte[1024];
            int byteread = 0;
            while ((byteread = inSream.read(buffer)) > 0) {
                fs.write(buffer, 0, byteread);
            }
            inSream.close();
            fs.close();
            return 0;
        } catch (Exception e) {
            // Any failure gives -1 without logging.
            return -1;
        }
    }

    /**
     * 解密文件
     *
     * @param key
     * @param path
     * @return 解密后的字符串
     */
    public static String decryptFile(String key, String path) {
        String deStr = null;
        try {
            // Subtracting the key byte at position i mod key length undoes encryptFile's addition;
            // bytes wrap, e.g. a stored 0x02 with key byte 0x05 gives back 0xFD.
            byte[] dePatw = key.getBytes();
            FileInputStream deFile = new FileInputStream(path);
            // available() is taken as the file size and one read fills the buffer; desLen limits
            // the loop to the bytes actually read.
            byte[] desByte = new byte[deFile.available()];
            int desLen = deFile.read(desByte);
            for (int i = 0; i < desLen; i++) {
                desByte[i] -= dePatw[i % dePatw.length];
            }
            deFile.close();
            // Decoded with the platform default charset; null is returned if anything above fails.
            deStr = new String(desByte, 0, desLen);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deStr;
    }

    /**
     * 删除文件夹下的文件
     *
     * @param filePath
     */
    public static void deleteDirectory(String filePath) {
        try {
            // Contents go first because File.delete removes only an empty folder; if something
            // inside remains, the folder stays and no error is reported.
            deleteDirContents(filePath);
            String filePath2 = filePath.toString();
            File myFilePath = new File(filePath2);
            myFilePath.delete();  //删除空文件夹
        } catch (Exception e) {
            System.out.println("删除文件夹操作出错");
            e.printStackTrace();
        }
    }

    /**
     * 加密文件
     *
     * @param key
     * @param path
     */
    public static void encryptFile(String key, String path) {
        // 加密
        try {
            byte[] patw = key.getBytes();
            // 加密文件
            FileInputStream file = new FileInputStream(path);
            byte[] fileByte = new byte[file.available()];
            // The whole file is read into memory before anything is written back.
            int len = file.read(fileByte);
            for (int i = 0; i < len; i++) {
                // Adds the key byte at i mod key length, wrapping modulo 256, e.g. 0xFD plus key
                // byte 0x05 stores 0x02.
                fileByte[i] += patw[i % patw.length];
            }
            // Opening this stream empties the file, which is why its content was read fully above;
            // encrypting twice needs two decryptFile calls with the same key to restore it.
            FileOutputStream fileOutput = new FileOutputStream(path);
            fileOutput.write(fileByte, 0, len);
            file.close();
            fileOutput.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getMagFilePath(String uid) {
        // getMagRootDir already ends in '/', so adding File.separator gives a double slash, e.g.
        // .../mag//42.
        return AppPaths.getMagRootDir() + File.separator + uid;
    }

    public static String getTempDirPath(String uid) {
        // The temp folder inside a magazine folder, which listImageFiles scans.
        return getMagFilePath(uid) + File.separator + "temp";
    }

    /**
     * 读取文本文件内容
     *
     * @param file 文件路径
     * @return
     */
    public static String readFileTextOrThrow(String file) throws FileNotFoundException {
        // Only failing to open the file throws; later read errors are swallowed by readStreamText,
        // which then returns null.
        FileInputStream fis = new FileInputStream(file);
        return FileUtils.readStreamText(fis);
    }

    public static ArrayList<String> listImageFiles(String uid){
        ArrayList<String> filePaths = new ArrayList<String>();
        File dirFile = new File(FileUtils.getTempDirPath(uid));
        // A missing path or a plain file yields an empty list.
        if (dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            for (File file : files) {
                String path = file.getAbsolutePath();
                // The suffix test is case-sensitive, so '.JPG' is skipped, and 'jpeg' has no dot,
                // so any name ending in jpeg matches; order follows listFiles, which isn't sorted.
                if (path.endsWith(".jpg") || path.endsWith(".png")
                        || path.endsWith(".bmp") || path.endsWith("jpeg")) {
                    filePaths.add(path);
                }
            }
        }
        return filePaths;
    }

    /**
     * 创建文件
     *
     * @param file 文件路径
     */
    private static void createFile(String file) {
        File f = new File(file);
        if (!f.exists()) {
            // Only the parent folders are made, not the file itself; the path must contain '/', or
            // substring(0, -1) throws StringIndexOutOfBoundsException, and an existing path skips
            // all of this.
            String dirPath = file.substring(0, file.lastIndexOf("/"));
            File dir = new File(dirPath);
            boolean mks = dir.mkdirs();
            // mkdirs reports false when the folders already existed, so false here isn't always a
            // failure.
            Log.e("mg", "creatFile:  " + mks);
        }
    }

    /**
     * 删除文件夹内容
     *
     * @param filePath
     */
    private static void deleteDirContents(String filePath) {
        File file = null;
        File file2 = new File(filePath);
        if (file2.exists()) {
            if (file2.isDirectory()) {
                String[] tmpAry = file2.list();
                for (int i = 0; i < tmpAry.length; i++) {
                    // A separator is added only when filePath lacks a trailing one, so both 'd'
                    // and 'd/' work.
                    if (filePath.endsWith(File.separator)) {
                        file = new File(filePath + tmpAry[i]);
                    } else {
                        file = new File(
                                filePath + File.separator + tmpAry[i]);
                    }
                    // Delete results aren't checked; entries that can't be removed stay without
                    // notice.
                    if (file.isFile()) {
                        file.delete();//删除文件
                    }
                    if (file.isDirectory()) {
                        // Subfolders recurse here and then through deleteDirectory, which clears
                        // them again and removes the now-empty folder.
                        deleteDirContents(filePath + "/" + tmpAry[i]);//删除文件夹内容
                        deleteDirectory(filePath + "/" + tmpAry[i]);//删除文件夹
                    }
                }
            }
        }
    }

    /**
     * 计算文件大小
     *
     * @param dir
     * @return
     */
    public final long getDirSize(File dir) {
        long dirSize = 0;
        // listFiles gives null when dir isn't a readable directory, and the loop then throws
        // NullPointerException, so dir must be an existing folder; e.g. a 100-byte file plus a
        // subfolder holding a 50-byte file totals 150.
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                dirSize += getDirSize(files[i]); // 递回调用继续统计
            } else {
                dirSize += files[i].length();
            }
        }
        return dirSize;
    }

    /**
     * 保存Map数据到本地
     *
     * @param map
     * @param path
     */
    public final synchronized void saveMap(Map map, String path) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        // Parent folders are created first; the map and every key and value must be Serializable,
        // or writeObject throws, which is caught and printed and may leave a truncated file.
        createFile(path);
        try {
            fos = new FileOutputStream(path);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(map);
            fos.flush();
            oos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != oos) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 递归删除文件夹下的所有文件
     */
    public final void deleteRecursive(String pathName) {
        // Files are deleted at once; folders are emptied depth-first and then removed, since
        // File.delete can't remove a non-empty folder; a path that doesn't exist is ignored.
        File f = new File(pathName);
        if (f.isFile()) {// 判断是否为文件
            f.delete(); // 删除文件
        } else if (f.isDirectory()) {
            File delFile[] = f.listFiles();
            if (delFile != null && delFile.length != 0) {
                for (int i = 0; i < delFile.length; i++) { // 遍历目录下所有的文件
                    deleteRecursive(delFile[i].getAbsolutePath());// 递归删除每个文件
                }
                f.delete(); // 再删除已清空的文件夹
            } else {
                f.delete();
            }
        }
    }

    /**
     * 从本地加载Map
     *
     * @param path
     * @return
     */
    public final synchronized Map loadMap(String path) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        Map map = null;
        try {
            fis = new FileInputStream(path);
            ois = new ObjectInputStream(fis);
            // Any failure, such as a missing file, corrupt data or content that isn't a Map, gives
            // a new empty HashMap, so callers get a usable map even if saveMap never ran.
            map = (Map) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            map = new HashMap();
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != ois) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }
}
