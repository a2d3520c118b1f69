/*
 * Logger disk strategy that turns each log call into a Message, with the priority as what and the
 * text as obj, so the actual write happens on the handler's looper thread. WriteHandler is such a
 * handler: per message it chooses a CSV file in its folder, appends the text and closes the
 * writer. Files are numbered log_0.csv, log_1.csv and so on; the file before the first unused
 * number is reused until it reaches maxFileSize. Once the folder holds ten entries, everything but
 * the newest file is deleted and that one becomes 备份.csv, so numbering starts again at log_0.csv.
 */
package com.valtarex.telephone.telephone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.orhanobut.logger.LogStrategy;
import com.orhanobut.logger.Logger;
import com.valtarex.telephone.telephone.utils.FileUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

public class LogCvsDiskStrategy implements LogStrategy {

    /**
     * Orders files oldest first; returning only the sign of the difference avoids truncating a
     * long to an int.
     */
    static class CompratorByLastModified implements Comparator<File>{

        public int compare(File f1, File f2) {
            long diff = f1.lastModified() - f2.lastModified();
            if (diff > 0)
                return 1;
            else if (diff == 0)
                return 0;
            else
                return -1;
        }

        @Override
        public boolean equals( Object obj) {
            return  true;
        }
    }


    private final Handler handler;

    public LogCvsDiskStrategy(Handler handler) {
        // Rejects a null handler at construction instead of on the first log call.
        this.handler= LogCvsUtils.checkNotNull(handler);
    }

    /**
     * 将日志内容交给写入线程
     */
    @Override
    public void log(int priority, String tag, String message) {
        LogCvsUtils.checkNotNull(message);
        // The tag is not passed on; only priority and text reach the handler.
        handler.sendMessage(handler.obtainMessage(priority,message));
    }

    static class WriteHandler extends Handler {

        private final String folder;
        /**
         * Size limit in bytes, compared with File.length() of the current file.
         */
        private final int maxFileSize;

        WriteHandler(
                Looper looper,
                String folder,
                int maxFileSize
        ) {
            super(LogCvsUtils.checkNotNull(
                    looper
            ));
            this.folder=LogCvsUtils.checkNotNull(folder);
            this.maxFileSize=maxFileSize;
        }

        @SuppressWarnings("checkstyle:emptyblock")
        @Override
        public void handleMessage( final Message msg) {
            String content=(String) msg.obj;

            FileWriter fileWriter=null;
            // The base name "log" gives file names log_0.csv, log_1.csv and so on.
            File logFile=getLogFile(
                    folder,
                    "log"
            );

            try {
                fileWriter=new FileWriter(
                        logFile,
                        true
                );

                writeLog(
                        fileWriter,
                        content
                );

                // On an IOException the catch below makes a best-effort flush and close, and the
                // message is lost without any report.
                fileWriter.flush();
                fileWriter.close();
            } catch (IOException e) {
                if (fileWriter!=null) {
                    try {
                        fileWriter.flush();
                        fileWriter.close();
                    } catch (IOException e1) { /* fail silently */ }
                }
            }
        }

        /**
         * Appends the content to the given writer.
         *
         * @param fileWriter an instance of FileWriter already initialised to the correct file
         */
        private void writeLog(
                FileWriter fileWriter,
                String content
        ) throws IOException {
            LogCvsUtils.checkNotNull(fileWriter);
            LogCvsUtils.checkNotNull(content);

            fileWriter.append(content);
        }


        private File getLogFile(String folderName, String fileName) {
            LogCvsUtils.checkNotNull(folderName);
            LogCvsUtils.checkNotNull(fileName);

            // The count is taken before the folder is created, so a missing folder goes through
            // the creation step below.
            int fileCount = FileUtil.getFileList(folderName);
            File logFolder = new File(folderName);
            if (!logFolder.exists()) {
                logFolder.mkdirs();
            }
            //判断当前目录日志文件是否达到10个
            if (fileCount >= 10) {
                // Sorted oldest first, the newest file is last: all earlier files are deleted and
                // the last is renamed to 备份.csv. Entries that are not files are skipped.
                File[] files = new File(folderName).listFiles();
                //按照最后一次编辑时间进行排序
                Arrays.sort(files, new CompratorByLastModified());

                for (int i = 0; i < files.length; i++) {
                    if (files[i].exists() && files[i].isFile()) {
                        Log.e("文件排序", "=" + files[i].getName());
                        if (i == files.length - 1) {
                            //最后一个重命名为备份
                            files[i].renameTo(new File(folderName + File.separator + "备份.csv"));
                            Logger.i("保留最后一个日志文件");
                            break;
                        } else {
                            files[i].delete();
                        }
                    }
                }
            }
            File output = null;
            File lastFile = null;
            int changeId = 0;
            output = new File(logFolder, String.format("%s_%s.csv", fileName, changeId));

            // Finds the first unused index n and keeps index n-1 in lastFile; e.g. with log_0.csv
            // and log_1.csv present, output is log_2.csv and lastFile is log_1.csv.
            while (output.exists()) {
                //如果文件存在就更改编号
                changeId++;
                lastFile = output;
                output = new File(logFolder, String.format("%s_%s.csv", fileName, changeId));
            }
            //当大于程序最大存储容量时使用新文件
            if (lastFile != null) {
                // With maxFileSize 512000, if log_1.csv holds 600000 bytes the text goes to the
                // new log_2.csv; if it holds 1000 bytes it is appended to log_1.csv.
                if (lastFile.length() >= maxFileSize) {
                    return output;
                } else {
                    return lastFile;
                }
            }
            // Reached only when log_0.csv does not exist, which starts a fresh log_0.csv.
            return output;
        }
    }
}
