/*
 * Upload-progress request body. Content type and length are forwarded to the wrapped body. When
 * the body is written, its bytes pass through a counting sink that adds each chunk to a running
 * total and reports it to the listener. Progress calls therefore come on the thread doing the
 * write, once per chunk that leaves the buffer.
 */
package com.lw.a59wrong_s.customHttp.base;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a RequestBody and reports the bytes written so far, for upload progress.
 */
public class CountingRequestBody extends RequestBody {

    protected RequestBody delegate;
    protected Listener listener;

    public CountingRequestBody(RequestBody delegate, Listener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        // A length the delegate cannot report becomes -1, which OkHttp treats as unknown, and the
        // listener then receives -1 as the total.
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        CountingSink countingSink = new CountingSink(sink);
        // The delegate writes into this buffer over the counting sink. The flush below pushes the
        // last buffered bytes through CountingSink into the real sink; without it those bytes and
        // their final progress call would stay behind.
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        delegate.writeTo(bufferedSink);
        bufferedSink.flush();
    }

    protected final class CountingSink extends ForwardingSink {

        private long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // The total belongs to each CountingSink, and writeTo makes a new one, so a repeated
            // write starts again from zero. For example, chunks of 8192 and then 1808 bytes report
            // 8192 and then 10000 out of 10000.
            bytesWritten += byteCount;
            if (listener != null) {
                listener.onRequestProgress(bytesWritten, contentLength());
            }
        }
    }

    public interface Listener {
        void onRequestProgress(long bytesWritten, long contentLength);
    }
}
