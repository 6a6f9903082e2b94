/*
 * Glide module whose options step asks Glide to prefer ARGB_8888 when decoding bitmaps, and which
 * registers no extra components.
 */
package com.mivorio.dev672710.app677442;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide configuration that makes images decode as ARGB_8888.
 */
public class GlideConfiguration implements GlideModule {
  /**
   * Glide calls this while it builds its instance, so the decode preference applies to every load.
   */
  @Override
  public final void applyOptions(Context context, GlideBuilder builder) {
    //  Prefer ARGB_8888 decoding.
    builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
  }

  @Override
  public void registerComponents(Context context, Glide glide) {
  }
}
