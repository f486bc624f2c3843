// Stand-in for protobuf-lite's package-private MessageSchema, the table-driven message engine (not public in any served library); it builds no schema.
package app.measurement;

public final class MessageSchema {
    public static Schema newSchema(MessageInfo info, NewInstanceSchema newInstanceSchema, Object listFieldSchema,
            UnknownFieldSchema unknownFieldSchema, MessageInfoFactory extensionSchema, Object mapFieldSchema) {
        throw new UnsupportedOperationException("No message schema for " + info.getDefaultInstance());
    }
}
