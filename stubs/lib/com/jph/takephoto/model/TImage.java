package com.jph.takephoto.model;

/**
 * Replacement of the TakePhoto library's TImage, which no registry serves: the picked or taken
 * photo, as the path it came from and the path of the file to read (the copy made for the app).
 */
public class TImage {
    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
