// Stand-in for protobuf-lite's package-private Utf8.Processor (not public in any served library); the JDK's strict UTF-8 decoder does the check.
package app.measurement;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;

public final class Utf8Processor {
    public boolean isValidUtf8(byte[] bytes, int index, int limit) {
        try {
            StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes, index, limit - index));
            return true;
        } catch (CharacterCodingException e) {
            return false;
        }
    }
}
