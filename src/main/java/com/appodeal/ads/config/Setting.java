package com.appodeal.ads.config;

import com.explorestack.protobuf.CodedOutputStream;
import com.explorestack.protobuf.Descriptors;
import com.explorestack.protobuf.InvalidProtocolBufferException;
import com.explorestack.protobuf.g0;
import com.explorestack.protobuf.l0;
import com.explorestack.protobuf.p0;

import java.io.IOException;

/**
 * Message with four fields: enabled (1), detail (2), name (3) and value (4). The static default
 * instance has enabled false, no detail and empty strings.
 */
public final class Setting extends com.explorestack.protobuf.r implements SettingOrBuilder {
    private static final long serialVersionUID = 0;
    /**
     * Shared empty instance. Builder.mergeFrom and e() compare against it by identity so they can
     * skip copying.
     */
    private static final Setting defaultInstance = new Setting();
    private byte memoizedIsInitialized = -1;
    private boolean enabled;
    private Detail detail;
    /**
     * name and value hold either a String or the form getNameBytes and getValueBytes return. Each
     * getter stores the form it produced, so later calls skip the conversion. volatile makes that
     * stored form visible to other threads.
     */
    private volatile Object name;
    private volatile Object value;

    private Setting() {
        name = "";
        value = "";
    }

    private Setting(com.explorestack.protobuf.r.b<?> builder) {
        super(builder);
    }

    public static g0<Setting> parser() {
        return PARSER;
    }

    public static Setting getDefaultInstance() {
        return defaultInstance;
    }

    public static final Descriptors.b getDescriptor() {
        return AdsProto.settingDescriptor;
    }

    public static Builder newBuilder() {
        return defaultInstance.e();
    }

    public boolean getEnabled() {
        return enabled;
    }

    /**
     * Decodes once and keeps the String. A later getValueBytes call swaps the field back to the
     * encoded form.
     */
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

    /**
     * Never returns null. Use hasDetail to tell an unset detail from one that is set but empty.
     */
    public Detail getDetail() {
        return detail == null ? Detail.getDefaultInstance() : detail;
    }

    public boolean hasDetail() {
        return detail != null;
    }

    @Override
    protected com.explorestack.protobuf.r.g_2 l() {
        com.explorestack.protobuf.r.g_2 f = AdsProto.settingFieldAccessorTable;
        f.a(Setting.class, Builder.class);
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
     * Fields at their default (false, no detail, empty string) are not written, and fields go out
     * in field-number order. g() must count exactly these fields, or the size reported for this
     * message will not match the bytes written.
     */
    @Override
    public void a(CodedOutputStream output) throws IOException {
        boolean freezeHasFlagBits = enabled;
        if (freezeHasFlagBits) {
            output.a(1, freezeHasFlagBits);
        }
        if (detail != null) {
            output.b(2, getDetail());
        }
        // getNameBytes also stores the encoded form in name, so the write below reuses it instead
        // of encoding again.
        if (!getNameBytes().isEmpty()) {
            com.explorestack.protobuf.r.a(output, 3, name);
        }
        if (!getValueBytes().isEmpty()) {
            com.explorestack.protobuf.r.a(output, 4, value);
        }
        c_3.a(output);
    }

    /**
     * The result is cached in b_3, where -1 means not yet computed. No setter exists on the
     * message, so the cached size stays valid.
     */
    @Override
    public int g() {
        int size = b_3;
        if (size != -1) return size;

        size = 0;
        boolean field2 = enabled;
        if (field2) size += CodedOutputStream.b(1, field2);

        if (detail != null) {
            size += CodedOutputStream.f(2, getDetail());
        }

        if (!getNameBytes().isEmpty()) {
            size += com.explorestack.protobuf.r.a(3, name);
        }

        if (!getValueBytes().isEmpty()) {
            size += com.explorestack.protobuf.r.a(4, value);
        }
        size += c_3.g();
        b_3 = size;
        return size;
    }

    @Override
    public g0<Setting> h() {
        return PARSER;
    }

    @Override
    public final p0 c() {
        return c_3;
    }

    /**
     * Detail presence is compared before its contents, so an unset detail never equals a set one,
     * even one with all defaults. Strings are compared in decoded form, so a String and an encoded
     * copy of the same text are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;

        if (!(obj instanceof Setting)) return super.equals(obj);

        Setting other = (Setting) obj;

        if (getEnabled() != other.getEnabled()) return false;
        if (hasDetail() != other.hasDetail()) return false;
        if (hasDetail()) {
            if (!getDetail().equals(other.getDetail())) return false;
        }
        if (!getName().equals(other.getName())) return false;
        if (!getValue().equals(other.getValue())) return false;
        if (!c_3.equals(other.c_3)) return false;
        return true;
    }

    /**
     * Cached in a_5, with 0 meaning not computed; a hash that really comes out 0 is recomputed on
     * every call. Each field mixes in its number times 37 and its value times 53. enabled is
     * always mixed in, detail only when present.
     */
    @Override
    public int hashCode() {
        int hash = a_5;
        if (hash != 0) return hash;

        hash = 779 + getDescriptor().hashCode();
        hash = (37 * hash) + 1;
        hash = (53 * hash) + com.explorestack.protobuf.t.a(getEnabled());
        if (hasDetail()) {
            hash = (37 * hash) + 2;
            hash = (53 * hash) + getDetail().hashCode();
        }
        hash = (37 * hash) + 3;
        hash = (53 * hash) + getName().hashCode();
        hash = (37 * hash) + 4;
        hash = (53 * hash) + getValue().hashCode();
        hash = (29 * hash) + c_3.hashCode();
        a_5 = hash;
        return hash;
    }

    @Override
    public Builder d() {return newBuilder();}

    public static Builder newBuilder(Setting prototype) {
        return defaultInstance.e().mergeFrom(prototype);
    }

    /**
     * The default instance gets a fresh Builder. Any other instance is copied into a new one
     * through mergeFrom.
     */
    @Override
    public Builder e() {return this == defaultInstance ? new Builder() : new Builder().mergeFrom(this);}

    @Override
    protected Builder a(com.explorestack.protobuf.r.c parent) {
        return new Builder(parent);
    }

    /**
     * Reads tags until tag 0, which ends the input. Each tag is the field number shifted left 3
     * plus the wire type: 8 = 1<<3|0 for enabled, 18 = 2<<3|2 for detail, and 26 and 34 for name
     * and value.
     */
    private Setting(com.explorestack.protobuf.h_2 input, com.explorestack.protobuf.o_2 extensionRegistry)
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
                    case 8:
                        enabled = input.b();
                        break;
                    // If field 2 appears more than once, each later copy is merged into the
                    // earlier one rather than replacing it.
                    case 18:
                        Detail.Builder subBuilder = null;
                        if (detail != null) {
                            subBuilder = detail.e();
                        }
                        detail = input.a(Detail.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(detail);
                            detail = subBuilder.j();
                        }
                        break;
                    case 26:
                        // Stored in encoded form; getName decodes it on first use.
                        name = input.q();
                        break;
                    case 34:
                        value = input.q();
                        break;
                    default:
                        // Tags not listed above go to the inherited handler along with
                        // unknownFields. A false return ends the loop.
                        if (!a(input, unknownFields, extensionRegistry, tag)) done = true;
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Passing this lets Builder's stream merge recover the fields parsed before the
            // failure.
            throw e.a(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e).a(this);
        } finally {
            // Runs even after an error, so a partly parsed message still carries the unknown
            // fields seen so far.
            c_3 = unknownFields.build();
            m();
        }
    }

    @Override
    public Setting b() {return defaultInstance;}

    private static final g0<Setting> PARSER = new com.explorestack.protobuf.c<Setting>() {
        @Override
        public Setting a(com.explorestack.protobuf.h_2 input, com.explorestack.protobuf.o_2 extensionRegistry)
                throws InvalidProtocolBufferException {
            return new Setting(input, extensionRegistry);
        }
    };

    /**
     * Mutable counterpart of Setting. j() copies the current fields into a new message without
     * checks, and build() adds the isInitialized check.
     */
    public static final class Builder extends com.explorestack.protobuf.r.b<Builder> implements SettingOrBuilder {
        private boolean enabled;
        private Detail detail;
        private l0<Detail, Detail.Builder, DetailOrBuilder> detailBuilder;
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
            return AdsProto.settingDescriptor;
        }

        @Override
        protected com.explorestack.protobuf.r.g_2 g() {
            com.explorestack.protobuf.r.g_2 f = AdsProto.settingFieldAccessorTable;
            f.a(Setting.class, Builder.class);
            return f;
        }

        public Builder setEnabled(boolean value) {
            enabled = value;
            l();
            return this;
        }

        /**
         * Replaces any existing detail. Null is rejected.
         */
        public Builder setDetail(Detail value) {
            if (detailBuilder == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                detail = value;
                l();
            } else {
                detailBuilder.b(value);
            }
            return this;
        }

        /**
         * Merges field by field into an existing detail: non-default fields of value overwrite the
         * old ones, and default fields leave them unchanged.
         */
        public Builder mergeDetail(Detail value) {
            if (detailBuilder == null) {
                if (detail != null) {
                    detail = Detail.newBuilder(detail).mergeFrom(value).
                    j();
                } else {
                    detail = value;
                }
                l();
            } else {
                detailBuilder.a(value);
            }
            return this;
        }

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

        @Override
        public Builder a(com.explorestack.protobuf.a0 other) {
            if (other instanceof Setting) {
                return mergeFrom((Setting) other);
            } else {
                super.a(other);
                return this;
            }
        }

        /**
         * Copies only non-default fields. Merging can therefore set enabled to true or fill in a
         * string, but it can never reset a field to false or empty. The raw name and value objects
         * are copied, keeping whatever form other has cached.
         */
        public Builder mergeFrom(Setting other) {
            if (other == getDefaultInstance()) return this;
            if (other.getEnabled()) {
                setEnabled(other.getEnabled());
            }
            if (other.hasDetail()) {
                mergeDetail(other.getDetail());
            }
            if (!other.getName().isEmpty()) {
                name = other.name;
                l();
            }

            if (!other.getValue().isEmpty()) {
                value = other.value;
                l();
            }

            b(other.c_3);
            l();
            return this;
        }

        /**
         * On a parse error, the partly read message is still merged in the finally block before
         * the exception propagates.
         */
        @Override
        public Builder a(com.explorestack.protobuf.h_2 input, com.explorestack.protobuf.o_2 extensionRegistry)
                throws IOException {
            Setting parsedMessage = null;
            try {
                parsedMessage = Setting.PARSER.a(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (Setting) e.a();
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
        public Setting b() {
            return Setting.getDefaultInstance();
        }

        @Override
        public Setting build() {
            Setting result = j();
            if (!result.isInitialized()) {
                throw com.explorestack.protobuf.a.a_2.b(result);
            }
            return result;
        }

        /**
         * Unlike build(), this performs no isInitialized check.
         */
        @Override
        public Setting j() {
            Setting result = new Setting(this);
            result.enabled = enabled;
            if (detailBuilder == null) {
                result.detail = detail;
            } else {
                result.detail = detailBuilder.b();
            }
            result.name = name;
            result.value = value;
            k();
            return result;
        }

    }
}
