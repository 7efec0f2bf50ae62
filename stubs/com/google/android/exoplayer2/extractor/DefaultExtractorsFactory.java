// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.extractor.DefaultExtractorsFactory).
package com.google.android.exoplayer2.extractor;

/** The default set of container extractors; android.media.MediaPlayer does the reading here. */
public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
