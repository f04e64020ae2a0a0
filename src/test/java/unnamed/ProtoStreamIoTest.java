/*
 * Checks how ProtoStreamIo frames data. A length-prefixed message and two scalars must read back
 * in order from a stream that returns at most three bytes per read and reports nothing available.
 * Lengths over the limit or of zero are refused, and checkMagic must throw on a value other than
 * the one expected.
 */
package unnamed;

import com.google.protobuf.ByteString;
import org.junit.jupiter.api.Test;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.jupiter.api.Assertions.*;

/** Length-framed protobuf messages and scalars. */
class ProtoStreamIoTest {

    private static BufferedInputStream in(byte[] b) {
        return new BufferedInputStream(new ByteArrayInputStream(b));
    }

    @Test
    void framesMessageAndScalarsInOrder() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CacheProtos.IndexedName msg = CacheProtos.IndexedName.newBuilder()
                .setName(ByteString.copyFromUtf8("top/u0/net")).setIndex(300).build();
        assertTrue(ProtoStreamIo.writeMessage(out, msg));
        ProtoStreamIo.writeUint32(out, 0xfeedbee2);
        ProtoStreamIo.writeUint64(out, 1L << 40);
        byte[] bytes = out.toByteArray();
        // The message is shorter than 128 bytes, so its varint length fits in the first byte.
        assertEquals(msg.getSerializedSize(), bytes[0]); // varint32 length prefix

        ProtoStreamIo io = new ProtoStreamIo();
        // A pipe hands over a few bytes at a time and has none waiting
        BufferedInputStream input = new BufferedInputStream(new ByteArrayInputStream(bytes) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                // The three-byte cap makes the reader loop until it has a whole value, instead of
                // trusting a single read to fill its buffer.
                return super.read(b, off, Math.min(len, 3));
            }

            @Override
            public synchronized int available() {
                // Reporting nothing available makes any reader that relies on available() fail
                // here.
                return 0;
            }
        });
        assertEquals(msg, io.readMessage(input, CacheProtos.IndexedName.getDefaultInstance()));
        // checkMagic reads the next uint32 and compares it with the expected value;
        // wrongMarkerThrows covers the mismatch.
        RouteDebug.checkMagic(io, input, 0xfeedbee2);
        assertEquals(1L << 40, io.readUint64(input));
    }

    @Test
    void badLengthIsRefused() {
        ProtoStreamIo io = new ProtoStreamIo();
        // 0xFF 0xFF 0xFF 0x7F = 268435455 > 10,000,000
        byte[] tooLong = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0x7F};
        assertThrows(RuntimeException.class, () -> io.readUint32(in(tooLong)));
        // A zero length (e.g. a uint32 of 0, whose message is empty) is refused as well
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ProtoStreamIo.writeUint32(out, 0);
        assertThrows(RuntimeException.class, () -> io.readUint32(in(out.toByteArray())));
    }

    @Test
    void wrongMarkerThrows() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ProtoStreamIo.writeUint32(out, 7);
        // The stream holds 7 where 0xfeedbee2 is expected, so checkMagic must throw.
        assertThrows(RuntimeException.class, () -> RouteDebug.checkMagic(new ProtoStreamIo(), in(out.toByteArray()), 0xfeedbee2));
    }
}
