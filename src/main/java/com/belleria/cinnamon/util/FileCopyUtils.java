/*
 * Copies the whole of one file stream into another through their channels, then closes both
 * channels, including when the copy fails.
 */
package com.belleria.cinnamon.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileCopyUtils {

    public static void copyFile(FileInputStream inputStream, FileOutputStream outputStream) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = inputStream.getChannel();
            outChannel = outputStream.getChannel();
            // A single transfer from position 0 for the source's size at the time of the call.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            // The nested finally still closes the output channel when closing the input throws;
            // closing a stream's channel also closes the stream.
            try {
                if (inChannel != null) {
                    inChannel.close();
                }
            } finally {
                if (outChannel != null) {
                    outChannel.close();
                }
            }
        }
    }

}
