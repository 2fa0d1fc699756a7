package exoplayer;

import decoder.DecoderInputBuffer;

/**
 * Where a renderer reads its samples: readData writes the next sample, or the end of the stream,
 * into the buffer and answers -4, or answers -3 when nothing is ready.
 */
public interface SampleStream {
  int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags);
}
