package app.reporting;

import java.util.Map;
import java.util.TreeMap;

/**
 * A message as numbered fields. A value is a Number (written as a varint), a String or a byte[]
 * (both written length-delimited).
 */
public final class ProtoMessage {
    public final Map<Integer, Object> fields = new TreeMap<>();
}
