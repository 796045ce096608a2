/* Stand-in for ExoPlayer 2.9's DataSource and DataSource.Factory (exoplayer-core 2.9, not served): a stream of a media's bytes, opened, read to its end and closed. */
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface DataSource {

    /** What read() answers at the end of the data (C.RESULT_END_OF_INPUT). */
    int RESULT_END_OF_INPUT = -1;

    /** What open() answers when the length is not known (C.LENGTH_UNSET). */
    long LENGTH_UNSET = -1;

    interface Factory {
        DataSource createDataSource();
    }

    /** Returns the number of bytes that can be read, or LENGTH_UNSET. */
    long open(DataSpec dataSpec) throws IOException;

    int read(byte[] buffer, int offset, int readLength) throws IOException;

    void close() throws IOException;
}
