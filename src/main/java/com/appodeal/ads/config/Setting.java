/*
 * Holds an immutable message with an enabled flag, an optional nested Detail and name and value
 * strings, and converts it to and from the protobuf wire format. The private stream constructor
 * behind PARSER reads fields 1 to 4 and merges a repeated Detail field into the earlier one.
 * Builder collects the same fields and copies them into a new message in buildPartial. Detail is
 * tracked by presence: a null reference means absent, getDetail then returns Detail's default
 * instance, and hasDetail, equals, hashCode and writeTo all check that reference. The strings use
 * the same lazy String and ByteString caching as Detail, and the size and hash are cached.
 */
package com.appodeal.ads.config;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class Setting extends com.google.protobuf.GeneratedMessageV3 implements SettingOrBuilder {
    private static final long serialVersionUID = 0;
    /**
     * Shared empty instance; toBuilder compares against it by identity.
     */
    private static final Setting defaultInstance = new Setting();
    private byte memoizedIsInitialized = -1;
    /**
     * Field 1; false is the default and is not written.
     */
    private boolean enabled;
    /**
     * Null means field 2 is absent, which differs from holding an empty Detail: only a non-null
     * reference is serialised and hashed.
     */
    private Detail detail;
    /**
     * Holds a String or a ByteString, swapped in place by getName and getNameBytes; volatile makes
     * the swap visible across threads.
     */
    private volatile Object name;
    private volatile Object value;

    /**
     * Empty strings keep getName and getValue from returning null; enabled stays false and detail
     * stays null.
     */
    private Setting() {
        name = "";
        value = "";
    }

    /**
     * Used by Builder.buildPartial, which fills in the fields afterwards.
     */
    private Setting(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    public static Parser<Setting> parser() {
        return PARSER;
    }

    public static Setting getDefaultInstance() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return AdsProto.settingDescriptor;
    }

    public static Builder newBuilder() {
        return defaultInstance.toBuilder();
    }

    public boolean getEnabled() {
        return enabled;
    }

    public String getValue() {
        // Takes a local copy so the check and the cast see one object; a ByteString is decoded
        // once and cached back as a String.
        Object ref = value;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            value = s;
            return s;
        }
    }

    public com.google.protobuf.ByteString getValueBytes() {
        Object ref = value;
        if (ref instanceof String) {
            // Caches the encoded bytes so writeTo and getSerializedSize, which call this first, do
            // not encode twice.
            com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
            value = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public String getName() {
        // Field 3, cached in the same way as value.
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

    public com.google.protobuf.ByteString getNameBytes() {
        Object ref = name;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
            name = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public Detail getDetail() {
        // Never returns null: an absent detail reads as Detail's default instance, so use
        // hasDetail to tell absent from empty.
        return detail == null ? Detail.getDefaultInstance() : detail;
    }

    public boolean hasDetail() {
        return detail != null;
    }

    @Override
    protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the shared accessor table to Setting and its Builder; the library does the setup
        // only on first use.
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable f = AdsProto.settingFieldAccessorTable;
        f.ensureFieldAccessorsInitialized(Setting.class, Builder.class);
        return f;
    }

    @Override
    public final boolean isInitialized() {
        // The message has no required fields: the flag goes from -1 to 1 and the method returns
        // true, so Builder.build does not throw.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in number order 1 to 4, and each is skipped when it holds its default.
        // Example: enabled true writes tag 8 and the byte 1.
        boolean freezeHasFlagBits = enabled;
        if (freezeHasFlagBits) {
            output.writeBool(1, freezeHasFlagBits);
        }
        // A present but empty Detail is still written as tag 18 followed by length 0, so its
        // presence survives a round trip.
        if (detail != null) {
            output.writeMessage(2, getDetail());
        }
        // getNameBytes caches the ByteString that writeString then finds in name.
        if (!getNameBytes().isEmpty()) {
            com.google.protobuf.GeneratedMessageV3.writeString(output, 3, name);
        }
        if (!getValueBytes().isEmpty()) {
            com.google.protobuf.GeneratedMessageV3.writeString(output, 4, value);
        }
        // Unrecognised fields read during parsing are written after the known ones.
        unknownFields.writeTo(output);
    }

    /**
     * The result is cached in memoizedSize, where -1 means not yet computed. No setter exists on the
     * message, so the cached size stays valid.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // computeBoolSize(1, true) is 2: one tag byte and one value byte.
        boolean field2 = enabled;
        if (field2) size += CodedOutputStream.computeBoolSize(1, field2);

        // Uses the same presence test as writeTo; computeMessageSize adds the tag, a varint length
        // and Detail's own size, so an empty Detail counts 2 bytes.
        if (detail != null) {
            size += CodedOutputStream.computeMessageSize(2, getDetail());
        }

        // Each check must mirror writeTo exactly, so the cached size matches the bytes produced.
        if (!getNameBytes().isEmpty()) {
            size += com.google.protobuf.GeneratedMessageV3.computeStringSize(3, name);
        }

        if (!getValueBytes().isEmpty()) {
            size += com.google.protobuf.GeneratedMessageV3.computeStringSize(4, value);
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public Parser<Setting> getParserForType() {
        return PARSER;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;

        // An argument that is not a Setting falls back to the base class comparison.
        if (!(obj instanceof Setting)) return super.equals(obj);

        Setting other = (Setting) obj;

        if (getEnabled() != other.getEnabled()) return false;
        // Presence is compared first, so an absent detail and an empty one make two messages
        // unequal even though getDetail returns equal values.
        if (hasDetail() != other.hasDetail()) return false;
        if (hasDetail()) {
            if (!getDetail().equals(other.getDetail())) return false;
        }
        // The strings are compared decoded, so String and ByteString backing give the same result.
        if (!getName().equals(other.getName())) return false;
        if (!getValue().equals(other.getValue())) return false;
        // Unknown fields take part, so otherwise identical messages differ if their unrecognised
        // data differs.
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    /**
     * Cached in memoizedHashCode, with 0 meaning not computed; a hash that really comes out 0 is recomputed on
     * every call. Each field mixes in its number times 37 and its value times 53. enabled is
     * always mixed in, detail only when present.
     */
    @Override
    public int hashCode() {
        int hash = memoizedHashCode;
        if (hash != 0) return hash;

        hash = 779 + getDescriptor().hashCode();
        hash = (37 * hash) + 1;
        // hashBoolean maps the flag to a fixed int, the same way Boolean.hashCode does.
        hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(getEnabled());
        if (hasDetail()) {
            hash = (37 * hash) + 2;
            hash = (53 * hash) + getDetail().hashCode();
        }
        hash = (37 * hash) + 3;
        hash = (53 * hash) + getName().hashCode();
        hash = (37 * hash) + 4;
        hash = (53 * hash) + getValue().hashCode();
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    public Builder newBuilderForType() {return newBuilder();}

    public static Builder newBuilder(Setting prototype) {
        // Returns a fresh Builder holding the prototype's non-default fields.
        return defaultInstance.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {return this == defaultInstance ? new Builder() : new Builder().mergeFrom(this);}

    @Override
    protected Builder newBuilderForType(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
        // Returns a Builder attached to a parent, which it notifies of changes through onChanged.
        return new Builder(parent);
    }

    private Setting(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Starts from empty strings, false and a null detail, so fields missing from the input
        // keep their defaults.
        this();
        // Fails before reading anything when no registry is given.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }

        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

        try {
            boolean done = false;
            while (!done) {
                // A tag is the field number times 8 plus the wire type: 8 is field 1 varint, 18 is
                // field 2, 26 is field 3 and 34 is field 4, all three length-delimited, and 0 ends
                // the input.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 8:
                        // If field 1 appears twice, the last value wins.
                        enabled = input.readBool();
                        break;
                    case 18:
                        Detail.Builder subBuilder = null;
                        // A second occurrence of field 2 must merge into the first rather than
                        // replace it, so the earlier detail is turned into a builder before the
                        // new one is read.
                        if (detail != null) {
                            subBuilder = detail.toBuilder();
                        }
                        detail = input.readMessage(Detail.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            // Example: the first detail has name a and level 2 and the second has
                            // level 5, so the result keeps name a with level 5.
                            subBuilder.mergeFrom(detail);
                            // buildPartial is enough here because Detail has no required fields to
                            // check.
                            detail = subBuilder.buildPartial();
                        }
                        break;
                    case 26:
                        // Invalid UTF-8 fails the parse, and later occurrences overwrite earlier
                        // ones.
                        name = input.readStringRequireUtf8();
                        break;
                    case 34:
                        value = input.readStringRequireUtf8();
                        break;
                    default:
                        // Unknown tags are saved for later serialisation; a false return, as for
                        // an end-group tag, ends the loop.
                        if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) done = true;
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partial message lets Builder.mergeFrom keep the fields read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Plain I/O errors are wrapped so callers get one exception type with the partial
            // message attached.
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
            // Runs even on failure, so the partial message attached to the exception carries its
            // unknown fields.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    @Override
    public Setting getDefaultInstanceForType() {return defaultInstance;}

    private static final Parser<Setting> PARSER = new com.google.protobuf.AbstractParser<Setting>() {
        @Override
        public Setting parsePartialFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // parsePartialFrom skips the initialization check, which the AbstractParser parse
            // methods apply afterwards.
            return new Setting(input, extensionRegistry);
        }
    };

    /**
     * Mutable counterpart that gathers the four fields and copies them into a new Setting in
     * buildPartial.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements SettingOrBuilder {
        private boolean enabled;
        /**
         * Holds the nested message while detailBuilder is null; null here means no detail.
         */
        private Detail detail;
        /**
         * When non-null, setDetail, mergeDetail and buildPartial go through it instead of detail.
         */
        private SingleFieldBuilderV3<Detail, Detail.Builder, DetailOrBuilder> detailBuilder;
        /**
         * Holds a String from the setter, or the raw String or ByteString copied by mergeFrom.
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
            return AdsProto.settingDescriptor;
        }

        @Override
        protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable f = AdsProto.settingFieldAccessorTable;
            f.ensureFieldAccessorsInitialized(Setting.class, Builder.class);
            return f;
        }

        public Builder setEnabled(boolean value) {
            // Stores false as well, but false equals the default and is not written.
            enabled = value;
            onChanged();
            return this;
        }

        public Builder setDetail(Detail value) {
            // Rejects null only on this path; the other branch hands the value to
            // detailBuilder.setMessage.
            if (detailBuilder == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                detail = value;
                onChanged();
            } else {
                detailBuilder.setMessage(value);
            }
            return this;
        }

        public Builder mergeDetail(Detail value) {
            if (detailBuilder == null) {
                // Merges an existing detail field by field, so non-default fields of value
                // override and the rest stay. Example: name a, level 2 merged with level 5 gives
                // name a, level 5.
                if (detail != null) {
                    detail = Detail.newBuilder(detail).mergeFrom(value).
                    buildPartial();
                } else {
                    // With no current detail, the given message is taken as it is.
                    detail = value;
                }
                onChanged();
            } else {
                detailBuilder.mergeFrom(value);
            }
            return this;
        }

        public Builder setName(String value) {
            // Rejects null so the getters only see a String or a ByteString.
            if (value == null) {
                throw new NullPointerException();
            }

            name = value;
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

        @Override
        public Builder mergeFrom(com.google.protobuf.Message other) {
            // Other message types use the reflective merge of the base class.
            if (other instanceof Setting) {
                return mergeFrom((Setting) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(Setting other) {
            // The default instance has no non-default fields, so merging it changes nothing.
            if (other == getDefaultInstance()) return this;
            // Copies only true: merging enabled false into a builder holding true leaves it true.
            if (other.getEnabled()) {
                setEnabled(other.getEnabled());
            }
            // Merges a present detail into any existing one through mergeDetail rather than
            // replacing it.
            if (other.hasDetail()) {
                mergeDetail(other.getDetail());
            }
            if (!other.getName().isEmpty()) {
                // Copies the raw object without decoding; an empty name never clears the builder's
                // name.
                name = other.name;
                onChanged();
            }

            if (!other.getValue().isEmpty()) {
                value = other.value;
                onChanged();
            }

            // Adds the unknown fields to the builder's set instead of replacing it.
            mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public Builder mergeFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            Setting parsedMessage = null;
            try {
                // Reads without an initialization check; the parsed message is merged in the
                // finally block.
                parsedMessage = Setting.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On error, keeps the partial message for the finally block to merge, then
                // rethrows the underlying IOException when there is one.
                parsedMessage = (Setting) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                // Merges on both success and failure; the message is null only when nothing
                // partial was attached.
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
        public Setting getDefaultInstanceForType() {
            return Setting.getDefaultInstance();
        }

        @Override
        public Setting build() {
            // isInitialized returns true for Setting, so build gives the same result as
            // buildPartial.
            Setting result = buildPartial();
            if (!result.isInitialized()) {
                throw com.google.protobuf.AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Setting buildPartial() {
            Setting result = new Setting(this);
            result.enabled = enabled;
            // Takes the plain reference when there is no detailBuilder; a null detail stays absent
            // in the new message.
            if (detailBuilder == null) {
                result.detail = detail;
            } else {
                // Otherwise the nested builder produces the Detail.
                result.detail = detailBuilder.build();
            }
            // Passes the strings on in whatever form the builder holds, String or ByteString.
            result.name = name;
            result.value = value;
            onBuilt();
            return result;
        }

    }
}
