package com.quarezo.app.foo;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Wraps a Persister so every failure reaches callers as a SerializationException.
 */
public abstract class ObjectSerializer {

    private Serializer serializer;

    /**
     * Creates a new serialization component backed by a
     * {@link Persister}.
     */
    protected ObjectSerializer() {
       this.serializer = new Persister();
    }

    /**
     * Reads an object of the given type from the reader.
     *
     * @param type the expected type of the result
     * @param reader the source to read from
     * @throws SerializationException if any decoding or IO errors occurred
     */
    public <T> T read(Class<T> type, Reader reader) throws SerializationException {
        // IOException and every other Exception are both wrapped, so callers handle a single
        // checked type.
        try {
            return serializer.read(type, reader);
        } catch (final IOException ioe) {
            throw new SerializationException(ioe);
        } catch (final Exception e) {
            throw new SerializationException(e);
        }
    }

    /**
     * Convenience method to write an object to a stream; the stream is
     * closed afterwards.
     *
     * @param oIn the input object to serialize
     * @param out the stream to write to
     * @throws SerializationException if any encoding or IO errors occurred
     */
    public void writeToStream(Object oIn, OutputStream out) throws SerializationException {
       // Uses the platform default charset, so output bytes depend on the device setting.
       Writer writer = new OutputStreamWriter(out);
       try {
           write(oIn, writer);
           // Flushed here, so a failed write of the buffered output is reported.
           writer.flush();
       } catch (IOException e) {
           throw new SerializationException(e);
       } finally {
           // The writer, and with it the stream, is closed even when write fails; an error on
           // close is ignored.
           try {writer.close();} catch (IOException e) {}
       }
    }

    /**
     * Overloaded serialization to write the output to an arbitrary
     * {@link Writer}.
     *
     * @param oIn the input object to serialize
     * @throws SerializationException if any encoding or IO errors occurred
     */
    public void write(Object oIn, Writer w) throws SerializationException {
        // Same wrapping as read: any exception from the serializer becomes a
        // SerializationException.
        try {
            serializer.write(oIn, w);
            return;
        } catch (final IOException ioe) {
            throw new SerializationException(ioe);
        } catch (final Exception e) {
            throw new SerializationException(e);
        }
    }
}
