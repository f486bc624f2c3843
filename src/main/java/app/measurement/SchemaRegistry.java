/*
 * Builds and caches one Schema per message class. On a cache miss, schemaFor accepts only zzke
 * subclasses or subclasses of SchemaUtil.generatedMessageClass, then reads the class's
 * MessageInfo. It picks a schema by three questions: message-set layout or not, lite (zzke) or
 * full, and proto2 or proto3. The result is published with putIfAbsent, so racing threads may each
 * build a schema but all of them get back the one stored first.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzke;
import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();
    /**
     * Shared across threads through INSTANCE; ConcurrentHashMap lets lookups and inserts run
     * without extra locking.
     */
    public final ConcurrentHashMap<Class<?>, Schema> schemaCache = new ConcurrentHashMap<>();
    public final SchemaFactory messageInfoFactory;

    public SchemaRegistry() {
        this.messageInfoFactory = new SchemaFactory();
    }

    public final Schema schemaFor(Class messageType) {
        MessageInfo info;
        Preconditions.checkNotNull(messageType, "messageType");
        Schema schema = this.schemaCache.get(messageType);
        if (schema != null) {
            return schema;
        }
        SchemaFactory factory = this.messageInfoFactory;
        Class generatedMessageClass = SchemaUtil.generatedMessageClass;
        // Rejects classes that belong to neither family; when generatedMessageClass is null, this
        // check passes for every class.
        if (zzke.class.isAssignableFrom(messageType) || generatedMessageClass == null || generatedMessageClass.isAssignableFrom(messageType)) {

            // The metadata comes from the factory's messageInfoSource, not from the factory
            // itself.
            info = factory.messageInfoSource.messageInfoFor(messageType);
            Schema created;
            // isMessageSetWireFormat selects the message-set layout, which uses its own schema.
            if (info.isMessageSetWireFormat()) {
                // Lite message sets use the lite unknown-field schema and the lite extension
                // schema.
                if (zzke.class.isAssignableFrom(messageType)) {
                    LiteUnknownFieldSchema liteUnknownFields = SchemaUtil.liteUnknownFieldSchema;
                    ExtensionSchemaLite liteFactory = ExtensionSchemas.LITE;
                    created = new MessageSetSchema(liteUnknownFields, liteFactory, info.getDefaultInstance());

                } else {
                    UnknownFieldSchema unknownFields = SchemaUtil.proto2UnknownFieldSchema;
                    MessageInfoFactory fullFactory = ExtensionSchemas.FULL;
                    // The full extension factory can be null at runtime; no full message-set
                    // schema can be built without it, so this throws rather than passing null
                    // along.
                    if (fullFactory != null) {
                        created = new MessageSetSchema(unknownFields, fullFactory, info.getDefaultInstance());
                    } else {
                        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                    }
                }
            } else if (zzke.class.isAssignableFrom(messageType)) {
                // A syntax of 1 marks proto2, which gets an extension factory; proto3 gets null.
                boolean proto2 = info.getSyntax() == 1;
                NewInstanceSchema liteSchema = SchemaProvider.liteSchema;
                LiteListFieldSchema listFieldSchema = ListFieldSchemas.lite;
                LiteUnknownFieldSchema liteUnknownFields = SchemaUtil.liteUnknownFieldSchema;
                if (proto2) {
                    created = MessageSchema.newSchema(info, liteSchema, listFieldSchema, liteUnknownFields, ExtensionSchemas.LITE, MapFieldSchemas.lite);
                } else {
                    // proto3 lite messages get no extension schema.
                    created = MessageSchema.newSchema(info, liteSchema, listFieldSchema, liteUnknownFields, null, MapFieldSchemas.lite);
                }
            } else {
                boolean proto2 = info.getSyntax() == 1;
                // Can be null when SchemaProvider failed to load the full schema class; it is
                // passed on as is.
                NewInstanceSchema fullSchema = SchemaProvider.fullSchema;
                if (proto2) {
                    FullListFieldSchema listFieldSchema = ListFieldSchemas.full;
                    UnknownFieldSchema unknownFields = SchemaUtil.proto2UnknownFieldSchema;
                    MessageInfoFactory fullFactory = ExtensionSchemas.FULL;
                    if (fullFactory != null) {
                        created = MessageSchema.newSchema(info, fullSchema, listFieldSchema, unknownFields, fullFactory, MapFieldSchemas.full);
                    } else {
                        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                    }
                } else {
                    // proto3 full messages use the proto3 unknown-field schema and no extension
                    // schema, so they do not need the full extension factory.
                    created = MessageSchema.newSchema(info, fullSchema, ListFieldSchemas.full, SchemaUtil.proto3UnknownFieldSchema, null, MapFieldSchemas.full);
                }
            }
            Preconditions.checkNotNull(messageType, "messageType");
            Preconditions.checkNotNull(created, "schema");
            // If another thread cached a schema first, that one is returned and the one built here
            // is discarded, so every caller sees the same instance.
            schema = this.schemaCache.putIfAbsent(messageType, created);
            return schema == null ? created : schema;
        }
        throw new IllegalArgumentException("Message classes must extend GeneratedMessage or GeneratedMessageLite");
    }
}
