/*
 * Static file helpers for the IM core: most public methods forward to the same-named IMFileUtils
 * in com.nd.android.file, and the rest validate local files, fill FileBody and ImageBody fields,
 * probe media and GIF headers, and stream-copy files or folders. initFlipData chains the
 * delegates: it parses a string with uriParse, reads EXIF orientation through
 * getImageExifInterface and the decoded size through decodeBitmapOptionsByUri. copyDb matches
 * fixed debug texts in a message and either copies the app's database folder to external cache on
 * an IO thread or stores an int flag through IMSharedPreferenceUtils. The local copy and probe
 * methods catch their own failures and print them, reporting false, null or nothing, while
 * fileCheck throws IMCoreException instead.
 */
package com.nd.android.coresdk.common.tools;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.TextMessageBody;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.FileBody;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.im.common.utils.storage.StorageUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class IMFileUtils {

    /**
     * Private so the class is used only through its static methods; the if body never runs because
     * Boolean.FALSE unboxes to false, so it only keeps a reference to Hack.
     */
    private IMFileUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    public static String getExtensionName(@Nullable String fileName) {
        return com.nd.android.file.IMFileUtils.getExtensionName(fileName);
    }

    /**
     * Checks run in order and the first failure throws: an empty or null path, then a missing
     * file, then zero length, then a directory; a File is returned only when all four pass.
     */
    public static File fileCheck(String path) throws IMCoreException {
        if (TextUtils.isEmpty(path)) {
            throw new IMCoreException("empty path exception");
        }

        File file = new File(path);
        if (!file.exists()) {
            throw new IMCoreException("file not exist exception");
        }
        if (file.length() == 0) {
            throw new IMCoreException("file lengh 0 exception");
        }
        if (file.isDirectory()) {
            throw new IMCoreException("create dirctory exception");
        }
        return file;
    }

    /**
     * Fills imFile from a local file and silently does nothing if either argument is null.
     */
    @Deprecated
    public static void initIMFileData(FileBody imFile, File file) {

        if (imFile == null || file == null) {
            return;
        }

        imFile.setFileSize(file.length());

        String name = file.getName();
        // The mime field receives the extension that getExtensionName derives from the name.
        imFile.setMime(getExtensionName(name));

        imFile.setName(name);
        imFile.setPath(file.getAbsolutePath());
        // The dentry id is reset to an empty string.
        imFile.setDentryId("");
    }

    /**
     * Holds a name and a length copied from the library's FileInfo, so callers of this class get a
     * type from this package.
     */
    public static class FileInfo {
        String mName;
        long mlength;

        FileInfo(String name, long len) {
            mName = name;
            mlength = len;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public long getLength() {
            return mlength;
        }

        public String getFileName() {
            return mName;
        }
    }

    public static FileInfo getFileInfoByUri(Context ctx, Uri uri) {
        com.nd.android.file.IMFileUtils.FileInfo info = com.nd.android.file.IMFileUtils.getFileInfoByUri(ctx, uri);
        return new FileInfo(info.getFileName(), info.getLength());
    }

    /**
     * Same fields as the File variant, but the size and name come from getFileInfoByUri; ctx is
     * not null-checked here.
     */
    public static void initIMFileData(@NonNull Context ctx, @NonNull FileBody imFile, @NonNull Uri uri) {
        if (imFile == null || uri == null)
            return;

        FileInfo info = getFileInfoByUri(ctx, uri);
        imFile.setFileSize(info.getLength());

        String name = info.getFileName();
        imFile.setMime(getExtensionName(name));

        imFile.setName(name);
        // The path field stores the uri string itself, not a filesystem path.
        imFile.setPath(uri.toString());
        imFile.setDentryId("");
    }


    /**
     * Returns {duration in ms, video width, video height} from a prepared MediaPlayer, or null for
     * an empty name or when setDataSource or prepare fails; MediaPlayer reports 0 width and height
     * for audio-only data.
     */
    @Deprecated
    public static int[] getMediaInfo(String fileName) {
        if(TextUtils.isEmpty(fileName)) {
            return null;
        }
        int[] result = new int[3];
        MediaPlayer mDurationPlayer = new MediaPlayer();
        try {
            mDurationPlayer.reset();
            mDurationPlayer.setDataSource(fileName);
            mDurationPlayer.prepare();
            result[0] = mDurationPlayer.getDuration();
            result[1] = mDurationPlayer.getVideoWidth();
            result[2] = mDurationPlayer.getVideoHeight();
            mDurationPlayer.stop();
        } catch (IOException | IllegalStateException e) {
            result = null;
        } finally {
            // Release runs on success and on failure, so the native player never outlives the
            // call.
            mDurationPlayer.release();
        }
        return result;
    }

    public static int[] getMediaInfoByUri(@NonNull Context ctx, @NonNull String uriString) {
        return com.nd.android.file.IMFileUtils.getMediaInfoByUri(ctx, uriString);
    }

    /**
     * Reads at most three bytes from the start of the file and compares them case-insensitively
     * with "gif"; an empty file, a failed open or a short read yields false.
     */
    @Deprecated
    public static boolean isGifFile(String path){
        boolean bGifFile = false;
        if(TextUtils.isEmpty(path)) {
            return bGifFile;
        }
        InputStream is = null;
        try {
        	is = new FileInputStream(path);
            byte[] buffer = new byte[3];

            // A read of 0 to 2 bytes leaves zero bytes in the buffer, so the comparison fails and
            // the result stays false.
            if(is.read(buffer) > -1){
                String type = new String(buffer, "UTF-8");
                if(type.equalsIgnoreCase("gif")) {
                    bGifFile = true;
                }
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
        	if(is != null) {
	        	try {
                    is.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
        	}
        }

        return bGifFile;
    }
    public static boolean isGifFile(@NonNull Context ctx, @NonNull String uriString) {
        return com.nd.android.file.IMFileUtils.isGifFile(ctx, uriString);
    }

    public static boolean isPicture(@NonNull Context ctx, @NonNull String uriString) {
        return com.nd.android.file.IMFileUtils.isPicture(ctx, uriString);
    }

    public static long queryVideoId(@NonNull Context ctx, @NonNull String uriString) {
        return com.nd.android.file.IMFileUtils.queryVideoId(ctx, uriString);
    }

    /**
     * Any id above zero counts as a video; 0 or a negative id means not found.
     */
    public static boolean isVideo(@NonNull Context ctx, @NonNull String uriString) {
        return queryVideoId(ctx, uriString) > 0;
    }

    /**
     * 路径是以/结尾? <br>
     * 如果不是,加上"/"
     */
    public static String makesureFileSepInTheEnd(String strDir) {
        // Null or empty input is returned unchanged; otherwise a separator is appended only if
        // missing, e.g. "a/b" becomes "a/b/" and "a/b/" stays as is.
        return (TextUtils.isEmpty(strDir) || strDir.endsWith(File.separator)) ? strDir
                : (strDir + File.separator);
    }

    /**
     * 复制单个文件
     * 
     * @param oldPath String 原文件路径 如：c:/fqf.txt
     * @param newPath String 复制后路径 如：f:/fqf.txt
     * @return boolean
     */
    public static boolean copyFile(String oldPath, String newPath) {
        // The result becomes true only after every byte is written and flushed; empty paths or a
        // missing source return false before any target file is created.
        boolean certitude = false;
        if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath)) {
            return certitude;
        }
        int bytesum;
        int byteread;
        InputStream inStream = null;
        FileOutputStream fs = null;
        try{
            File oldFile = new File(oldPath);
            if(!oldFile.exists()){
                return certitude;
            }
            inStream = new FileInputStream(oldPath); // 读入原文件
            fs = new FileOutputStream(newPath);
            // The file is streamed in chunks of up to 1444 bytes; for a 3000-byte file read in
            // full chunks the running total printed is 1444, 2888, then 3000.
            byte[] buffer = new byte[1444];
            bytesum = 0;
            while ( (byteread = inStream.read(buffer)) != -1) {
                bytesum += byteread; // 字节数 文件大小
                System.out.println(bytesum);
                fs.write(buffer, 0, byteread);
            }
            fs.flush();
            certitude = true;
        }catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            ThrowableExtension.printStackTrace(e);
        } finally {
            if(null != inStream){
                try {
                    inStream.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            if(null != fs) {
                try {
                    fs.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return certitude;
    }

    /**
     * 文件拷贝
     *
     * @param oldPath String 原文件路径 如：c:/fqf
     * @param newPath String 复制后路径 如：f:/fqf/ff
     */
    private static void copyFolder(String oldPath, String newPath) {

        // Copies regular files directly and recurses into subfolders, printing and swallowing any
        // exception.
        if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath)) {
            return;
        }
        int byteread = 0;
        FileInputStream input = null;
        boolean needCloseInput = false;
        FileOutputStream output = null;
        boolean needCloseOutput = false;       
        try {
            File targetDir=new File(newPath);
            // Copying happens only when mkdirs creates the target now; if it already exists or
            // cannot be made, nothing is copied.
            if(targetDir.mkdirs()){
                File sourceDir = new File(oldPath);
                String[] file = sourceDir.list();
                if(null == file) {
                    return;
                }
                File temp = null;
                // any failure stops the whole copy
                for (String fileName : file) {                    
                    // Handles a source path given with or without a trailing separator.
                    if (oldPath.endsWith(File.separator)) {
                        temp = new File(oldPath + fileName);
                    } else {
                        temp = new File(oldPath + File.separator + fileName);
                    }
                    if (temp.isFile()) {
                        // Each flag is set before its stream opens and cleared after both streams
                        // close, so the finally block closes only streams left open by an
                        // exception.
                        needCloseInput = true;
                        input = new FileInputStream(temp);
                        needCloseOutput = true;
                        output = new FileOutputStream(newPath + "/" + temp.getName());
                        byte[] b = new byte[5 * 1024];
                        while ((byteread = input.read(b)) != -1) {
                            output.write(b, 0, byteread);
                        }
                        output.flush();
                        input.close();
                        output.close();
                        needCloseInput = false;
                        needCloseOutput = false;
                    }                   
                    // The recursive call catches its own exceptions, so a failure inside a
                    // subfolder ends only that subfolder's copy.
                    if (temp.isDirectory()) {
                        // 复制文件夹
                        copyFolder(oldPath + "/" + fileName, newPath + "/" + fileName);
                    }
                }
            }                
        }catch(Exception e){
            System.out.println("复制整个文件夹内容操作出错");
            ThrowableExtension.printStackTrace(e);
        } finally {
            if(needCloseInput && null != input){
                try {
                    input.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            if(needCloseOutput && null != output) {
                try {
                    output.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }

    // Debug commands sent as text messages to copy out or reload the database
    public static boolean copyDb(IMMessage message) {
        // Only text bodies are checked and the whole content must equal one of three exact
        // commands; true means a command was recognised and its work started or scheduled.
        if (message.getBody() instanceof TextMessageBody) {
            String content = message.getBody().getContent();
            // The two load commands store 1 or 2 as the flag value.
            if (content.equals("#send#db#")) {
                copyToStorage();
                return true;
            }
            if (content.equals("#load#db#old#")) {
                copyFromStorage(1);
                return true;
            }
            if (content.equals("#load#db#new#")) {
                copyFromStorage(2);
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on an IO thread, so copyDb returns before the copy ends.
     */
    private static void copyToStorage() {
        RxUtils.runOnIo(new RxUtils.RxIOAction() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call() {
                // The "test" database path is used only to find its parent, the app's databases
                // folder.
                File database = IMSDKGlobalVariable.getContext().getDatabasePath("test");
                String dbPath = database.getParent();
                try {
                    String toStore = null;
                    File cacheDir = IMSDKGlobalVariable.getContext().getExternalCacheDir();
                    if (cacheDir != null) {
                        toStore = cacheDir.toString();
                    } else {
                        throw new Exception("can't find cache dir on copy db");
                    }
                    if (StorageUtils.isSdCardExist()) {
                        File sdcard = cacheDir;
                        toStore = sdcard.getPath();
                    }
                    // The millisecond suffix gives each copy a new folder, so copyFolder's mkdirs
                    // succeeds and the copy runs.
                    copyFolder(dbPath, toStore + "/copyDb" + System.currentTimeMillis());
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Only stores pType as an int under KEY_COPY_BROKEN_DB in the current preference file, on an
     * IO thread; nothing is read back here.
     */
    private static void copyFromStorage(final int pType) {
        RxUtils.runOnIo(new RxUtils.RxIOAction() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call() {
                IMSharedPreferenceUtils.saveInt("KEY_COPY_BROKEN_DB", pType);
                Log.e("DB_REPAIR", "debug flag set successful");
            }
        });
    }

    public static BitmapFactory.Options decodeBitmapOptionsByUri(@NonNull Context ctx, @NonNull Uri uri) {
        return com.nd.android.file.IMFileUtils.decodeBitmapOptionsByUri(ctx, uri);
    }

    /**
     * Sets ImageBody width and height from the decoded size, swapped when EXIF says the image is
     * rotated by 90 or 270 degrees, and logs the elapsed milliseconds.
     */
    public static void initFlipData(@NonNull Context ctx, @NonNull  String uriString, @NonNull ImageBody imageBody) {
        final long time = System.currentTimeMillis();
        Uri uri = uriParse(uriString);
        boolean isFlipW = isFlipWidth(ctx, uri);
        BitmapFactory.Options option = decodeBitmapOptionsByUri(ctx, uri);
        // Example: a decoded 4000 by 3000 image with ROTATE_90 becomes width 3000 and height 4000.
        if (isFlipW) {
            imageBody.setHeight(option.outWidth);
            imageBody.setWidth(option.outHeight);
        } else {
            imageBody.setHeight(option.outHeight);
            imageBody.setWidth(option.outWidth);
        }
        LogProxy.i("IMFileUtils", "initFlipData time=" + (System.currentTimeMillis() - time));
    }

    private static ExifInterface getImageExifInterface(@NonNull Context ctx, @NonNull Uri uri) {
        return com.nd.android.file.IMFileUtils.getImageExifInterface(ctx, uri);
    }

    public static void closeInputStreamIo(InputStream inputStream) {
        com.nd.android.file.IMFileUtils.closeIo(inputStream);
    }

    /**
     * A missing EXIF object or tag (default -1) gives false, as do every orientation other than
     * ROTATE_90 and ROTATE_270, including mirror values.
     */
    private static boolean isFlipWidth(@NonNull Context ctx, @NonNull Uri uri) {
        ExifInterface exif = getImageExifInterface(ctx, uri);
        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return true;
                }
            }
        }
        return false;
    }

    public static Uri uriParse(@NonNull String uriString) {
        return com.nd.android.file.IMFileUtils.uriParse(uriString);
    }

    public static boolean uriExists(@NonNull Context ctx, @NonNull String uriString) {
        return com.nd.android.file.IMFileUtils.uriExists(ctx, uriString);
    }

    public static boolean copyUriToFile(@NonNull Context ctx, @NonNull Uri uri, @NonNull File destFile) {
        return com.nd.android.file.IMFileUtils.copyUriToFile(ctx, uri, destFile);
    }

}
