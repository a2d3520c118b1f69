package com.valtarex.telephone.telephone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LogCvsDiskStrategyTest {

    private static void write(LogCvsDiskStrategy.WriteHandler handler, String line) {
        handler.handleMessage(Message.obtain(handler, 0, line));
    }

    private static String[] names(File folder) {
        String[] names = folder.list();
        Arrays.sort(names);
        return names;
    }

    @Test
    public void appendsThenMovesOnAtMaxSizeThenPrunesAtTenFiles() throws Exception {
        File folder = Files.createTempDirectory("logs").toFile();
        LogCvsDiskStrategy.WriteHandler handler =
                new LogCvsDiskStrategy.WriteHandler(Looper.getMainLooper(), folder.getPath(), 8);

        write(handler, "a,1\n");
        write(handler, "b,2\n");
        assertEquals("a,1\nb,2\n", Files.readString(new File(folder, "log_0.csv").toPath()));
        assertArrayEquals(new String[]{"log_0.csv"}, names(folder));

        write(handler, "c,3\n");
        write(handler, "d,4\n");
        assertEquals("c,3\nd,4\n", Files.readString(new File(folder, "log_1.csv").toPath()));

        for (int i = 2; i < 10; i++) {
            new File(folder, "log_" + i + ".csv").createNewFile();
        }
        for (int i = 0; i < 10; i++) {
            new File(folder, "log_" + i + ".csv").setLastModified(1_000_000L * (i + 1));
        }
        Files.writeString(new File(folder, "log_9.csv").toPath(), "newest\n");
        new File(folder, "log_9.csv").setLastModified(20_000_000L);

        write(handler, "e,5\n");
        assertArrayEquals(new String[]{"log_0.csv", "备份.csv"}, names(folder));
        assertEquals("newest\n", Files.readString(new File(folder, "备份.csv").toPath()));
        assertEquals("e,5\n", Files.readString(new File(folder, "log_0.csv").toPath()));
        assertFalse(new File(folder, "log_1.csv").exists());
    }
}
