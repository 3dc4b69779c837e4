/*
 * Adapts three kinds of sink to OutputStream by a kind byte. Kind 0 writes to a Buffer and kind 1
 * to a RealBufferedSink. Any other kind, including the 2 set by the file constructor, writes to a
 * FileOutputStream. Each overridden method casts the sink according to the kind, so the second
 * constructor must receive a sink that fits the kind passed with it.
 */
package com.melsavik.ui;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class WrappingOutputStream extends OutputStream
{
    public final byte kind;
    public final Object sink;

    public WrappingOutputStream( FileOutputStream fileOutputStream )
    {
        this.kind = (byte) 2;
        this.sink = fileOutputStream;
    }

    public WrappingOutputStream( BufferedSink bufferedSink, byte ib )
    {
        this.kind = ib;
        this.sink = bufferedSink;
    }

    private void clearState() {
    }

    private void resetState() {
    }

    private void finishState() {
    }

    @Override
    public final void close() {
        // Only kind 1 forwards close. The other kinds return without touching their sink.
        switch (this.kind) {
            case 0:
                break;
            case 1:
                ((RealBufferedSink) this.sink).close();
                break;
            default:
        }
    }

    @Override
    public final void flush() throws IOException {
        byte kind = this.kind;
        Object target = this.sink;
        switch (kind) {
            case 0:
                break;
            case 1:
                RealBufferedSink realBufferedSink = (RealBufferedSink) target;
                // Flush is forwarded only while r is false. Kind 0 has nothing to flush.
                if (!realBufferedSink.r) {
                    realBufferedSink.flush();
                }
                break;
            default:
                ((FileOutputStream) target).flush();
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                // For example, this yields the sink's own string followed by ".outputStream()".
                return (Buffer) this.sink + ".outputStream()";
            case 1:
                return (RealBufferedSink) this.sink + ".outputStream()";
            default:
                return super.toString();
        }

    }

    @Override
    public final void write( int i ) throws IOException
    {
        Object obj = this.sink;
        switch (this.kind)
        {
            default:
                ((FileOutputStream) obj).write( i );
                break;
            case 0:
                ((Buffer) obj).w( i );
                break;
            case 1:
                RealBufferedSink realBufferedSink = (RealBufferedSink) obj;
                // While r is false the byte goes through i.w and then a() is called. Once r is
                // set, the write fails with the message "closed".
                if (!realBufferedSink.r) {
                    realBufferedSink.i.w( (byte) i );
                    realBufferedSink.a();
                } else {
                    ExceptionHelper.fail( "closed" );
                }
                break;
        }
    }

    @Override
    public final void write( byte[] data, int off, int len ) throws IOException {
        byte kind = this.kind;
        Object target = this.sink;
        // Throws NullPointerException on a null array before any kind-specific work.
        data.getClass();
        switch (kind) {
            case 0:
                ((Buffer) target).write( data, off, len );
                return;
            case 1:
                RealBufferedSink obj = (RealBufferedSink) target;
                if (!obj.r) {
                    obj.i.write( data, off, len );
                    obj.a();
                } else {
                    ExceptionHelper.fail( "closed" );
                }
                return;

            default:  //  case 2:
                ((FileOutputStream) target).write( data, off, len );
                return;
        }

    }

    @Override
    public void write(byte[] data) throws IOException {
        // Only the file kind writes the whole array directly. The other kinds go through
        // OutputStream.write(byte[]), which calls the three-argument write with offset 0 and the
        // full length.
        switch (this.kind) {
            case 2:
                data.getClass();
                ((FileOutputStream) this.sink).write( data );
                return;
            default:
                super.write( data );
                return;
        }
    }
}
