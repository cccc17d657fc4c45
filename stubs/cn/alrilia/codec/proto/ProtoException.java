/*
 * Stand-in for the CIA missed-call verification SDK (cn.alrilia, a closed jar): its protobuf-nano-style codec.
 * ProtoException: a message that cannot be read (truncated, bad tag) or written (buffer too small).
 */
package cn.alrilia.codec.proto;

public class ProtoException extends RuntimeException {

    public ProtoException(String message) {
        super(message);
    }
}
