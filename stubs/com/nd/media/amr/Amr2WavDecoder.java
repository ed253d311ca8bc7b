// Stand-in for the maker's AMR-NB to WAV decoder (native code in the original). No AMR decoder is
// served, so this one does not decode: it copies the input bytes unchanged into the wav path.
package com.nd.media.amr;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class Amr2WavDecoder {

    private Amr2WavDecoder() {
    }

    public static void convert(String amrPath, String wavPath) {
        try (FileInputStream in = new FileInputStream(amrPath); FileOutputStream out = new FileOutputStream(wavPath)) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
