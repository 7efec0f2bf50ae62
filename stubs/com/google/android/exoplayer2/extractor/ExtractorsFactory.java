// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.extractor.ExtractorsFactory).
package com.google.android.exoplayer2.extractor;

/** Makes the extractors that read media containers. */
public interface ExtractorsFactory {
}
