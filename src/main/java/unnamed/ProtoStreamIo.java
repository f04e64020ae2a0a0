/*
 * Reads and writes protobuf messages framed by a size prefix. The size is a base-128 varint
 * written low 7 bits first, with the high bit set on each byte except the last. readMessage
 * decodes the size, reads that many bytes into a 10,000,000-byte buffer owned by the instance, and
 * parses them with the parser of the given message type. writeMessage writes the size and then the
 * message. The uint32 and uint64 helpers wrap one value in a scalar message and use the same
 * framing.
 */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ProtoStreamIo {

    /**
     * Reused by every readMessage call on this instance. It caps the readable message size, and
     * concurrent reads on one instance would share it.
     */
    private byte[] buffer = new byte[10000000];

    /**
     * Decodes up to five 7-bit groups, least significant first, and stops at the first byte
     * without the high bit. Example: bytes 0x96 0x01 give 0x16 | (0x01 << 7) = 150. A zero byte at
     * any position returns 0 at once.
     */
    protected static int readVarint32(BufferedInputStream input){
        try {
            int result;

            byte byte0 = (byte)input.read();
            if(byte0 == 0){
                return 0;
            }
            result = byte0 & 0x7F;
            if(0 == (byte0 & 0x80)){
                return result;
            }

            byte byte1 = (byte)input.read();
            if(byte1 == 0){
                return 0;
            }
            result |= (byte1 & 0x7F) << 7;
            if(0 == (byte1 & 0x80)){
                return result;
            }

            byte byte2 = (byte)input.read();
            if(byte2 == 0){
                return 0;
            }
            result |= (byte2 & 0x7F) << 14;
            if(0 == (byte2 & 0x80)){
                return result;
            }

            byte byte3 = (byte)input.read();
            if(byte3 == 0){
                return 0;
            }
            result |= (byte3 & 0x7F) << 21;
            if(0 == (byte3 & 0x80)){
                return result;
            }

            byte byte4 = (byte)input.read();
            if(byte4 == 0){
                return 0;
            }
            result |= (byte4 & 0x7F) << 28;
            if(0 == (byte4 & 0x80)){
                return result;
            }
            // Only up to five bytes are decoded
        } catch (IOException e) {
            throw new RuntimeException("ERROR: while reading varint32");
        }
        return 0;
    }

    /**
     * Emits 7 bits per byte, low bits first, setting the high bit while more bits remain; the
     * unsigned shift lets negative values finish after five bytes. Example: 300 writes 0xAC, then
     * 0x02. If the stream throws, it prints the stack trace and returns false.
     */
    static boolean writeVarint32(OutputStream output, int value){
        try {
            while(true){
                if((value & ~0x7F) == 0){
                    output.write((byte) value);
                    return true;
                }
                else{
                    output.write((byte)((value & 0x7F) | 0x80));
                    value >>>= 7;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sizes must lie in 1..10,000,000. Parse and read errors are thrown as RuntimeException.
     */
    public final <T extends Message> T readMessage(BufferedInputStream input, T builder) {
        int size = readVarint32(input);
        if(10000000 < size || size == 0){
            throw new RuntimeException("ERROR: Bad length: "+size);
        }
        // The given instance only supplies the parser for the message type
        try {
            // readNBytes stops early only at end of stream, so a short count means the message was
            // cut off.
            if(input.readNBytes(buffer, 0, size) < size){
                throw new IOException("ERROR: Truncated message of length "+size);
            }
            // Parsing is bounded by size, so bytes left in the buffer from an earlier, longer
            // message are ignored.
            builder = (T) builder.getParserForType().parseFrom(buffer,0, size);
        } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return builder;
    }

    /**
     * A failed size prefix throws, while a failed body write prints the stack trace and returns
     * false.
     */
    public static boolean writeMessage(OutputStream output, Message msg){
        int size = msg.getSerializedSize();
        if(!writeVarint32(output, size)){
            throw new RuntimeException("ERROR: Writing pb message");
        }
        try {
            msg.writeTo(output);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Java has no unsigned int, so stored values above 2^31 - 1 come back negative.
     */
    public final int readUint32(BufferedInputStream input){
        ScalarProto.UInt32Message message = readMessage(input, ScalarProto.UInt32Message.getDefaultInstance());
        return message.getValue();
    }

    /**
     * Uses the same size-prefix framing as writeMessage, but throws any write failure as
     * RuntimeException.
     */
    public static void writeUint32(OutputStream output, int uint32val){
        ScalarProto.UInt32Message message = ScalarProto.UInt32Message.newBuilder().setValue(uint32val).build();
        try {
            if(!writeVarint32(output, message.getSerializedSize())){
                throw new RuntimeException("ERROR: Problem writing uint32 "+uint32val);
            }
            message.writeTo(output);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public final long readUint64(BufferedInputStream input){
        ScalarProto.UInt64Message message = readMessage(input, ScalarProto.UInt64Message.getDefaultInstance());
        return message.getValue();
    }

    public static void writeUint64(OutputStream output, long uint64val){
        ScalarProto.UInt64Message.Builder builder = ScalarProto.UInt64Message.newBuilder();
        builder.setValue(uint64val);
        ScalarProto.UInt64Message message = builder.build();
        try {
            if(!writeVarint32(output, message.getSerializedSize())){
                throw new RuntimeException("ERROR: Problem writing uint32 "+uint64val);
            }
            message = builder.build();
            message.writeTo(output);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
