/*
 * Samples this process's CPU load from /proc and its memory use from the Debug API. Each
 * getCpuUsage call reads the user and system tick counts from the process stat line and compares
 * them with the counts and uptime saved by the previous call. It then stores the new pair, so
 * consecutive calls measure the interval between them. The constructor makes a first call to set
 * that baseline.
 */
package com.tt.tomato.util;

import android.os.Debug;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;

public class APM {
    private int clockTicksPerSecond = 100;  // 100Hz in Linux


    private long lastCpuTicks = 0;           // jiffy => 1/100 sec per jiffy
    private long lastSampleTime = SystemClock.uptimeMillis();

    private final File procStatFile;
    private final String[] clkTckCommand;

    public APM() {
        procStatFile = new File("/proc/" + android.os.Process.myPid() + "/stat");
        clkTckCommand = new String[]{"sh", "-c", "getconf CLK_TCK"};
        getCpuUsage();
    }

    public String getCpuUsage() {
        try (FileInputStream fin = new FileInputStream(procStatFile); InputStreamReader streamReader = new InputStreamReader(fin); BufferedReader reader = new BufferedReader(streamReader)) {
            String line = reader.readLine();
            String[] toks = line.split(" ");
            long utime = Long.parseLong(toks[13]);
            long stime = Long.parseLong(toks[14]);
            long cpuTicks = utime + stime;
            long cpuTicksDiff = cpuTicks - this.lastCpuTicks;
            long currentTime = SystemClock.uptimeMillis();
            // Elapsed ticks: for example, 2000 ms at 100 ticks per second gives 200; if the
            // process used 100 ticks over 4 processors, usage is 100 / 200 * 100 / 4 = 12.50.
            float timeDiff = (currentTime - this.lastSampleTime) / 1000f * clockTicksPerSecond;
            this.lastCpuTicks = cpuTicks;
            this.lastSampleTime = currentTime;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            float usage = ((float) cpuTicksDiff / timeDiff) * 100f / Runtime.getRuntime().availableProcessors();
            return decimalFormat.format(usage);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public long getMemoryUsageMb() {

        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);

        return memoryInfo.getTotalPss() / 1024;
    }
}
