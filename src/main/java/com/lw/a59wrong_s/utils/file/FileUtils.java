/*
 * Manages an app_temp folder under the app cache directory, and also provides general file
 * helpers. Callers create files there with a random or given name, and mark the ones that must
 * survive with keepTempFile, which records the path through FileInfoDao. clearTempFile later walks
 * the folder and deletes every file whose absolute path is not recorded, along with empty folders.
 * getAllFiles is the shared post-order walk behind cleanup and size totals, and getFormatSize
 * turns a byte count into a two-decimal unit string.
 */
package com.lw.a59wrong_s.utils.file;

import android.os.Environment;
import android.text.TextUtils;

import com.lw.a59wrong_s.ui.application.MyApplication;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FileUtils {
    /**
     * Name of the temp subfolder, resolved against whichever cache directory getCacheFileDir
     * picks.
     */
    private static String temp_file_path = "app_temp";

    /**
     * 返回SD卡路径
     *
     * @return
     */
    public static File getExternalStorageDirectory() {
        // Stays null unless the storage state is exactly MEDIA_MOUNTED, so callers must handle
        // null, for example when storage is read-only or removed.
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
        }
        return sdDir;
    }

    /**
     * 返回缓存文件夹路径
     *
     * @return
     */
    public static File getCacheFileDir() {
        // Falls back to the internal cache when no external dir is returned, or when it is missing
        // or not writable.
        File filesDir = MyApplication.getInstance().getExternalCacheDir();

        if (filesDir == null) {
            filesDir = MyApplication.getInstance().getCacheDir();
        } else {
            if (!filesDir.exists() || !filesDir.canWrite()) {
                filesDir = MyApplication.getInstance().getCacheDir();

            }
        }
        return filesDir;
    }


    /**
     * 获取缓存目录下的临时文件夹
     *
     * @return
     */
    public static File getTempFileDir() {
        // Returns null when no cache directory exists. Otherwise it returns app_temp, created with
        // its parents on first use. The folder is rebuilt on each call, so it can switch between
        // external and internal cache if storage availability changes.
        File tempFileDir = null;
        File cacheFileDir = getCacheFileDir();
        if (cacheFileDir != null && cacheFileDir.exists()) {
            tempFileDir = new File(cacheFileDir, temp_file_path);
            FileUtils.createFile(tempFileDir, true);
        }
        return tempFileDir;
    }

    /**
     * 临时文件保存在数据库中
     *
     * @param filepath
     */
    public static void keepTempFile(String filepath) {
        // Keeping the same path twice leaves a single record. clearTempFile compares against
        // getAbsolutePath, so only an absolute path in exactly that form protects the file.
        FileInfoDao.insertOrUpdate(new FileInfo(filepath));
    }

    /**
     * 将临时文件从数据库中删除
     *
     * @param filepath
     */
    public static void notKeepTempFile(String filepath) {
        // Only the record is removed. A file inside app_temp is deleted by the next clearTempFile.
        FileInfoDao.delete(new FileInfo(filepath));
    }

    /**
     * 清理临时文件夹的垃圾文件(没有被keep起来的临时文件都是被清理的目标))
     */
    public static void clearTempFile() {
        File tempFileDir = getTempFileDir();
        if (tempFileDir != null && tempFileDir.exists()) {
            // First pass: records whose file no longer exists are dropped, and the rest fill
            // filesPath for lookup.
            final List<FileInfo> fileInfos = FileInfoDao.findAll();
            final HashSet<String> filesPath = new HashSet<>();
            for (FileInfo fileInfo : fileInfos) {
                if (!new File(fileInfo.getPath()).exists()) {
                    FileInfoDao.delete(fileInfo);
                } else {
                    filesPath.add(fileInfo.getPath());
                }
            }
            if (fileInfos == null) {
                deleteFile(tempFileDir);
            } else {
                // The walk is post-order, so each folder is checked after its children. A folder
                // emptied by those deletions is removed in the same pass, and this includes
                // app_temp itself when nothing is kept.
                getAllFiles(null, tempFileDir, new OnGetFile() {
                    @Override
                    public void onGetFile(File currFile) {
                        if (currFile != null)
                            if (currFile.isDirectory()) {
                                if (currFile.list() == null || currFile.list().length == 0) {
                                    deleteFile(currFile);
                                }
                            } else if (!filesPath.contains(currFile.getAbsolutePath())) {
                                deleteFile(currFile);
                            }

                    }
                });
            }
        }
    }

    /**
     * 删除多个文件
     *
     * @param files
     */
    public static void deleteFiles(ArrayList<File> files) {
        for (File file : files) {
            deleteFile(file);
        }
    }

    /**
     * 删除文件
     *
     * @param filePath
     */
    public static void deleteFile(String filePath) {
        if (!TextUtils.isEmpty(filePath))
            deleteFile(new File(filePath));
    }

    public static void deleteFile(File file) {
        // Children are deleted before their folder because File.delete fails on a non-empty
        // directory. The return values of delete are ignored, so a failed deletion gives no
        // signal.
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File f : files) {
                        deleteFile(f);
                    }
                }
            }
            file.delete();
        }
    }

    /**
     * 获取临时文件夹下随机命名的文件
     *
     * @param sufFix 文件后缀
     * @return
     */
    public static File getTempRandomFile(String sufFix) {
        return getTempRandomFile(sufFix, false);
    }

    public static File getTempRandomFile(String sufFix, boolean autoCreate) {
        // The name is the millisecond clock with its first five digits dropped, followed by an
        // unpadded random number from 0 to 9999. For example, clock 1234567890123 gives 67890123,
        // a random factor of 0.0421 adds 421, and suffix jpg yields 67890123421.jpg.
        String randomName = String.valueOf(System.currentTimeMillis()).substring(5);

        return getTempFile(randomName + (int) (Math.random() * 10000) + "." + sufFix, autoCreate);
    }

    public static File getTempFile(String name, boolean autoCreate) {
        // If getTempFileDir returns null, the File constructor uses the name alone as a relative
        // path. Without autoCreate, nothing is written to disk.
        File tempFile = new File(getTempFileDir(), name);
        if (autoCreate) {
            createFile(tempFile, false);
        }
        return tempFile;
    }

    /**
     * 创建文件或文件夹
     *
     * @param path
     * @param isCreateDir
     */
    public static boolean createFile(String path, boolean isCreateDir) {
        boolean isCreated;
        if (TextUtils.isEmpty(path)) {
            isCreated = false;
        } else {
            File file = new File(path);
            isCreated = createFile(file, isCreateDir);
        }
        return isCreated;
    }

    public static boolean createFile(File file, boolean isCreateDir) {
        boolean isCreated;
        if (file == null) {
            isCreated = false;
        } else {
            // The path counts as present only if the existing entry is of the requested kind,
            // directory or regular file.
            boolean isExistFile = isCreateDir ? file.exists() && file.isDirectory() : file.exists() && !file.isDirectory();
            if (!isExistFile) {
                // Parents are made first because mkdir and createNewFile do not create missing
                // parents.
                if (file.getParentFile() != null && !file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                if (isCreateDir) {
                    file.mkdir();
                } else {
                    // An IOException is printed and swallowed, so the result then rests on the
                    // exists check alone.
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
            // Reports existence only, not kind: a regular file at a path meant as a directory
            // still returns true.
            isCreated = file.exists();
        }


        return isCreated;
    }

    /**
     * 遍历所有文件
     *
     * @param allFiles
     * @param file
     * @return
     */
    public static ArrayList<File> getAllFiles(ArrayList<File> allFiles, File file, OnGetFile onGetFile) {
        // A null list starts a fresh one. Recursive calls share that list, so every visited entry
        // lands in one result.
        if (allFiles == null) {
            allFiles = new ArrayList<>();
        }

        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] subFiles = file.listFiles();
                if (subFiles != null && subFiles.length > 0) {
                    for (File f : subFiles) {
                        getAllFiles(allFiles, f, onGetFile);
                    }
                }
            }
            // Added and reported after its descendants: for folder a holding b.txt, the order is
            // b.txt, then a.
            allFiles.add(file);

            if (onGetFile != null) {
                onGetFile.onGetFile(file);
            }

        } else {
            // A null or missing start is reported once as null, so callbacks must accept null.
            if (onGetFile != null) {
                onGetFile.onGetFile(null);
            }
        }
        return allFiles;
    }

    /**
     * 获取文件夹大小
     *
     * @param file File实例
     * @return long
     */
    public static long getFolderSize(File file) {
        // Sums File.length over every entry, directories included, in a single long slot.
        final long[] p = new long[1];
        // A one-element array is used because the anonymous callback cannot assign a captured
        // local. A missing file yields 0.
        getAllFiles(null, file, new OnGetFile() {
            @Override
            public void onGetFile(File currFile) {
                if (currFile != null) {
                    p[0] += currFile.length();
                }

            }
        });
        return p[0];
    }

    public static String getFormatSize(File f) {
        long size = getFolderSize(f);
        return getFormatSize(size);
    }

    public static String getFormatSize(double size) {
        String showSize;
        // Steps are 1024. For example, 1536 bytes gives kiloByte 1.5, below one megabyte, so the
        // result is 1.50KB. Under 1024 bytes the raw double is printed, as in 512.0Byte.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            showSize = size + "Byte";
        } else {
            double megaByte = kiloByte / 1024;
            if (megaByte < 1) {
                // Double.toString gives the shortest decimal form, so two-place rounding works on
                // that text and not on the exact binary value.
                BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
                showSize = result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                        .toPlainString() + "KB";
            } else {
                double gigaByte = megaByte / 1024;
                if (gigaByte < 1) {
                    BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
                    showSize = result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                            .toPlainString() + "MB";
                } else {
                    double teraBytes = gigaByte / 1024;
                    if (teraBytes < 1) {
                        BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
                        showSize = result3.setScale(2,
                                BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
                    } else {
                        // TB is the top unit, so larger sizes still print in TB: 2048 terabytes
                        // gives 2048.00TB.
                        BigDecimal result4 = new BigDecimal(teraBytes);
                        showSize = result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                                .toPlainString() + "TB";
                    }
                }
            }
        }
        return showSize;
    }

    /**
     * Visitor for getAllFiles. It receives each existing entry in post-order, or null when the
     * start path is null or missing.
     */
    public interface OnGetFile {
        void onGetFile(File currFile);

    }

}
