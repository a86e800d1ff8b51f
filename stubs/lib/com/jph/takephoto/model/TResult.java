package com.jph.takephoto.model;

/**
 * Replacement of the TakePhoto library's TResult, which no registry serves: the result handed to
 * takeSuccess, holding the one photo taken or picked.
 */
public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    /** A result for the photo file at path, used as both its original and its compressed path. */
    public static TResult of(String path) {
        return new TResult(new TImage(path, path));
    }

    public TImage getImage() {
        return image;
    }
}
