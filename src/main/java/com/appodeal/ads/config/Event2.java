/*
 * Holds one event record with eleven fields and converts it to and from the protocol-buffer wire
 * format. The fields are a flag, three text values, four 64-bit numbers, two 32-bit numbers and an
 * optional nested Details message. Reading goes through PARSER into the private parsing
 * constructor, which fills fields by tag. a(CodedOutputStream) writes back only fields whose
 * values differ from their defaults, and g() computes the matching byte count. The nested Builder
 * gathers values through setters and merges, then j() or build() copies them into a new Event2.
 * Text fields are kept as either a String or a g_2 value and change form when the other form is
 * requested; the serialized size and the hash are cached once computed.
 */
package com.appodeal.ads.config;

import com.explorestack.protobuf.CodedOutputStream;
import com.explorestack.protobuf.Descriptors;
import com.explorestack.protobuf.InvalidProtocolBufferException;
import com.explorestack.protobuf.g0;
import com.explorestack.protobuf.h_2;
import com.explorestack.protobuf.l0;
import com.explorestack.protobuf.o_2;
import com.explorestack.protobuf.p0;
import com.explorestack.protobuf.r;

import java.io.IOException;

/**
 * Besides the declared fields, each instance carries c_3, which the parsing constructor fills from
 * its default branch. c_3 is written, sized, compared and hashed after every declared field.
 */
public final class Event2 extends r implements EventOrBuilder {
    private static final long serialVersionUID = 0L;

    private Event2(r.b<?> builder) {
        super(builder);
    }

    /**
     * Text fields start as "", while numbers start at 0 or false and details_ at null. The default
     * instance and every parse therefore begin with empty text rather than null.
     */
    private Event2() {
        name_ = "";
        category_ = "";
        label_ = "";
    }

    @Override
    public final p0 c() {
        return c_3;
    }

    /**
     * Parsing constructor used by PARSER. It overwrites the defaults from this() with whatever
     * tags the stream contains.
     */
    private Event2(h_2 input, o_2 extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        // A null registry is rejected before any input is read.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        p0.b builder = p0.i();
        try {
            int localDone = 0;
            // The loop ends on tag 0, or when the default branch returns false.
            while (localDone == 0) {
                int localTag = input.r();
                // Each tag is the field number times 8 plus the wire type. So 8 is field 1 as a
                // varint, 18 is field 2 length-delimited, 66 is field 8 length-delimited and 88 is
                // field 11 as a varint. A scalar or text field that appears twice keeps its last
                // value, because each case simply overwrites.
                switch(localTag) {
                    // A zero tag marks the end of the input.
                    case 0:
                        localDone = 1;
                        break;
                    case 8: {
                        enabled_ = input.b();
                        continue;
                    }
                    case 18: {
                        name_ = input.q();
                        continue;
                    }
                    case 26: {
                        category_ = input.q();
                        continue;
                    }
                    case 32: {
                        timestamp_ = input.j();
                        continue;
                    }
                    case 42: {
                        label_ = input.q();
                        continue;
                    }
                    case 48: {
                        sequence_ = input.j();
                        continue;
                    }
                    case 56: {
                        level_ = input.i();
                        continue;
                    }
                    case 66: {
                        // When field 8 appears more than once, later copies are merged into the
                        // earlier one instead of replacing it. The current details_ is turned into
                        // a builder, the new value is read and merged in, and the result is
                        // rebuilt. For example, a first copy setting one field and a second copy
                        // setting another yields a Details with both set.
                        com.appodeal.ads.config.Details.Builder subBuilder = null;
                        if (details_ != null) {
                            subBuilder = details_.e();
                        }
                        details_ = input.a(com.appodeal.ads.config.Details.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFromDetails(details_);
                            details_ = subBuilder.j();
                        }

                        continue;
                    }
                    case 72: {
                        size_ = input.j();
                        continue;
                    }
                    case 80: {
                        total_ = input.j();
                        continue;
                    }
                    case 88: {
                        priority_ = input.i();
                        continue;
                    }
                    default:
                        // Unknown tags are kept in the unknown field set; a false result ends the message.
                        if (!a(input, builder, extensionRegistry, localTag)) {
                            localDone = 1;
                        }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw e.a(this);
        } catch (java.io.IOException e) {
            // Plain I/O failures are wrapped, so callers only have to handle
            // InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(e).a(this);
        } finally {
            // This runs on success and on failure alike, so c_3 is attached even to a message that
            // was only partly read.
            c_3 = builder.build();
            m();
        }
    }

    public static final Descriptors.b
    getDescriptor() {
        return AdsProto.descriptor;
    }

    @Override
    protected r.g_2
    l() {
        r.g_2 table = AdsProto.fieldAccessorTable;
        table.a(Event2.class, com.appodeal.ads.config.Event2.Builder.class);
        return table;
    }

    /**
     * The value -1 means not yet checked, 1 means valid and 0 means invalid.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // Event2 has no field checks, so the first call stores 1 and later calls return early.
        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Fields are written in ascending field-number order, and each one is skipped while it holds
     * its default. A message with every field at its default therefore writes only c_3. The
     * conditions here must stay identical to those in g(), or the computed size will not match the
     * bytes written.
     */
    @Override
    public void a(CodedOutputStream output)
            throws java.io.IOException {
        boolean localEnabled = enabled_;
        if (localEnabled != false) {
            output.a(1, enabled_);
        }
        // Calling getNameBytes leaves name_ in its byte form, and that stored value is what gets
        // passed on.
        if (!getNameBytes().isEmpty()) {
            r.a(output, 2, name_);
        }
        if (!getCategoryBytes().isEmpty()) {
            r.a(output, 3, category_);
        }
        long localTimestamp = timestamp_;
        if (localTimestamp != 0L) {
            output.b(4, timestamp_);
        }
        if (!getLabelBytes().isEmpty()) {
            r.a(output, 5, label_);
        }
        long localSequence = sequence_;
        if (localSequence != 0L) {
            output.b(6, sequence_);
        }
        int localLevel = level_;
        if (localLevel != 0) {
            output.c(7, level_);
        }
        // Details is written whenever it is present, even if it is itself empty, unlike the scalar
        // fields.
        if (details_ != null) {
            output.b(8, getDetails());
        }
        long localSize = size_;
        if (localSize != 0L) {
            output.b(9, size_);
        }
        long localTotal = total_;
        if (localTotal != 0L) {
            output.b(10, total_);
        }
        int localPriority = priority_;
        if (localPriority != 0) {
            output.c(11, priority_);
        }
        c_3.a(output);
    }

    // Serialized size, memoized in b_3.
    @Override
    public int g() {
        // The value -1 marks the size as not yet computed. Fields are only set during
        // construction, so the cached result stays valid afterwards.
        int size = b_3;
        if (size != -1) return size;

        // Each branch below mirrors a write in a(CodedOutputStream), with the same default-value
        // skips.
        size = 0;
        boolean localEnabled = enabled_;
        if (localEnabled != false) {
            size += CodedOutputStream
                    .b(1, enabled_);
        }
        if (!getNameBytes().isEmpty()) {
            size += r.a(2, name_);
        }
        if (!getCategoryBytes().isEmpty()) {
            size += r.a(3, category_);
        }
        long localTimestamp = timestamp_;
        if (localTimestamp != 0L) {
            size += CodedOutputStream
                    .e(4, timestamp_);
        }
        if (!getLabelBytes().isEmpty()) {
            size += r.a(5, label_);
        }
        long localSequence = sequence_;
        if (localSequence != 0L) {
            size += CodedOutputStream
                    .e(6, sequence_);
        }
        int localLevel = level_;
        if (localLevel != 0) {
            size += CodedOutputStream
                    .g(7, level_);
        }
        if (details_ != null) {
            size += CodedOutputStream
                    .f(8, getDetails());
        }
        long localSize = size_;
        if (localSize != 0L) {
            size += CodedOutputStream
                    .e(9, size_);
        }
        long localTotal = total_;
        if (localTotal != 0L) {
            size += CodedOutputStream
                    .e(10, total_);
        }
        int localPriority = priority_;
        if (localPriority != 0) {
            size += CodedOutputStream
                    .g(11, priority_);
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
        // Objects that are not an Event2 are passed on to the superclass comparison.
        if (!(obj instanceof com.appodeal.ads.config.Event2)) {
            return super.equals(obj);
        }
        com.appodeal.ads.config.Event2 other = (com.appodeal.ads.config.Event2) obj;

        if (getEnabled()
                != other.getEnabled()) return false;
        if (!getName()
                .equals(other.getName())) return false;
        if (!getCategory()
                .equals(other.getCategory())) return false;
        if (getTimestamp()
                != other.getTimestamp()) return false;
        if (!getLabel()
                .equals(other.getLabel())) return false;
        if (getSequence()
                != other.getSequence()) return false;
        if (getLevel()
                != other.getLevel()) return false;
        // Presence is compared first. A message holding an empty Details is therefore not equal to
        // one with no Details at all.
        if (hasDetails() != other.hasDetails()) return false;
        if (hasDetails()) {
            if (!getDetails()
                    .equals(other.getDetails())) return false;
        }
        if (getSize()
                != other.getSize()) return false;
        if (getTotal()
                != other.getTotal()) return false;
        if (getPriority()
                != other.getPriority()) return false;
        if (!c_3
                .equals(other.c_3)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed. A hash that actually works out to 0 is recomputed on every
        // call.
        int hash = a_5;
        if (hash != 0) return hash;

        // Each field mixes in its number, then its value: hash = 37 * hash + number, then hash =
        // 53 * hash + value hash. For example, level 3 applied to a running hash h gives 53 * (37
        // * h + 7) + 3.
        hash = 779;
        hash += getDescriptor().hashCode();
        hash = (37 * hash) + ENABLED_FIELD_NUMBER;
        hash = (53 * hash) + com.explorestack.protobuf.t.a(
                getEnabled());
        hash = (37 * hash) + NAME_FIELD_NUMBER;
        hash = (53 * hash) + getName().hashCode();
        hash = (37 * hash) + CATEGORY_FIELD_NUMBER;
        hash = (53 * hash) + getCategory().hashCode();
        hash = (37 * hash) + TIMESTAMP_FIELD_NUMBER;
        hash = (53 * hash) + com.explorestack.protobuf.t.a(
                getTimestamp());
        hash = (37 * hash) + LABEL_FIELD_NUMBER;
        hash = (53 * hash) + getLabel().hashCode();
        hash = (37 * hash) + SEQUENCE_FIELD_NUMBER;
        hash = (53 * hash) + com.explorestack.protobuf.t.a(
                getSequence());
        hash = (37 * hash) + LEVEL_FIELD_NUMBER;
        hash = (53 * hash) + getLevel();
        // Details contributes only when present, which matches the presence test in equals.
        if (hasDetails()) {
            hash = (37 * hash) + DETAILS_FIELD_NUMBER;
            hash = (53 * hash) + getDetails().hashCode();
        }
        hash = (37 * hash) + SIZE_FIELD_NUMBER;
        hash = (53 * hash) + com.explorestack.protobuf.t.a(
                getSize());
        hash = (37 * hash) + TOTAL_FIELD_NUMBER;
        hash = (53 * hash) + com.explorestack.protobuf.t.a(
                getTotal());
        hash = (37 * hash) + PRIORITY_FIELD_NUMBER;
        hash = (53 * hash) + getPriority();
        hash = (29 * hash) + c_3.hashCode();
        a_5 = hash;
        return hash;
    }

    public static g0<Event2> parser() {
        return PARSER;
    }

    @Override
    public g0<Event2> h() {
        return PARSER;
    }

    public static final int ENABLED_FIELD_NUMBER = 1;

    private boolean enabled_;

    public boolean getEnabled() {
        return enabled_;
    }

    public static final int NAME_FIELD_NUMBER = 2;

    /**
     * This field holds either a String or a g_2. getName and getNameBytes each replace it with the
     * form they return, so repeated calls to the same getter reuse the stored value.
     */
    private volatile Object name_;

    /**
     * When the byte form is stored, it is decoded once with bs.e() and the String is stored in its
     * place.
     */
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

    /**
     * When the String form is stored, it is encoded once with g_2.a and the result is stored in
     * its place.
     */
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

    public static final int CATEGORY_FIELD_NUMBER = 3;

    /**
     * Uses the same two-form storage as name_.
     */
    private volatile Object category_;

    public String getCategory() {
        Object ref = category_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.explorestack.protobuf.g_2 bs =
                    (com.explorestack.protobuf.g_2) ref;
            String s = bs.e();
            category_ = s;
            return s;
        }
    }

    public com.explorestack.protobuf.g_2
    getCategoryBytes() {
        Object ref = category_;
        if (ref instanceof String) {
            com.explorestack.protobuf.g_2 b =
                    com.explorestack.protobuf.g_2.a(
                            (String) ref);
            category_ = b;
            return b;
        } else {
            return (com.explorestack.protobuf.g_2) ref;
        }
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 4;

    private long timestamp_;

    public long getTimestamp() {
        return timestamp_;
    }

    public static final int LABEL_FIELD_NUMBER = 5;

    /**
     * Uses the same two-form storage as name_.
     */
    private volatile Object label_;

    public String getLabel() {
        Object ref = label_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.explorestack.protobuf.g_2 bs =
                    (com.explorestack.protobuf.g_2) ref;
            String s = bs.e();
            label_ = s;
            return s;
        }
    }

    public com.explorestack.protobuf.g_2
    getLabelBytes() {
        Object ref = label_;
        if (ref instanceof String) {
            com.explorestack.protobuf.g_2 b =
                    com.explorestack.protobuf.g_2.a(
                            (String) ref);
            label_ = b;
            return b;
        } else {
            return (com.explorestack.protobuf.g_2) ref;
        }
    }

    public static final int SEQUENCE_FIELD_NUMBER = 6;

    private long sequence_;

    public long getSequence() {
        return sequence_;
    }

    public static final int LEVEL_FIELD_NUMBER = 7;

    private int level_;

    public int getLevel() {
        return level_;
    }

    public static final int DETAILS_FIELD_NUMBER = 8;

    private com.appodeal.ads.config.Details details_;

    /**
     * Reports real presence, whereas getDetails substitutes the default Details when none is set.
     */
    public boolean hasDetails() {
        return details_ != null;
    }

    public com.appodeal.ads.config.Details getDetails() {
        return details_ == null ? com.appodeal.ads.config.Details
                .getDefaultInstance() : details_;
    }

    public static final int SIZE_FIELD_NUMBER = 9;

    private long size_;

    public long getSize() {
        return size_;
    }

    public static final int TOTAL_FIELD_NUMBER = 10;

    private long total_;

    public long getTotal() {
        return total_;
    }

    public static final int PRIORITY_FIELD_NUMBER = 11;

    private int priority_;

    public int getPriority() {
        return priority_;
    }

    public static com.appodeal.ads.config.Event2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Built by the no-arg constructor, so it has empty text, zero numbers and no details.
     * newBuilder, e() and b() all return or start from it.
     */
    private static final com.appodeal.ads.config.Event2 DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new com.appodeal.ads.config.Event2();
    }

    @Override
    public com.appodeal.ads.config.Event2 b() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Each parse creates a new Event2 through the parsing constructor.
     */
    private static final g0<Event2> PARSER = new com.explorestack.protobuf.c<Event2>() {
        @Override
        public com.appodeal.ads.config.Event2 a(h_2 input, o_2 extensionRegistry)
                throws InvalidProtocolBufferException {
            return new com.appodeal.ads.config.Event2(input, extensionRegistry);
        }
    };

    /**
     * DEFAULT_INSTANCE.e() returns a fresh, empty Builder.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.e();
    }

    @Override
    public Builder d() {
        return newBuilder();
    }

    @Override
    protected Builder a(
            r.c parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * The new builder holds the non-default values of b, copied by mergeFromEvent.
     */
    public static Builder builderFrom(com.appodeal.ads.config.Event2 b) {
        Builder builder = DEFAULT_INSTANCE.e();
        return builder.mergeFromEvent(b);
    }

    /**
     * For the default instance this skips the merge, because mergeFromEvent would return at once
     * anyway.
     */
    @Override
    public Builder e() {
        if (this == DEFAULT_INSTANCE) {
            return new Builder();
        }
        Builder result = new Builder();
        return result.mergeFromEvent(this);
    }

    /**
     * Keeps its own copies of every field, with the same defaults as Event2. Every setter and
     * merge calls l() after changing state.
     */
    public static final class Builder extends
            r.b<Builder> implements EventOrBuilder {
        @Override
        protected r.g_2
        g() {
            r.g_2 table = AdsProto.fieldAccessorTable;
            table.a(Event2.class, Builder.class);
            return table;
        }

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                r.c parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            if (com.explorestack.protobuf.r.d) {
            }
        }

        @Override
        public Descriptors.b
        i() {
            return AdsProto.descriptor;
        }

        @Override
        public com.appodeal.ads.config.Event2 b() {
            return com.appodeal.ads.config.Event2.getDefaultInstance();
        }

        /**
         * j() builds the message, and isInitialized, which has no checks in Event2, decides
         * whether it is returned.
         */
        @Override
        public com.appodeal.ads.config.Event2 build() {
            com.appodeal.ads.config.Event2 result = j();
            if (!result.isInitialized()) {
                throw com.explorestack.protobuf.a.a_2.b(result);
            }
            return result;
        }

        /**
         * Copies each field into a new Event2. Text fields are copied in whichever form this
         * builder holds them. Details come from detailsBuilder when one exists, otherwise from
         * details_. k() runs after all fields are copied.
         */
        @Override
        public com.appodeal.ads.config.Event2 j() {
            com.appodeal.ads.config.Event2 result = new com.appodeal.ads.config.Event2(this);
            result.enabled_ = enabled_;
            result.name_ = name_;
            result.category_ = category_;
            result.timestamp_ = timestamp_;
            result.label_ = label_;
            result.sequence_ = sequence_;
            result.level_ = level_;
            if (detailsBuilder == null) {
                result.details_ = details_;
            } else {
                result.details_ = detailsBuilder.b();
            }
            result.size_ = size_;
            result.total_ = total_;
            result.priority_ = priority_;
            k();
            return result;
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

        /**
         * An Event2 takes the typed merge path; any other message goes through the generic merge.
         */
        @Override
        public Builder a(com.explorestack.protobuf.a0 other) {
            if (other instanceof com.appodeal.ads.config.Event2) {
                return mergeFromEvent((com.appodeal.ads.config.Event2) other);
            } else {
                super.a(other);
                return this;
            }
        }

        /**
         * Only non-default values are copied, so a merge can set fields but never clear them. For
         * example, a builder with level 5 keeps 5 when merging a message with level 0, and becomes
         * 2 when merging one with level 2. Text is copied after other's getter has stored it as a
         * String. Details are merged rather than replaced.
         */
        public Builder mergeFromEvent(com.appodeal.ads.config.Event2 other) {
            if (other == com.appodeal.ads.config.Event2.getDefaultInstance()) return this;
            if (other.getEnabled() != false) {
                setEnabled(other.getEnabled());
            }
            if (!other.getName().isEmpty()) {
                name_ = other.name_;
                l();
            }
            if (!other.getCategory().isEmpty()) {
                category_ = other.category_;
                l();
            }
            if (other.getTimestamp() != 0L) {
                setTimestamp(other.getTimestamp());
            }
            if (!other.getLabel().isEmpty()) {
                label_ = other.label_;
                l();
            }
            if (other.getSequence() != 0L) {
                setSequence(other.getSequence());
            }
            if (other.getLevel() != 0) {
                setLevel(other.getLevel());
            }
            if (other.hasDetails()) {
                mergeDetails(other.getDetails());
            }
            if (other.getSize() != 0L) {
                setSize(other.getSize());
            }
            if (other.getTotal() != 0L) {
                setTotal(other.getTotal());
            }
            if (other.getPriority() != 0) {
                setPriority(other.getPriority());
            }
            // The leftover fields of other are merged last, and l() is called once more
            // afterwards.
            b(other.c_3);
            l();
            return this;
        }

        // Parses a message from the stream; whatever was read before a failure is still merged.
        @Override
        public Builder a(
                h_2 input, o_2 extensionRegistry)
                throws java.io.IOException {
            // On failure, the partly read message is taken from the exception. The finally block
            // merges it into this builder before the exception propagates.
            com.appodeal.ads.config.Event2 parsedMessage = null;
            try {
                parsedMessage = PARSER.a(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // The cast holds because PARSER only produces Event2 instances.
                parsedMessage = (com.appodeal.ads.config.Event2) e.a();
                throw e.b();
            } finally {
                if (parsedMessage != null) {
                    mergeFromEvent(parsedMessage);
                }
            }
            return this;
        }

        private boolean enabled_;

        public Builder setEnabled(boolean value) {

            enabled_ = value;
            l();
            return this;
        }

        private Object name_ = "";

        /**
         * Null is rejected; an empty string is allowed and leaves the field at its default.
         */
        public Builder setName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            name_ = value;
            l();
            return this;
        }

        private Object category_ = "";

        public Builder setCategory(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            category_ = value;
            l();
            return this;
        }

        private long timestamp_;

        public Builder setTimestamp(long value) {

            timestamp_ = value;
            l();
            return this;
        }

        private Object label_ = "";

        public Builder setLabel(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            label_ = value;
            l();
            return this;
        }

        private long sequence_;

        public Builder setSequence(long value) {

            sequence_ = value;
            l();
            return this;
        }

        private int level_;

        public Builder setLevel(int value) {

            level_ = value;
            l();
            return this;
        }

        private com.appodeal.ads.config.Details details_;
        /**
         * When this is set, details are read and written through it instead of through details_.
         */
        private l0<com.appodeal.ads.config.Details, com.appodeal.ads.config.Details.Builder, com.appodeal.ads.config.DetailsOrBuilder> detailsBuilder;

        /**
         * Null is rejected only on the direct-field path; otherwise the value goes to
         * detailsBuilder.
         */
        public Builder setDetails(com.appodeal.ads.config.Details value) {
            if (detailsBuilder == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                details_ = value;
                l();
            } else {
                detailsBuilder.b(value);
            }

            return this;
        }

        /**
         * With no current value, value is taken as is. Otherwise a copy of details_ has value
         * merged into it, so fields that value leaves at their defaults keep their old values.
         */
        public Builder mergeDetails(com.appodeal.ads.config.Details value) {
            if (detailsBuilder == null) {
                if (details_ != null) {
                    com.appodeal.ads.config.Details.Builder builder =
                            com.appodeal.ads.config.Details.builderFrom(details_);
                    builder.mergeFromDetails(value);
                    details_ = builder.j();
                } else {
                    details_ = value;
                }
                l();
            } else {
                detailsBuilder.a(value);
            }

            return this;
        }

        private long size_;

        public Builder setSize(long value) {

            size_ = value;
            l();
            return this;
        }

        private long total_;

        public Builder setTotal(long value) {

            total_ = value;
            l();
            return this;
        }

        private int priority_;

        public Builder setPriority(int value) {

            priority_ = value;
            l();
            return this;
        }

        @Override
        public final Builder a(p0 unknownFields) {
            super.a(unknownFields);
            return this;
        }

        /**
         * Merges the given set into this builder's leftover fields, returning this builder for
         * chaining.
         */
        @Override
        public final Builder b(p0 unknownFields) {
            return (Builder) super.b(unknownFields);
        }
    }
}
