/*
 * Holds a config record with four protocol buffer fields and converts it to and from the wire
 * format: a float weight (field 1), a string name (field 2) and two repeated string lists, values
 * (field 3) and extras (field 4). Bytes come in through PARSER, which runs the stream
 * constructor's tag loop. The nested Builder collects field values, and buildPartial hands its
 * lists to the new message as unmodifiable views. writeTo and getSerializedSize skip a zero weight
 * and an empty name, so default fields cost no bytes. Size and hash are cached on first use, which
 * relies on a built message never changing afterwards.
 */
package com.appodeal.ads.config;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class ProtoConfig extends
        com.google.protobuf.GeneratedMessageV3 implements
        ProtoConfigOrBuilder {
    private static final long serialVersionUID = 0L;
    private ProtoConfig(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Sets the default state of an empty name, zero weight and the shared EMPTY lists;
     * DEFAULT_INSTANCE uses it, and parsing starts from it.
     */
    private ProtoConfig() {
        name_ = "";
        values_ = extras_ = com.google.protobuf.LazyStringArrayList.EMPTY;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    private ProtoConfig(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Runs first so that any field absent from the input keeps its default value.
        this();
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        // Bit 0 records that values_ has been swapped for a private list, and bit 1 does the same
        // for extras_, so the shared EMPTY list is never appended to.
        int mutable_bitField0_ = 0;
        try {
            boolean done = false;
            while (!done) {
                // tag = (field number << 3) | wire type
                int tag = input.readTag();
                // A tag of 0 means the input has ended.
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Unrecognised tags are kept in unknownFields, so writeTo emits them
                        // again; a false return, such as for an end-group tag, stops the loop.
                        if (!parseUnknownField(input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // 13 = (1 << 3) | 5, which is field 1 as a fixed 32-bit float.
                    case 13: {

                        weight_ = input.readFloat();
                        break;
                    }
                    // 18 = (2 << 3) | 2, a length-delimited name; if it appears more than once,
                    // the last value wins.
                    case 18: {
                        String s = input.readStringRequireUtf8();

                        name_ = s;
                        break;
                    }
                    // 26 = (3 << 3) | 2; each occurrence appends one string, and the first one
                    // replaces EMPTY with a fresh list.
                    case 26: {
                        String s = input.readStringRequireUtf8();
                        if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                            values_ = new com.google.protobuf.LazyStringArrayList();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        values_.add(s);
                        break;
                    }
                    // 34 = (4 << 3) | 2; extras are gathered in the same way, using bit 1.
                    case 34: {
                        String s = input.readStringRequireUtf8();
                        if (!((mutable_bitField0_ & 0x00000002) != 0)) {
                            extras_ = new com.google.protobuf.LazyStringArrayList();
                            mutable_bitField0_ |= 0x00000002;
                        }
                        extras_.add(s);
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly read message travels with the exception, so callers can still recover the
            // fields read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // Runs on failure as well, so a partial message also gets read-only lists and its
            // unknown fields.
            if (((mutable_bitField0_ & 0x00000001) != 0)) {
                values_ = values_.getUnmodifiableView();
            }
            if (((mutable_bitField0_ & 0x00000002) != 0)) {
                extras_ = extras_.getUnmodifiableView();
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return AdsProto.protoConfigDescriptor;
    }

    @Override
    protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = AdsProto.protoConfigFieldAccessorTable;
        table.ensureFieldAccessorsInitialized(ProtoConfig.class, Builder.class);
        return table;
    }

    private float weight_;

    public float getWeight() {
        return weight_;
    }

    /**
     * Holds either a String or a ByteString, whichever form was last requested; volatile makes the
     * swapped-in cache visible to other threads.
     */
    private volatile Object name_;

    /**
     * Decodes a cached ByteString once and stores the String back, so later calls skip the UTF-8
     * decoding.
     */
    public String getName() {
        Object ref = name_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            name_ = s;
            return s;
        }
    }

    /**
     * The reverse of getName: it encodes the String once and caches the bytes, which writeTo and
     * getSerializedSize then reuse.
     */
    public com.google.protobuf.ByteString
    getNameBytes() {
        Object ref = name_;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            name_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    private com.google.protobuf.LazyStringList values_;

    public ProtocolStringList
    getValuesList() {
        return values_;
    }

    public int getValuesCount() {
        return values_.size();
    }

    private com.google.protobuf.LazyStringList extras_;

    public ProtocolStringList getExtrasList() {
        return extras_;
    }

    public int getExtrasCount() {
        return extras_.size();
    }

    /**
     * -1 means not yet computed, 1 means true and 0 means false; with no required fields, the
     * first call stores 1.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // A weight of 0 is not written, so a reader sees the default instead.
        if (weight_ != 0F) {
            output.writeFloat(1, weight_);
        }
        // getNameBytes also caches the encoded form in name_, so writeString does not encode it a
        // second time.
        if (!getNameBytes().isEmpty()) {
            com.google.protobuf.GeneratedMessageV3.writeString(output, 2, name_);
        }
        for (int i = 0; i < values_.size(); i++) {
            com.google.protobuf.GeneratedMessageV3.writeString(output, 3, values_.getRaw(i));
        }
        for (int i = 0; i < extras_.size(); i++) {
            com.google.protobuf.GeneratedMessageV3.writeString(output, 4, extras_.getRaw(i));
        }
        // Unknown fields kept by the parser go after the known ones.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means the size has not been computed yet; the cached value is correct only because
        // the message does not change.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (weight_ != 0F) {
            size += CodedOutputStream
                    .computeFloatSize(1, weight_);
        }
        if (!getNameBytes().isEmpty()) {
            size += com.google.protobuf.GeneratedMessageV3.computeStringSize(2, name_);
        }
        {
            int dataSize = 0;
            for (int i = 0; i < values_.size(); i++) {
                dataSize += com.google.protobuf.GeneratedMessageV3.computeStringSizeNoTag(values_.getRaw(i));
            }
            size += dataSize;
            // Each element adds one tag byte, because tag 26 fits in one varint byte. Example: for
            // values ["ab","c"], dataSize = (1+2)+(1+1) = 5, and the tags bring it to 7.
            size += 1 * getValuesList().size();
        }
        {
            int dataSize = 0;
            for (int i = 0; i < extras_.size(); i++) {
                dataSize += com.google.protobuf.GeneratedMessageV3.computeStringSizeNoTag(extras_.getRaw(i));
            }
            size += dataSize;
            // Tag 34 also fits in one byte, so each extra costs exactly one tag byte.
            size += 1 * getExtrasList().size();
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ProtoConfig)) {
            // A message of another type is compared by the superclass's descriptor-based rules.
            return super.equals(obj);
        }
        ProtoConfig other = (ProtoConfig) obj;

        // Comparing the bit patterns makes NaN equal to NaN and 0.0 unequal to -0.0, which keeps
        // equals consistent with hashCode.
        if (Float.floatToIntBits(getWeight())
                != Float.floatToIntBits(
                other.getWeight())) return false;
        if (!getName()
                .equals(other.getName())) return false;
        if (!getValuesList()
                .equals(other.getValuesList())) return false;
        if (!getExtrasList()
                .equals(other.getExtrasList())) return false;
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 marks "not computed", so a hash that comes out as exactly 0 is recomputed on every
        // call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + 1;
        hash = (53 * hash) + Float.floatToIntBits(
                getWeight());
        hash = (37 * hash) + 2;
        hash = (53 * hash) + getName().hashCode();
        // A list adds to the hash only when it is non-empty, so messages that equals treats as the
        // same hash the same.
        if (getValuesCount() > 0) {
            hash = (37 * hash) + 3;
            hash = (53 * hash) + getValuesList().hashCode();
        }
        if (getExtrasCount() > 0) {
            hash = (37 * hash) + 4;
            hash = (53 * hash) + getExtrasList().hashCode();
        }
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static Parser<ProtoConfig> parser() {
        return PARSER;
    }

    @Override
    public Parser<ProtoConfig> getParserForType() {
        return PARSER;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ProtoConfig prototype) {
        Builder builder = DEFAULT_INSTANCE.toBuilder();
        builder.mergeFrom(prototype);
        return builder;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so a plain new Builder replaces a merge of
        // all-default fields.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Mutable counterpart of ProtoConfig. It collects field values through setters or merges and
     * produces immutable messages through buildPartial, reusing list storage where it can.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
            ProtoConfigOrBuilder {
        @Override
        protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = AdsProto.protoConfigFieldAccessorTable;
            table.ensureFieldAccessorsInitialized(ProtoConfig.class, Builder.class);
            return table;
        }

        // Construct using ProtoConfig.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            if (com.google.protobuf.GeneratedMessageV3
                    .alwaysUseFieldBuilders) {
            }
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return AdsProto.protoConfigDescriptor;
        }

        @Override
        public ProtoConfig getDefaultInstanceForType() {
            return ProtoConfig.getDefaultInstance();
        }

        @Override
        public ProtoConfig build() {
            // isInitialized here never returns false, so the exception path is not reached for
            // this type.
            ProtoConfig result = buildPartial();
            if (!result.isInitialized()) {
                throw com.google.protobuf.AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public ProtoConfig buildPartial() {
            ProtoConfig result = new ProtoConfig(this);
            result.weight_ = weight_;
            result.name_ = name_;
            // Freezes the list and clears bit 0, so message and builder share the frozen list, and
            // the next add in the builder copies it first instead of changing the message.
            if (((bitField0_ & 0x00000001) != 0)) {
                values_ = values_.getUnmodifiableView();
                bitField0_ = (bitField0_ & ~0x00000001);
            }
            result.values_ = values_;
            if (((bitField0_ & 0x00000002) != 0)) {
                extras_ = extras_.getUnmodifiableView();
                bitField0_ = (bitField0_ & ~0x00000002);
            }
            result.extras_ = extras_;
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return (Builder) super.clone();
        }

        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            super.addRepeatedField(field, value);
            return this;
        }

        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            super.setField(field, value);
            return this;
        }

        /**
         * Bit 0 means values_ is this builder's own mutable list and bit 1 means the same for
         * extras_; a cleared bit means the list may be shared.
         */
        private int bitField0_;

        private float weight_;

        public Builder setWeight(float value) {
            
            weight_ = value;
            // onChanged lets a parent builder, if one is attached, learn that this builder
            // changed.
            onChanged();
            return this;
        }

        private Object name_ = "";

        public Builder setName(
                String value) {
            // A null name is rejected here, before the builder state changes.
            if (value == null) {
                throw new NullPointerException();
            }

            name_ = value;
            onChanged();
            return this;
        }

        private com.google.protobuf.LazyStringList values_ = com.google.protobuf.LazyStringArrayList.EMPTY;
        /**
         * Copies before the first write, so a shared or frozen list (EMPTY, another message's
         * list) is never modified in place.
         */
        private void ensureValuesIsMutable() {
            if (!((bitField0_ & 0x00000001) != 0)) {
                values_ = new com.google.protobuf.LazyStringArrayList(values_);
                bitField0_ |= 0x00000001;
            }
        }

        private com.google.protobuf.LazyStringList extras_ = com.google.protobuf.LazyStringArrayList.EMPTY;
        private void ensureExtrasIsMutable() {
            if (!((bitField0_ & 0x00000002) != 0)) {
                extras_ = new com.google.protobuf.LazyStringArrayList(extras_);
                bitField0_ |= 0x00000002;
            }
        }

        public Builder addExtras(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Copies a shared list on the first add, so messages built earlier keep their own
            // contents.
            ensureExtrasIsMutable();
            extras_.add(value);
            onChanged();
            return this;
        }

        @Override
        public Builder mergeFrom(com.google.protobuf.Message other) {
            if (other instanceof ProtoConfig) {
                return mergeFrom((ProtoConfig) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(ProtoConfig other) {
            // The default instance holds only defaults, so merging it would change nothing.
            if (other == ProtoConfig.getDefaultInstance()) return this;
            // A zero weight or empty name in other leaves this builder's value alone, so a merge
            // can never reset a field to its default.
            if (other.getWeight() != 0F) {
                setWeight(other.getWeight());
            }
            if (!other.getName().isEmpty()) {
                // Copies the raw field, keeping whichever form, String or ByteString, other has
                // cached.
                name_ = other.name_;
                onChanged();
            }
            if (!other.values_.isEmpty()) {
                // An empty builder list adopts other's list directly and clears bit 0. Example:
                // adopt ["a"], then a later add copies it to ["a","b"], while other still holds
                // ["a"].
                if (values_.isEmpty()) {
                    values_ = other.values_;
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    ensureValuesIsMutable();
                    values_.addAll(other.values_);
                }
                onChanged();
            }
            if (!other.extras_.isEmpty()) {
                // Same sharing rule as values_, using bit 1.
                if (extras_.isEmpty()) {
                    extras_ = other.extras_;
                    bitField0_ = (bitField0_ & ~0x00000002);
                } else {
                    ensureExtrasIsMutable();
                    extras_.addAll(other.extras_);
                }
                onChanged();
            }
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        public Builder mergeFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            ProtoConfig parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // The partial message is merged in the finally block before the exception reaches
                // the caller, so fields read before the error stay in this builder.
                parsedMessage = (ProtoConfig) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            super.setUnknownFields(unknownFields);
            return this;
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }

    /**
     * The single shared all-default message; it is compared by identity in toBuilder and
     * mergeFrom.
     */
    private static final ProtoConfig DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new ProtoConfig();
    }

    public static ProtoConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Every parse goes through the stream constructor, which accepts partial input; checks of
     * completeness are left to the caller.
     */
    private static final Parser<ProtoConfig>
            PARSER = new com.google.protobuf.AbstractParser<ProtoConfig>() {
                @Override
                public ProtoConfig parsePartialFrom(
                        com.google.protobuf.CodedInputStream input,
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new ProtoConfig(input, extensionRegistry);
                }
            };

    @Override
    public ProtoConfig getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
