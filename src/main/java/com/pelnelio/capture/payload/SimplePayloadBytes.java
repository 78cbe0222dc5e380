/*
 * Wraps a byte array as an IPayloadBytes that always belongs to a single event. The array is kept
 * and returned as given, so later changes by the caller are visible through it. The static factory
 * builds the combined raw payload used by Payload.appendAndTrimRawBytes.
 */
package com.pelnelio.capture.payload;

import com.pelnelio.capture.event.IEvent;

import java.util.Set;

public class SimplePayloadBytes implements IPayloadBytes {
    private final byte[] bytes;
    
    public SimplePayloadBytes(byte[] bytes) {
        this.bytes = bytes;
    }
    
    @Override
    public byte[] bytes() {
        return bytes;
    }
    
    @Override
    public int size() {
        return bytes.length;
    }
    
    @Override
    public byte byteAt(int index) {
        return bytes[index];
    }

    @Override
    public Set<IEvent> extractEvents(Set<IEvent> list) {
        // Adds nothing to the given set and returns null rather than the set.
        return null;
    }

    @Override
    public boolean spansMultipleEvents() {
        return false;
    }

    public static SimplePayloadBytes createAppendedAndTrimmedPayload(IPayloadBytes original, byte[] append, int fromLeft, int fromRight) {
        byte[] newBytes;           
        // With nothing to append, this only trims: size 10 with fromLeft 2 and fromRight 3 keeps
        // bytes 2 to 6, which is 5 bytes.
        if (append==null || (append!=null && append.length==0)) {
            newBytes = new byte[original.size() - fromLeft - fromRight];
            System.arraycopy(original.bytes(), fromLeft, newBytes, 0, newBytes.length);
        } else if (fromRight <= append.length && fromLeft <= original.size() ) {
            newBytes = new byte[original.size() + append.length - fromLeft - fromRight];
            System.arraycopy(original.bytes(), fromLeft, newBytes, 0, original.size()-fromLeft);
            System.arraycopy(append, 0, newBytes, original.size()-fromLeft, append.length-fromRight);
        } else {
            byte[] intermediate = new byte[original.size() + append.length];
            System.arraycopy(original.bytes(), 0, intermediate, 0, original.size());
            System.arraycopy(append, 0, intermediate, original.size(), append.length);
            newBytes = new byte[intermediate.length - fromLeft - fromRight];
            System.arraycopy(intermediate, fromLeft, newBytes, 0, newBytes.length);
        }
        return new SimplePayloadBytes(newBytes);
    }

}
