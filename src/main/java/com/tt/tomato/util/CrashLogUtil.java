/*
 * Writes a throwable's stack trace, followed by the trace of each of its causes, to a new file
 * named crash-yyyyMMddHHmmss.log in the crash-log directory. An IOException while writing or
 * closing is printed and swallowed rather than rethrown.
 */
package com.tt.tomato.util;

import com.tt.tomato.config.PathConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashLogUtil {

    /**
     * 保存crash日志
     */
    public static void saveCrashLog(Throwable throwable) {
        String dateTime = DateUtil.formatDate(System.currentTimeMillis(), "yyyyMMddHHmmss");

        StringBuilder logSb = new StringBuilder();
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        Throwable cause = throwable.getCause();
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();
        String result = sw.toString();
        logSb.append(result);

        String fileName = "crash-" + dateTime + ".log";
        FileOutputStream fos = null;
        try {
            File dir = new File(PathConfig.getCrashLogDir());
            if (!dir.exists()) {
                // mkdir creates only the final directory; if its parent is missing, the stream
                // below fails and the log is dropped.
                dir.mkdir();
            }
            fos = new FileOutputStream(new File(dir, fileName));
            fos.write((logSb.toString()).getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
