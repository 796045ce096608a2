package com.appodeal.ads.config;

import com.explorestack.protobuf.CodedOutputStream;
import com.explorestack.protobuf.Descriptors;
import com.explorestack.protobuf.InvalidProtocolBufferException;
import com.explorestack.protobuf.g0;
import com.explorestack.protobuf.j0;
import com.explorestack.protobuf.p0;

import java.io.IOException;

/**
 * Immutable-style message with four fields: weight (1, float), name (2, string), values (3,
 * repeated string) and extras (4, repeated string). Tag numbers in the parser follow from these
 * field numbers.
 */
public final class ProtoConfig extends
        com.explorestack.protobuf.r implements
        ProtoConfigOrBuilder {
    private static final long serialVersionUID = 0L;
    private ProtoConfig(com.explorestack.protobuf.r.b<?> builder) {
        super(builder);
    }

    private ProtoConfig() {
        name_ = "";
        values_ = extras_ = com.explorestack.protobuf.w.d;
    }

    @Override
    public final p0 c() {
        return c_3;
    }

    /**
     * Reads fields until tag 0 or until the stream ends. A repeated name keeps the last value.
     * Values and extras append in wire order.
     */
    private ProtoConfig(
            com.explorestack.protobuf.h_2 input,
            com.explorestack.protobuf.o_2 extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        // A null registry is rejected up front, even when the input has no fields that would use
        // it.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        p0.b unknownFields =
                p0.i();
        int mutable_bitField0_ = 0;
        try {
            boolean done = false;
            while (!done) {
                // tag = (field number << 3) | wire type
                int tag = input.r();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Tags not listed below are passed on together with unknownFields. A false
                    // result from that call stops the loop early.
                    default: {
                        if (!a(input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // 13 = (1 << 3) | 5: field 1 with wire type 5, a fixed 32-bit value, read as
                    // the float weight.
                    case 13: {

                        weight_ = input.h();
                        break;
                    }
                    // 18 = (2 << 3) | 2: field 2, length-delimited.
                    case 18: {
                        String s = input.q();

                        name_ = s;
                        break;
                    }
                    // 26 = (3 << 3) | 2. The static default set by this() is shared by every
                    // instance, so the first value allocates a fresh list before appending.
                    case 26: {
                        String s = input.q();
                        if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                            values_ = new com.explorestack.protobuf.w();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        values_.add(s);
                        break;
                    }
                    // 34 = (4 << 3) | 2. The same fresh-list rule applies as for field 3, tracked
                    // by bit 0x2.
                    case 34: {
                        String s = input.q();
                        if (!((mutable_bitField0_ & 0x00000002) != 0)) {
                            extras_ = new com.explorestack.protobuf.w();
                            mutable_bitField0_ |= 0x00000002;
                        }
                        extras_.add(s);
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw e.a(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(
                    e).a(this);
        } finally {
            if (((mutable_bitField0_ & 0x00000001) != 0)) {
                values_ = values_.E();
            }
            if (((mutable_bitField0_ & 0x00000002) != 0)) {
                extras_ = extras_.E();
            }
            c_3 = unknownFields.build();
            m();
        }
    }

    public static final Descriptors.b
    getDescriptor() {
        return AdsProto.protoConfigDescriptor;
    }

    @Override
    protected com.explorestack.protobuf.r.g_2
    l() {
        com.explorestack.protobuf.r.g_2 table = AdsProto.protoConfigFieldAccessorTable;
        table.a(ProtoConfig.class, Builder.class);
        return table;
    }

    private float weight_;

    public float getWeight() {
        return weight_;
    }

    /**
     * Holds either a String or a g_2. Each accessor converts to its own form and stores it, so
     * repeated calls to the same accessor convert only once.
     */
    private volatile Object name_;

    public String getName() {
        Object ref = name_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.explorestack.protobuf.g_2 bs =
                    (com.explorestack.protobuf.g_2) ref;
            String s = bs.e();
            name_ = s;
            return s;
        }
    }

    public com.explorestack.protobuf.g_2
    getNameBytes() {
        Object ref = name_;
        if (ref instanceof String) {
            com.explorestack.protobuf.g_2 b =
                    com.explorestack.protobuf.g_2.a(
                            (String) ref);
            name_ = b;
            return b;
        } else {
            return (com.explorestack.protobuf.g_2) ref;
        }
    }

    private com.explorestack.protobuf.x values_;

    public j0
    getValuesList() {
        return values_;
    }

    public int getValuesCount() {
        return values_.size();
    }

    private com.explorestack.protobuf.x extras_;

    public j0 getExtrasList() {
        return extras_;
    }

    public int getExtrasCount() {
        return extras_.size();
    }

    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // No field is required, so this always ends up true. The byte only caches the answer.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void a(CodedOutputStream output)
            throws IOException {
        // Zero is not written. -0.0F == 0F in Java, so a negative zero is dropped as well and
        // reads back as 0.
        if (weight_ != 0F) {
            output.a(1, weight_);
        }
        if (!getNameBytes().isEmpty()) {
            com.explorestack.protobuf.r.a(output, 2, name_);
        }
        // Fields are written in ascending number, and the unknown fields kept from parsing go
        // last.
        for (int i = 0; i < values_.size(); i++) {
            com.explorestack.protobuf.r.a(output, 3, values_.h(i));
        }
        for (int i = 0; i < extras_.size(); i++) {
            com.explorestack.protobuf.r.a(output, 4, extras_.h(i));
        }
        c_3.a(output);
    }

    @Override
    public int g() {
        // A stored value other than -1 is reused. Any other value is computed once below and
        // stored.
        int size = b_3;
        if (size != -1) return size;

        size = 0;
        if (weight_ != 0F) {
            size += CodedOutputStream
                    .b(1, weight_);
        }
        if (!getNameBytes().isEmpty()) {
            size += com.explorestack.protobuf.r.a(2, name_);
        }
        {
            int dataSize = 0;
            for (int i = 0; i < values_.size(); i++) {
                dataSize += com.explorestack.protobuf.r.a(values_.h(i));
            }
            size += dataSize;
            // Field 3's tag, 26, fits in one byte, so one byte per element is added on top of
            // dataSize. For example, two values add 2.
            size += 1 * getValuesList().size();
        }
        {
            int dataSize = 0;
            for (int i = 0; i < extras_.size(); i++) {
                dataSize += com.explorestack.protobuf.r.a(extras_.h(i));
            }
            size += dataSize;
            size += 1 * getExtrasList().size();
        }
        size += c_3.g();
        b_3 = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ProtoConfig)) {
            return super.equals(obj);
        }
        ProtoConfig other = (ProtoConfig) obj;

        // floatToIntBits makes NaN equal to NaN and tells 0.0F apart from -0.0F, unlike ==.
        if (Float.floatToIntBits(getWeight())
                != Float.floatToIntBits(
                other.getWeight())) return false;
        if (!getName()
                .equals(other.getName())) return false;
        if (!getValuesList()
                .equals(other.getValuesList())) return false;
        if (!getExtrasList()
                .equals(other.getExtrasList())) return false;
        if (!c_3.equals(other.c_3)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Zero means "not yet computed", so a hash that happens to come out as 0 is recomputed on
        // every call.
        if (a_5 != 0) {
            return a_5;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + 1;
        hash = (53 * hash) + Float.floatToIntBits(
                getWeight());
        hash = (37 * hash) + 2;
        hash = (53 * hash) + getName().hashCode();
        // Empty repeated fields add nothing here, while weight and name are always mixed in.
        if (getValuesCount() > 0) {
            hash = (37 * hash) + 3;
            hash = (53 * hash) + getValuesList().hashCode();
        }
        if (getExtrasCount() > 0) {
            hash = (37 * hash) + 4;
            hash = (53 * hash) + getExtrasList().hashCode();
        }
        hash = (29 * hash) + c_3.hashCode();
        a_5 = hash;
        return hash;
    }

    public static g0<ProtoConfig> parser() {
        return PARSER;
    }

    @Override
    public g0<ProtoConfig> h() {
        return PARSER;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.e();
    }

    public static Builder newBuilder(ProtoConfig prototype) {
        Builder builder = DEFAULT_INSTANCE.e();
        builder.mergeFrom(prototype);
        return builder;
    }

    @Override
    public Builder d() {
        return newBuilder();
    }

    @Override
    public Builder e() {
        // The default instance has nothing to copy, so it gets a plain builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder a(
            com.explorestack.protobuf.r.c parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    public static final class Builder extends
            com.explorestack.protobuf.r.b<Builder> implements
            ProtoConfigOrBuilder {
        @Override
        protected com.explorestack.protobuf.r.g_2
        g() {
            com.explorestack.protobuf.r.g_2 table = AdsProto.protoConfigFieldAccessorTable;
            table.a(ProtoConfig.class, Builder.class);
            return table;
        }

        // Construct using ProtoConfig.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                com.explorestack.protobuf.r.c parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            if (com.explorestack.protobuf.r
                    .d) {
            }
        }

        @Override
        public Descriptors.b
        i() {
            return AdsProto.protoConfigDescriptor;
        }

        @Override
        public ProtoConfig b() {
            return ProtoConfig.getDefaultInstance();
        }

        @Override
        public ProtoConfig build() {
            ProtoConfig result = j();
            if (!result.isInitialized()) {
                throw com.explorestack.protobuf.a.a_2.b(result);
            }
            return result;
        }

        @Override
        public ProtoConfig j() {
            ProtoConfig result = new ProtoConfig(this);
            result.weight_ = weight_;
            result.name_ = name_;
            // Once a list is handed to the result, the bit is cleared. A later add then copies it
            // first instead of changing the list the built message holds.
            if (((bitField0_ & 0x00000001) != 0)) {
                values_ = values_.E();
                bitField0_ = (bitField0_ & ~0x00000001);
            }
            result.values_ = values_;
            if (((bitField0_ & 0x00000002) != 0)) {
                extras_ = extras_.E();
                bitField0_ = (bitField0_ & ~0x00000002);
            }
            result.extras_ = extras_;
            k();
            return result;
        }

        @Override
        public Builder clone() {
            return (Builder) super.clone();
        }

        @Override
        public Builder b(
                Descriptors.f_2 field,
                Object value) {
            super.b(field, value);
            return this;
        }

        @Override
        public Builder a(
                Descriptors.f_2 field,
                Object value) {
            super.a(field, value);
            return this;
        }

        private int bitField0_;

        private float weight_;

        public Builder setWeight(float value) {
            
            weight_ = value;
            l();
            return this;
        }

        private Object name_ = "";

        public Builder setName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            name_ = value;
            l();
            return this;
        }

        private com.explorestack.protobuf.x values_ = com.explorestack.protobuf.w.d;
        /**
         * Copies the current list the first time the builder writes to it. Until then, values_ may
         * be the shared default or another message's list.
         */
        private void ensureValuesIsMutable() {
            if (!((bitField0_ & 0x00000001) != 0)) {
                values_ = new com.explorestack.protobuf.w(values_);
                bitField0_ |= 0x00000001;
            }
        }

        private com.explorestack.protobuf.x extras_ = com.explorestack.protobuf.w.d;
        private void ensureExtrasIsMutable() {
            if (!((bitField0_ & 0x00000002) != 0)) {
                extras_ = new com.explorestack.protobuf.w(extras_);
                bitField0_ |= 0x00000002;
            }
        }

        public Builder addExtras(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureExtrasIsMutable();
            extras_.add(value);
            l();
            return this;
        }

        @Override
        public Builder a(com.explorestack.protobuf.a0 other) {
            if (other instanceof ProtoConfig) {
                return mergeFrom((ProtoConfig) other);
            } else {
                super.a(other);
                return this;
            }
        }

        public Builder mergeFrom(ProtoConfig other) {
            // Merging the default instance changes nothing.
            if (other == ProtoConfig.getDefaultInstance()) return this;
            // Zero weight and empty name count as unset, so a merge can never clear them, only
            // overwrite them with non-default values.
            if (other.getWeight() != 0F) {
                setWeight(other.getWeight());
            }
            if (!other.getName().isEmpty()) {
                name_ = other.name_;
                l();
            }
            if (!other.values_.isEmpty()) {
                // An empty builder list simply takes the other message's list. Clearing the bit
                // forces a copy before any later append.
                if (values_.isEmpty()) {
                    values_ = other.values_;
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    ensureValuesIsMutable();
                    values_.addAll(other.values_);
                }
                l();
            }
            if (!other.extras_.isEmpty()) {
                if (extras_.isEmpty()) {
                    extras_ = other.extras_;
                    bitField0_ = (bitField0_ & ~0x00000002);
                } else {
                    ensureExtrasIsMutable();
                    extras_.addAll(other.extras_);
                }
                l();
            }
            this.b(other.c_3);
            l();
            return this;
        }

        public Builder a(
                com.explorestack.protobuf.h_2 input,
                com.explorestack.protobuf.o_2 extensionRegistry)
                throws IOException {
            ProtoConfig parsedMessage = null;
            try {
                // If parsing fails, whatever was read before the failure is still merged into this
                // builder in finally, and then the exception is rethrown.
                parsedMessage = PARSER.a(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (ProtoConfig) e.a();
                throw e.b();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }
        @Override
        public final Builder a(
                final p0 unknownFields) {
            super.a(unknownFields);
            return this;
        }

        @Override
        public final Builder b(
                final p0 unknownFields) {
            return super.b(unknownFields);
        }
    }

    private static final ProtoConfig DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new ProtoConfig();
    }

    public static ProtoConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final g0<ProtoConfig>
            PARSER = new com.explorestack.protobuf.c<ProtoConfig>() {
                @Override
                public ProtoConfig a(
                        com.explorestack.protobuf.h_2 input,
                        com.explorestack.protobuf.o_2 extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new ProtoConfig(input, extensionRegistry);
                }
            };

    @Override
    public ProtoConfig b() {
        return DEFAULT_INSTANCE;
    }

}
