package com.jalralin.sharefriend.network;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * 过滤 /sys/devices/system/cpu/ 下的 cpu0、cpu1... 目录，用于计算 CPU 核数
 */
final class CpuDirFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        // Whole-name match: cpu0 and cpu12 pass, but cpufreq and cpuidle do not.
        return Pattern.matches("cpu[0-9]+", file.getName());
    }
}
