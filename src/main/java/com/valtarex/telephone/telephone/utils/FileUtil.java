package com.valtarex.telephone.telephone.utils;

import java.io.File;

public class FileUtil {

    /**
     * 目录下的文件个数，目录不存在时为0
     */
    public static int getFileList(String folder) {
        File[] files = new File(folder).listFiles(File::isFile);
        return files == null ? 0 : files.length;
    }
}
