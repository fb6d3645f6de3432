// Stand-in for the live SDK's ranged file stream (com.zalrerex.sdk.offline.request.RangeFileInputStream), which the tree lacks: a file stream that ends after the bytes of the range asked for (skip first to its start).
package com.zalrerex.sdk.offline.request;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

class RangeFileInputStream extends FileInputStream {
    private long remaining;

    RangeFileInputStream(FileRangeRequest request, File file, long length) throws FileNotFoundException {
        super(file);
        this.remaining = length;
    }

    @Override
    public int read() throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        int b = super.read();
        if (b >= 0) {
            remaining--;
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        int n = super.read(b, off, (int) Math.min(len, remaining));
        if (n > 0) {
            remaining -= n;
        }
        return n;
    }

    @Override
    public int available() throws IOException {
        return (int) Math.min(super.available(), remaining);
    }
}
