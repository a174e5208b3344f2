/*
 * Checks that each Logger helper appends its message followed by a dashed separator line to the
 * file at Logger.FILE_URL, reading back only the bytes added after the test started.
 */
package com.galvevio.logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @Test
    public void eachHelperAppendsItsMessageToTheDebugFile() throws Exception {
        File file = new File(Logger.FILE_URL);
        File dir = file.getParentFile();
        boolean madeDir = dir.mkdirs();
        boolean existed = file.exists();
        // Recording the starting length lets an existing file keep its contents, and only the tail
        // added by this test is compared.
        long before = existed ? file.length() : 0;
        try {
            Logger.errorLog("one");
            Logger.errorLog("tag", "two");
            Logger.iLog("three");
            Logger.iLog("tag", "four");
            Logger.systemLog("five");

            byte[] all = Files.readAllBytes(file.toPath());
            String added = new String(all, (int) before, (int) (all.length - before), StandardCharsets.UTF_8);
            String line = "\n--------------------------------\n";
            assertEquals("one" + line + "two" + line + "three" + line + "four" + line + "five" + line, added);
        } finally {
            // Cleanup removes only the file and directory that this test itself created.
            if (!existed) {
                file.delete();
            }
            if (madeDir) {
                dir.delete();
            }
        }
    }
}
