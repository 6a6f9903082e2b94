package com.mivorio.dev672710.app677442;

/**
 * Receives taps on the thumbnails of the photo grid.
 */
public interface OnThumbnailClickListener {
    /**
     * @param index the position of the tapped thumbnail.
     */
    void openContent(int index);
}
