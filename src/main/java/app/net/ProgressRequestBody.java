/*
 * Wraps another RequestBody and passes its content type and length through. It routes writing
 * through a ProgressSink so the bytes sent can be counted. A ProgressHandler is created only when
 * a listener is given.
 */
package app.net;

import http.MediaType;
import http.RequestBody;

import listener.UploadProgressListener;

import stream.BufferedSink;
import stream.Sink;
import stream.SinkUtils;

import java.io.IOException;

public class ProgressRequestBody extends RequestBody {
    public final RequestBody delegate;
    public BufferedSink bufferedSink;
    public ProgressHandler handler;

    public ProgressRequestBody(RequestBody delegate, UploadProgressListener progressListener) {
        this.delegate = delegate;
        if (progressListener != null) {
            handler = new ProgressHandler(progressListener);
        }
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    /**
     * ProgressSink是用来实现上传进度的关键
     */
    private Sink wrapSink(Sink sink) {
        return new ProgressSink(this, sink);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each writeTo creates a new ProgressSink, so counts start from zero on every write. The
        // flush pushes the last buffered bytes through ProgressSink, so the final progress update
        // is posted.
        bufferedSink = SinkUtils.buffer(wrapSink(sink));
        delegate.writeTo(bufferedSink);
        bufferedSink.flush();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }


    /**
     * ProgressSink reads the handler through this method. The result is null when no listener was
     * given.
     */
    public static ProgressHandler getHandler(ProgressRequestBody body) {
        return body.handler;
    }

}
