package com.appodeal.ads.config;

import com.explorestack.protobuf.CodedOutputStream;
import com.explorestack.protobuf.Descriptors;
import com.explorestack.protobuf.InvalidProtocolBufferException;
import com.explorestack.protobuf.g0;
import com.explorestack.protobuf.p0;

import java.io.IOException;

/**
 * Message with three fields: name (1), value (2) and level (3). The default instance has empty
 * strings and level 0.
 */
public final class Detail extends com.explorestack.protobuf.r implements DetailOrBuilder {
    private static final long serialVersionUID = 0;
    private static final Detail defaultInstance = new Detail();
    private byte memoizedIsInitialized = -1;
    /**
     * Each holds either a String or the form its bytes getter returns. Getters store the converted
     * form, and volatile makes that store visible across threads.
     */
    private volatile Object name;
    private volatile Object value;
    private int level;

    private Detail() {
        name = "";
        value = "";
    }

    private Detail(com.explorestack.protobuf.r.b<?> builder) {
        super(builder);
    }

    public static g0<Detail> parser() {
        return PARSER;
    }

    public static Detail getDefaultInstance() {
        return defaultInstance;
    }

    public static final Descriptors.b getDescriptor() {
        return AdsProto.detailDescriptor;
    }

    public static Builder newBuilder() {
        return defaultInstance.e();
    }

    public int getLevel() {
        return level;
    }

    public String getValue() {
        Object ref = value;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.explorestack.protobuf.g_2 bs = (com.explorestack.protobuf.g_2) ref;
            String s = bs.e();
            value = s;
            return s;
        }
    }

    public com.explorestack.protobuf.g_2 getValueBytes() {
        Object ref = value;
        if (ref instanceof String) {
            com.explorestack.protobuf.g_2 b = com.explorestack.protobuf.g_2.a((String) ref);
            value = b;
            return b;
        } else {
            return (com.explorestack.protobuf.g_2) ref;
        }
    }

    /**
     * Still read by equals, hashCode and serialization, so a set name keeps affecting those.
     */
    @Deprecated
    public String getName() {
        Object ref = name;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.explorestack.protobuf.g_2 bs = (com.explorestack.protobuf.g_2) ref;
            String s = bs.e();
            name = s;
            return s;
        }
    }

    @Deprecated
    public com.explorestack.protobuf.g_2 getNameBytes() {
        Object ref = name;
        if (ref instanceof String) {
            com.explorestack.protobuf.g_2 b = com.explorestack.protobuf.g_2.a((String) ref);
            name = b;
            return b;
        } else {
            return (com.explorestack.protobuf.g_2) ref;
        }
    }

    @Override
    protected com.explorestack.protobuf.r.g_2 l() {
        com.explorestack.protobuf.r.g_2 f = AdsProto.detailFieldAccessorTable;
        f.a(Detail.class, Builder.class);
        return f;
    }

    /**
     * Nothing here ever stores 0, so this always returns true after the first call.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Empty strings and level 0 are skipped. g() must count exactly the same fields, or the
     * reported size will not match the bytes written.
     */
    @Override
    public void a(CodedOutputStream output) throws IOException {
        if (!getNameBytes().isEmpty()) {
            com.explorestack.protobuf.r.a(output, 1, name);
        }
        if (!getValueBytes().isEmpty()) {
            com.explorestack.protobuf.r.a(output, 2, value);
        }
        int field3 = level;
        if (field3 != 0) {
            output.c(3, field3);
        }
        c_3.a(output);
    }

    /**
     * Cached in b_3, where -1 means not yet computed. The message has no setters, so the cached
     * value stays valid.
     */
    @Override
    public int g() {
        int size = b_3;
        if (size != -1) return size;

        size = 0;
        if (!getNameBytes().isEmpty()) {
            size += com.explorestack.protobuf.r.a(1, name);
        }

        if (!getValueBytes().isEmpty()) {
            size += com.explorestack.protobuf.r.a(2, value);
        }

        int field3 = level;
        if (field3 != 0) {
            size += CodedOutputStream.g(3, field3);
        }
        size += c_3.g();
        b_3 = size;
        return size;
    }

    @Override
    public g0<Detail> h() {
        return PARSER;
    }

    @Override
    public final p0 c() {
        return c_3;
    }

    /**
     * Strings are compared decoded, so encoded and String forms of the same text are equal. level
     * is compared as a plain int.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;

        if (!(obj instanceof Detail)) return super.equals(obj);

        Detail other = (Detail) obj;

        if (!getName().equals(other.getName())) return false;
        if (!getValue().equals(other.getValue())) return false;
        if (getLevel() != other.getLevel()) return false;
        if (!c_3.equals(other.c_3)) return false;
        return true;
    }

    /**
     * Cached in a_5, with 0 meaning not computed. level is added directly after multiplying the
     * running hash by 53.
     */
    @Override
    public int hashCode() {
        int hash = a_5;
        if (hash != 0) return hash;

        hash = 779 + getDescriptor().hashCode();
        hash = (37 * hash) + 1;
        hash = (53 * hash) + getName().hashCode();
        hash = (37 * hash) + 2;
        hash = (53 * hash) + getValue().hashCode();
        hash = (37 * hash) + 3;
        hash = (53 * hash) + getLevel();
        hash = (29 * hash) + c_3.hashCode();
        a_5 = hash;
        return hash;
    }

    @Override
    public Builder d() {return newBuilder();}

    public static Builder newBuilder(Detail prototype) {
        return defaultInstance.e().mergeFrom(prototype);
    }

    @Override
    public Builder e() {return this == defaultInstance ? new Builder() : new Builder().mergeFrom(this);}

    @Override
    protected Builder a(com.explorestack.protobuf.r.c parent) {
        return new Builder(parent);
    }

    /**
     * Tags are field number shifted left 3 plus wire type: 10 = 1<<3|2 for name, 18 = 2<<3|2 for
     * value, 24 = 3<<3|0 for level. Tag 0 ends the input.
     */
    private Detail(com.explorestack.protobuf.h_2 input, com.explorestack.protobuf.o_2 extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }

        p0.b unknownFields = p0.i();

        try {
            boolean done = false;
            while (!done) {
                int tag = input.r();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 10:
                        name = input.q();
                        break;
                    case 18:
                        value = input.q();
                        break;
                    case 24:
                        level = input.i();
                        break;
                    default:
                        // Unlisted tags go to the inherited handler with unknownFields. A false
                        // return stops reading.
                        if (!a(input, unknownFields, extensionRegistry, tag)) done = true;
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The exception carries this partial message so Builder's stream merge can still apply
            // what was read.
            throw e.a(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e).a(this);
        } finally {
            // Runs on every exit path, so even a failed parse keeps the unknown fields gathered
            // before the error.
            c_3 = unknownFields.build();
            m();
        }
    }

    @Override
    public Detail b() {return defaultInstance;}

    private static final g0<Detail> PARSER = new com.explorestack.protobuf.c<Detail>() {
        @Override
        public Detail a(com.explorestack.protobuf.h_2 input, com.explorestack.protobuf.o_2 extensionRegistry)
                throws InvalidProtocolBufferException {
            return new Detail(input, extensionRegistry);
        }
    };

    /**
     * Mutable counterpart of Detail. j() copies the fields without checks, and build() also runs
     * isInitialized.
     */
    public static final class Builder extends com.explorestack.protobuf.r.b<Builder> implements DetailOrBuilder {
        private int level;
        private Object name = "";
        private Object value = "";

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(com.explorestack.protobuf.r.c parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            // Only reads the library flag; no field builder is created here.
            if (com.explorestack.protobuf.r.d) {
            }
        }

        @Override
        public Descriptors.b i() {
            return AdsProto.detailDescriptor;
        }

        @Override
        protected com.explorestack.protobuf.r.g_2 g() {
            com.explorestack.protobuf.r.g_2 f = AdsProto.detailFieldAccessorTable;
            f.a(Detail.class, Builder.class);
            return f;
        }

        @Deprecated
        public Builder setName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            name = value;
            l();
            return this;
        }

        public Builder setValue(String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            this.value = value;
            l();
            return this;
        }

        public Builder setLevel(int value) {
            level = value;
            l();
            return this;
        }

        @Override
        public Builder a(com.explorestack.protobuf.a0 other) {
            if (other instanceof Detail) {
                return mergeFrom((Detail) other);
            } else {
                super.a(other);
                return this;
            }
        }

        /**
         * Only non-default fields are copied, so a merge never clears a string or resets level to
         * 0. The raw name and value objects are copied in whatever form other holds.
         */
        public Builder mergeFrom(Detail other) {
            if (other == getDefaultInstance()) return this;
            if (!other.getName().isEmpty()) {
                name = other.name;
                l();
            }

            if (!other.getValue().isEmpty()) {
                value = other.value;
                l();
            }

            if (other.getLevel() != 0) {
                setLevel(other.getLevel());
            }
            b(other.c_3);
            l();
            return this;
        }

        /**
         * If parsing fails, the partial message is merged in the finally block before the
         * exception is rethrown.
         */
        @Override
        public Builder a(com.explorestack.protobuf.h_2 input, com.explorestack.protobuf.o_2 extensionRegistry)
                throws IOException {
            Detail parsedMessage = null;
            try {
                parsedMessage = Detail.PARSER.a(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (Detail) e.a();
                throw e.b();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        @Override
        public final Builder a(p0 unknownFields) {
            super.a(unknownFields);
            return this;
        }

        @Override
        public final Builder b(p0 unknownFields) {
            return super.b(unknownFields);
        }

        @Override
        public Builder clone() {
            return (Builder) super.clone();
        }

        @Override
        public Builder b(Descriptors.f_2 field, Object value) {
            super.b(field, value);
            return this;
        }

        @Override
        public Builder a(Descriptors.f_2 field, Object value) {
            super.a(field, value);
            return this;
        }

        @Override
        public Detail b() {
            return Detail.getDefaultInstance();
        }

        @Override
        public Detail build() {
            Detail result = j();
            if (!result.isInitialized()) {
                throw com.explorestack.protobuf.a.a_2.b(result);
            }
            return result;
        }

        @Override
        public Detail j() {
            Detail result = new Detail(this);
            result.name = name;
            result.value = value;
            result.level = level;
            k();
            return result;
        }

    }
}
