/*
 * Holds an immutable message with a name, a value string and an int level, and converts it to and
 * from the protobuf wire format. Instances come from the static PARSER, which reads tags in the
 * private stream constructor, or from Builder, whose buildPartial copies its fields into a new
 * message. The string getters lazily swap each string field between String and ByteString form and
 * store the result back, so name and value hold either type. writeTo and getSerializedSize skip
 * empty strings and a zero level. The size and the hash are cached on the message because its
 * field values do not change after construction.
 */
package com.appodeal.ads.config;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class Detail extends com.google.protobuf.GeneratedMessageV3 implements DetailOrBuilder {
    private static final long serialVersionUID = 0;
    /**
     * Shared empty message returned by getDefaultInstance and getDefaultInstanceForType; toBuilder
     * compares against it by identity to skip the merge step.
     */
    private static final Detail defaultInstance = new Detail();
    /**
     * Starts at -1; the first isInitialized call stores 1 and returns true from then on.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Holds a String or a ByteString; the string getters convert between the two and write the
     * converted object back, and volatile makes that swap visible to other threads.
     */
    private volatile Object name;
    /**
     * Uses the same String or ByteString storage as name, for field 2.
     */
    private volatile Object value;
    /**
     * Field 3; 0 is the default and is left out by writeTo and getSerializedSize.
     */
    private int level;

    /**
     * Sets both strings to empty so a fresh or partly parsed message never returns null from the
     * string getters; level stays 0.
     */
    private Detail() {
        name = "";
        value = "";
    }

    /**
     * Used by Builder.buildPartial, which assigns the three fields right after this call.
     */
    private Detail(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    public static Parser<Detail> parser() {
        return PARSER;
    }

    public static Detail getDefaultInstance() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return AdsProto.detailDescriptor;
    }

    public static Builder newBuilder() {
        // Goes through toBuilder on the default instance, which returns a fresh Builder without
        // merging anything.
        return defaultInstance.toBuilder();
    }

    public int getLevel() {
        return level;
    }

    public String getValue() {
        // Reads the field once into a local so the type check and the cast act on the same object
        // even if another thread swaps it.
        Object ref = value;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
            // Decodes once and caches the String, so later calls return it directly.
            String s = bs.toStringUtf8();
            value = s;
            return s;
        }
    }

    public com.google.protobuf.ByteString getValueBytes() {
        Object ref = value;
        if (ref instanceof String) {
            // Encodes to UTF-8 and stores the ByteString, so writeTo and getSerializedSize, which
            // call this first, reuse the bytes instead of encoding again.
            com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
            value = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    @Deprecated
    public String getName() {
        // Uses the same lazy ByteString-to-String caching as getValue, applied to field 1.
        Object ref = name;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            name = s;
            return s;
        }
    }

    @Deprecated
    public com.google.protobuf.ByteString getNameBytes() {
        // Mirrors getValueBytes for field 1; writeTo and getSerializedSize use it to test for
        // emptiness.
        Object ref = name;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
            name = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    @Override
    protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the shared accessor table to Detail and its Builder before reflective field
        // access; the library does the setup only on the first call.
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable f = AdsProto.detailFieldAccessorTable;
        f.ensureFieldAccessorsInitialized(Detail.class, Builder.class);
        return f;
    }

    @Override
    public final boolean isInitialized() {
        // The message has no required fields, so the check only records 1 and returns true;
        // Builder.build therefore does not throw here.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Field 1 is written only when non-empty, and getNameBytes caches the ByteString that
        // writeString then finds in name. Example: name "ab" becomes tag byte 10, length 2, then
        // the two bytes.
        if (!getNameBytes().isEmpty()) {
            com.google.protobuf.GeneratedMessageV3.writeString(output, 1, name);
        }
        if (!getValueBytes().isEmpty()) {
            com.google.protobuf.GeneratedMessageV3.writeString(output, 2, value);
        }
        // Example: level 5 writes tag 24 and varint 5, two bytes in all; a negative level takes
        // the full ten-byte varint.
        int field3 = level;
        if (field3 != 0) {
            output.writeInt32(3, field3);
        }
        // Fields that were read but not recognised during parsing are written back out after the
        // known ones.
        unknownFields.writeTo(output);
    }

    /**
     * Cached in memoizedSize, where -1 means not yet computed. The message has no setters, so the cached
     * value stays valid.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // Must skip exactly the fields writeTo skips, or the cached size and the bytes written
        // will disagree.
        if (!getNameBytes().isEmpty()) {
            size += com.google.protobuf.GeneratedMessageV3.computeStringSize(1, name);
        }

        if (!getValueBytes().isEmpty()) {
            size += com.google.protobuf.GeneratedMessageV3.computeStringSize(2, value);
        }

        int field3 = level;
        if (field3 != 0) {
            // computeInt32Size(3, 5) is 2: one tag byte and one varint byte.
            size += CodedOutputStream.computeInt32Size(3, field3);
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public Parser<Detail> getParserForType() {
        return PARSER;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;

        // An argument that is not a Detail falls back to the base class comparison instead of
        // returning false directly.
        if (!(obj instanceof Detail)) return super.equals(obj);

        Detail other = (Detail) obj;

        // getName and getValue decode any ByteString form, so a String-backed message and a
        // bytes-backed message with the same text compare equal.
        if (!getName().equals(other.getName())) return false;
        if (!getValue().equals(other.getValue())) return false;
        if (getLevel() != other.getLevel()) return false;
        // Unrecognised fields count too: two messages with identical known fields but different
        // unknown data are unequal.
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    /**
     * Cached in memoizedHashCode, with 0 meaning not computed. level is added directly after multiplying the
     * running hash by 53.
     */
    @Override
    public int hashCode() {
        int hash = memoizedHashCode;
        if (hash != 0) return hash;

        hash = 779 + getDescriptor().hashCode();
        // Each field number is mixed in with 37 before its value with 53, so swapping the name and
        // value texts gives a different hash.
        hash = (37 * hash) + 1;
        hash = (53 * hash) + getName().hashCode();
        hash = (37 * hash) + 2;
        hash = (53 * hash) + getValue().hashCode();
        hash = (37 * hash) + 3;
        hash = (53 * hash) + getLevel();
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    public Builder newBuilderForType() {return newBuilder();}

    public static Builder newBuilder(Detail prototype) {
        // Copies the prototype's non-default fields into a fresh Builder.
        return defaultInstance.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {return this == defaultInstance ? new Builder() : new Builder().mergeFrom(this);}

    @Override
    protected Builder newBuilderForType(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
        // Creates a Builder that reports its changes to parent through onChanged.
        return new Builder(parent);
    }

    private Detail(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Starts from empty strings, so any field missing from the input keeps its default.
        this();
        // A null registry fails with NullPointerException before any bytes are read.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }

        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

        try {
            boolean done = false;
            while (!done) {
                // A tag is the field number times 8 plus the wire type: 10 is field 1
                // length-delimited, 18 is field 2 length-delimited, 24 is field 3 varint, and 0
                // means end of input.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 10:
                        // Rejects bytes that are not valid UTF-8; if field 1 occurs more than
                        // once, the last occurrence wins.
                        name = input.readStringRequireUtf8();
                        break;
                    case 18:
                        value = input.readStringRequireUtf8();
                        break;
                    case 24:
                        level = input.readInt32();
                        break;
                    default:
                        // Unknown tags are kept in unknownFields; a false return, such as on an
                        // end-group tag, stops the loop.
                        if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) done = true;
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaching the partly filled message lets Builder.mergeFrom recover the fields read
            // before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Other I/O failures are wrapped so callers only see InvalidProtocolBufferException,
            // still carrying the partial message.
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
            // Runs even on failure, so the unfinished message attached to the exception has its
            // unknown fields set.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    @Override
    public Detail getDefaultInstanceForType() {return defaultInstance;}

    private static final Parser<Detail> PARSER = new com.google.protobuf.AbstractParser<Detail>() {
        @Override
        public Detail parsePartialFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // parsePartialFrom returns the message without an initialization check; the
            // AbstractParser parse methods add that check around it.
            return new Detail(input, extensionRegistry);
        }
    };

    /**
     * Mutable counterpart that collects name, value and level and copies them into a new Detail in
     * buildPartial.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements DetailOrBuilder {
        private int level;
        /**
         * Holds a String from the setter or whatever object mergeFrom copied, String or
         * ByteString, and buildPartial passes it on unchanged.
         */
        private Object name = "";
        private Object value = "";

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            // Only reads the library flag; no field builder is created here.
            if (com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders) {
            }
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return AdsProto.detailDescriptor;
        }

        @Override
        protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable f = AdsProto.detailFieldAccessorTable;
            f.ensureFieldAccessorsInitialized(Detail.class, Builder.class);
            return f;
        }

        @Deprecated
        public Builder setName(String value) {
            // Rejects null because the message getters expect the field to be a String or a
            // ByteString.
            if (value == null) {
                throw new NullPointerException();
            }

            name = value;
            // onChanged tells any parent builder that this one was modified.
            onChanged();
            return this;
        }

        public Builder setValue(String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            this.value = value;
            onChanged();
            return this;
        }

        /**
         * Accepts any int, including 0, which writeTo then omits.
         */
        public Builder setLevel(int value) {
            level = value;
            onChanged();
            return this;
        }

        @Override
        public Builder mergeFrom(com.google.protobuf.Message other) {
            // Other message types go to the reflective merge of the base class.
            if (other instanceof Detail) {
                return mergeFrom((Detail) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(Detail other) {
            // Merging the default instance changes nothing, since it has no non-default fields.
            if (other == getDefaultInstance()) return this;
            // Only non-default values overwrite: merging level 0 into a builder holding level 7
            // leaves 7, and an empty name never clears an existing one.
            if (!other.getName().isEmpty()) {
                // Copies the raw object, String or ByteString, without converting it.
                name = other.name;
                onChanged();
            }

            if (!other.getValue().isEmpty()) {
                value = other.value;
                onChanged();
            }

            if (other.getLevel() != 0) {
                setLevel(other.getLevel());
            }
            // Unknown fields from other are merged in rather than replacing the builder's set.
            mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public Builder mergeFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            Detail parsedMessage = null;
            try {
                // parsePartialFrom reads without an initialization check, and the result is then
                // merged field by field.
                parsedMessage = Detail.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Keeps whatever was read before the failure so the finally block still merges it,
                // then rethrows the underlying IOException when one caused the error.
                parsedMessage = (Detail) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                // Runs on success and on failure alike; the message is null only when no partial
                // message was attached.
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            super.setUnknownFields(unknownFields);
            return this;
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        @Override
        public Builder clone() {
            return (Builder) super.clone();
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            super.addRepeatedField(field, value);
            return this;
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            super.setField(field, value);
            return this;
        }

        @Override
        public Detail getDefaultInstanceForType() {
            return Detail.getDefaultInstance();
        }

        @Override
        public Detail build() {
            Detail result = buildPartial();
            if (!result.isInitialized()) {
                throw com.google.protobuf.AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Detail buildPartial() {
            // The base constructor takes the builder's unknown fields, and the three known fields
            // are then copied over directly.
            Detail result = new Detail(this);
            result.name = name;
            result.value = value;
            result.level = level;
            onBuilt();
            return result;
        }

    }
}
