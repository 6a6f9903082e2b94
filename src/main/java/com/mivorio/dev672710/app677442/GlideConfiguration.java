package com.mivorio.dev672710.app677442;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Glide configuration that makes images decode as ARGB_8888.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {
  /**
   * ARGB_8888 takes 4 bytes per pixel, e.g. about 8.3 million bytes for 1080x1920.
   */
  @Override
  public final void a(GlideBuilder builder) {
    //  Prefer ARGB_8888 decoding.
    builder.g = DecodeFormat.PREFER_ARGB_8888;
  }
}
