/*
 * Wraps a byte count, taken from a file or given directly, and reads it back as kilobytes or as a
 * short text with a unit.
 */
package com.ixtatra.gonghui.activity.union.utils;

import java.io.File;
import java.util.Locale;

/**
 * 文件（或内存中图片）的字节数，可按 KB 或带单位的文字读出。
 */
public class FileSize {

    private final long sizeBytes;

    private FileSize(long sizeBytes) {
        this.sizeBytes = sizeBytes;
    }

    /**
     * A missing file counts as 0 bytes.
     */
    public static FileSize setFile(File file) {
        // A null file is mapped to 0 here; File.length() itself gives 0 for a path that does not
        // exist.
        return new FileSize(file == null ? 0 : file.length());
    }

    public static FileSize setSize(long sizeBytes) {
        return new FileSize(sizeBytes);
    }

    public double getSizeKB() {
        return sizeBytes / 1024.0;
    }

    /**
     * e.g. "512B", "3.50KB", "1.20MB"
     */
    public String getSize() {
        // The thresholds are powers of 1024, so 1023 prints "1023B" and 1536 prints "1.50KB";
        // Locale.US keeps the decimal point a dot on every device.
        if (sizeBytes < 1024) {
            return sizeBytes + "B";
        }
        if (sizeBytes < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", sizeBytes / 1024.0);
        }
        return String.format(Locale.US, "%.2fMB", sizeBytes / (1024.0 * 1024.0));
    }
}
