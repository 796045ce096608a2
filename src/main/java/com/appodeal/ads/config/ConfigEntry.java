/*
 * Holds one configuration record as a protocol buffer message with fourteen scalar fields: eight
 * strings, four 64-bit integers, one 32-bit integer and one boolean. Values enter through the
 * Builder's setters and mergeFrom methods, or through the shared parser, whose stream constructor
 * reads tagged fields and keeps unrecognised ones in unknownFields. Builder.buildPartial copies
 * every field into a new message. getSerializedSize and writeTo then emit, in field-number order,
 * only the fields that differ from their defaults. String fields hold either a String or a
 * ByteString, and their getters convert between the two on demand. Size, hash and initialization
 * results are cached on the message after they are first computed.
 */
package com.appodeal.ads.config;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Instances come from the Builder, from the stream constructor, or from the no-argument
 * constructor behind defaultInstance. In defaultInstance every string is empty, every number is
 * zero and the flag is false.
 */
public final class ConfigEntry extends
  com.google.protobuf.GeneratedMessageV3
  implements ConfigEntryOrBuilder {
  
  // *** Static fields *************************************
  private static final ConfigEntry           defaultInstance =
    new ConfigEntry();
  /**
   * One shared, stateless parser. parsePartialFrom hands the stream straight to the private stream
   * constructor, so parsed results never pass through the isInitialized check that Builder.build
   * applies.
   */
  private final static Parser<ConfigEntry> parser          =
    new com.google.protobuf.AbstractParser<ConfigEntry>() {
      
      @Override
      public ConfigEntry parsePartialFrom(com.google.protobuf.CodedInputStream input,
                           com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new ConfigEntry(input,
                                   extensionRegistry);
      }
    };
  
  
  // *** Message fields ***
  private volatile Object name_;
  /**
   * Each string field holds either a String or a ByteString of its UTF-8 bytes. The getter pairs
   * below swap the field to whichever form was last requested, and volatile makes the swapped
   * reference visible to other threads reading the same message.
   */
  private volatile Object key_;
  private long            timestamp_;
  private volatile Object url_;
  private volatile Object path_;
  private boolean         enabled_;
  private volatile Object region_;
  private volatile Object token_;
  private int             count_;
  private long            size_;
  private volatile Object type_;
  private volatile Object label_;
  private long            expiry_;
  private long            version_;
  private static final long serialVersionUID = 0;
  /**
   * Caches the result of isInitialized: -1 means not yet checked, 1 means initialized and 0 means
   * not initialized.
   */
  private byte memoizedIsInitialized = -1;
  
  // *** Public static methods *****************************************
  public static ConfigEntry getDefaultInstance() {
    return defaultInstance;
  }
  
  public static final Descriptors.Descriptor getDescriptor() {
    // This method and Builder.getDescriptorForType both return AdsProto.descriptor, and hashCode
    // mixes that same descriptor into every hash.
    return AdsProto.descriptor;
  }
  
  public static Builder newBuilder() {
    // Calling toBuilder on defaultInstance takes the branch that returns a new, empty Builder
    // without merging anything.
    return defaultInstance.toBuilder();
  }
  
  public static Parser<ConfigEntry> getParser() {
    return parser;
  }
  
  public static Builder newBuilderFrom(ConfigEntry prototype) {
    // The builder starts empty and mergeFrom copies each non-default field plus the unknown
    // fields, so the returned builder ends up with exactly the prototype's values.
    Builder builder = defaultInstance.toBuilder();
    builder.mergeFrom(prototype);
    return builder;
  }
  
  /**
   * Returns the text of path_. If a ByteString is cached, it is decoded from UTF-8 once and the
   * String is stored, so later calls return it directly.
   */
  public String getPath() {
    java.lang.Object ref = path_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
        (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      path_ = s;
      return s;
    }
  }
  
  /**
   * Works in reverse of getPath: it encodes a cached String to UTF-8 and stores the ByteString, so
   * getSerializedSize and writeTo, which call this first, reuse the same bytes. Alternating
   * getPath and getPathBytes converts the field again on each call.
   */
  public com.google.protobuf.ByteString getPathBytes() {
    java.lang.Object ref = path_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b =
        com.google.protobuf.ByteString.copyFromUtf8((String) ref);
      path_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  
  public long getExpiry() {
    return expiry_;
  }
  
  /**
   * Deprecated, but the value is still compared in equals, mixed into hashCode and written as
   * field 6.
   */
  @Deprecated
  public boolean getEnabled() {
    return enabled_;
  }
  
  public String getUrl() {
    java.lang.Object ref = url_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
        (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      url_ = s;
      return s;
    }
  }
  
  public com.google.protobuf.ByteString getUrlBytes() {
    java.lang.Object ref = url_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b =
        com.google.protobuf.ByteString.copyFromUtf8((String) ref);
      url_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  
  public String getToken() {
    java.lang.Object ref = token_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
        (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      token_ = s;
      return s;
    }
  }
  
  public com.google.protobuf.ByteString getTokenBytes() {
    java.lang.Object ref = token_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b =
        com.google.protobuf.ByteString.copyFromUtf8((String) ref);
      token_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  
  public String getKey() {
    java.lang.Object ref = key_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
        (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      key_ = s;
      return s;
    }
  }
  
  public com.google.protobuf.ByteString getKeyBytes() {
    java.lang.Object ref = key_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b =
        com.google.protobuf.ByteString.copyFromUtf8((String) ref);
      key_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  
  /**
   * Read as a signed 32-bit value. getSerializedSize charges a negative count ten varint bytes
   * plus its tag.
   */
  public int getCount() {
    return count_;
  }
  
  /**
   * Strings are compared after decoding, so a String and an equal g_2 holding the same text count
   * as equal. Both the fourteen fields and unknownFields must match.
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof ConfigEntry)) {
      // Any object that is not a ConfigEntry is handed to the base-class message comparison
      // instead of being rejected here.
      return super.equals(obj);
    }
    ConfigEntry other = (ConfigEntry) obj;
    
    boolean result = true;
    result = result && getName().equals(other.getName());
    result = result && getKey().equals(other.getKey());
    result = result && (getTimestamp() == other.getTimestamp());
    result = result && getUrl().equals(other.getUrl());
    result = result && getPath().equals(other.getPath());
    result = result && (getEnabled() == other.getEnabled());
    result = result && getRegion().equals(other.getRegion());
    result = result && getToken().equals(other.getToken());
    result = result && (getCount() == other.getCount());
    result = result && (getSize() == other.getSize());
    result = result && getType().equals(other.getType());
    result = result && getLabel().equals(other.getLabel());
    result = result && (getExpiry() == other.getExpiry());
    result = result && (getVersion() == other.getVersion());
    result = result && unknownFields.equals(other.unknownFields);
    return result;
  }
  
  /**
   * The result is cached in memoizedHashCode, with 0 meaning not yet computed, so a hash that really is 0 is
   * recomputed on every call. Each field first mixes in its number, then its value. For example,
   * field 1 gives hash = 37 * (779 + descriptor hash) + 1, then hash = 53 * hash + name hash. int
   * overflow simply wraps.
   */
  @Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 779;
    // Mixing in the descriptor ties the hash to this message type, not just to its field values.
    hash = hash + getDescriptor().hashCode();
    hash = (37 * hash) + 1;
    hash = (53 * hash) + getName().hashCode();
    hash = (37 * hash) + 2;
    hash = (53 * hash) + getKey().hashCode();
    hash = (37 * hash) + 3;
    hash = (53 * hash) + com.google.protobuf.Internal.hashLong(getTimestamp());
    hash = (37 * hash) + 4;
    hash = (53 * hash) + getUrl().hashCode();
    hash = (37 * hash) + 5;
    hash = (53 * hash) + getPath().hashCode();
    hash = (37 * hash) + 6;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(getEnabled());
    hash = (37 * hash) + 7;
    hash = (53 * hash) + getRegion().hashCode();
    hash = (37 * hash) + 8;
    hash = (53 * hash) + getToken().hashCode();
    hash = (37 * hash) + 9;
    // count_ is already an int, so it enters the hash unchanged. The long and boolean fields go
    // through Internal helpers that fold them into an int.
    hash = (53 * hash) + getCount();
    hash = (37 * hash) + 10;
    hash = (53 * hash) + com.google.protobuf.Internal.hashLong(getSize());
    hash = (37 * hash) + 11;
    hash = (53 * hash) + getType().hashCode();
    hash = (37 * hash) + 12;
    hash = (53 * hash) + getLabel().hashCode();
    hash = (37 * hash) + 13;
    hash = (53 * hash) + com.google.protobuf.Internal.hashLong(getExpiry());
    hash = (37 * hash) + 14;
    hash = (53 * hash) + com.google.protobuf.Internal.hashLong(getVersion());
    // Unknown fields take part in the hash just as they do in equals, so two entries with equal
    // known fields but different unknown ones usually hash differently.
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }
  
  @Override
  public final boolean isInitialized() {
    final byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) {
      return true;
    }
    if (isInitialized == 0) {
      return false;
    }
    
    // No field is required, so the first check stores 1 and succeeds. Nothing in the shown code
    // ever stores 0, so this method never returns false.
    memoizedIsInitialized = 1;
    return true;
  }
  
  @Override
  protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the reflective accessors to ConfigEntry and Builder
    // before the table is returned, so the generic getField and setField calls work for this type.
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = AdsProto.fieldAccessorTable;
    table.ensureFieldAccessorsInitialized(ConfigEntry.class,
            Builder.class);
    return table;
  }
  
  public long getVersion() {
    return version_;
  }
  
  public String getRegion() {
    java.lang.Object ref = region_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
        (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      region_ = s;
      return s;
    }
  }
  
  public com.google.protobuf.ByteString getRegionBytes() {
    java.lang.Object ref = region_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b =
        com.google.protobuf.ByteString.copyFromUtf8((String) ref);
      region_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  
  public long getSize() {
    return size_;
  }
  
  public String getName() {
    java.lang.Object ref = name_;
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
  
  public com.google.protobuf.ByteString getNameBytes() {
    java.lang.Object ref = name_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b =
        com.google.protobuf.ByteString.copyFromUtf8((String) ref);
      name_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  
  public String getType() {
    java.lang.Object ref = type_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
        (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      type_ = s;
      return s;
    }
  }
  
  public com.google.protobuf.ByteString getTypeBytes() {
    java.lang.Object ref = type_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b =
        com.google.protobuf.ByteString.copyFromUtf8((String) ref);
      type_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  
  public String getLabel() {
    java.lang.Object ref = label_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
        (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      label_ = s;
      return s;
    }
  }
  
  public com.google.protobuf.ByteString getLabelBytes() {
    java.lang.Object ref = label_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b =
        com.google.protobuf.ByteString.copyFromUtf8((String) ref);
      label_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  
  public long getTimestamp() {
    return timestamp_;
  }
  
  /**
   * Leaves every field at its Java default, with null strings, so buildPartial must assign all
   * fourteen fields right after calling this constructor.
   */
  private ConfigEntry(
    com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  
  /**
   * The size is cached in memoizedSize, with -1 meaning unknown. Each condition here must match the one in
   * a(output), or the computed length and the bytes written will differ. Empty strings, 0 and
   * false add nothing.
   */
  @Override
  public int getSerializedSize() {
    // -1 marks an unknown size. The first call computes and stores the size, and later calls
    // return the stored value.
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }
    
    size = 0;
    // getNameBytes both tests for emptiness and leaves name_ as a ByteString, which
    // computeStringSize then measures. For example, name "abc" costs 1 tag byte, 1 length byte and
    // 3 data bytes, 5 in all. Every field number here is at most 15, so each tag fits in one byte.
    if (!getNameBytes().isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(1,
                                            name_);
    }
    if (!getKeyBytes().isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(2,
                                            key_);
    }
    if (timestamp_ != 0L) {
      // Int64 values are varints: a timestamp of 300 takes 2 bytes plus a 1-byte tag, while any
      // negative value takes 10 bytes plus the tag.
      size += CodedOutputStream.computeInt64Size(3,
                                                      timestamp_);
    }
    if (!getUrlBytes().isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(4,
                                            url_);
    }
    if (!getPathBytes().isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(5,
                                            path_);
    }
    if (enabled_ != false) {
      // A true flag always costs 2 bytes: the tag and a single varint byte.
      size += CodedOutputStream.computeBoolSize(6,
                                                      enabled_);
    }
    if (!getRegionBytes().isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(7,
                                            region_);
    }
    if (!getTokenBytes().isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(8,
                                            token_);
    }
    if (count_ != 0) {
      // Negative int32 values are sign-extended to ten varint bytes, so a count of -1 adds 11
      // bytes in total.
      size += CodedOutputStream.computeInt32Size(9,
                                                      count_);
    }
    if (size_ != 0L) {
      size += CodedOutputStream.computeInt64Size(10,
                                                      size_);
    }
    if (!getTypeBytes().isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(11,
                                            type_);
    }
    if (!getLabelBytes().isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(12,
                                            label_);
    }
    if (expiry_ != 0L) {
      size += CodedOutputStream.computeInt64Size(13,
                                                      expiry_);
    }
    if (version_ != 0L) {
      size += CodedOutputStream.computeInt64Size(14,
                                                      version_);
    }
    // Unrecognised fields read by the stream constructor are counted here so that this length
    // agrees with writeTo, which writes them back out.
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }
  
  @Override
  public Parser<ConfigEntry> getParserForType() {
    return parser;
  }
  
  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }
  
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so it gets a fresh Builder. Any other message is
    // merged into a new builder, which copies only its non-default fields.
    return this == defaultInstance
           ? new Builder() : new Builder().mergeFrom(this);
  }
  
  /**
   * Only the strings need explicit defaults, since the numeric and boolean fields already start at
   * zero and false. Both defaultInstance and the stream constructor start from here.
   */
  private ConfigEntry() {
    name_ = "";
    key_ = "";
    url_ = "";
    path_ = "";
    region_ = "";
    token_ = "";
    type_ = "";
    label_ = "";
  }
  
  @Override
  public ConfigEntry getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  @Override
  public Builder newBuilderForType() {
    // Every builder returned here starts empty, because newBuilder works from defaultInstance.
    return newBuilder();
  }
  
  /**
   * Fields are written in number order 1 to 14 and then unknownFields. The skip rules are the same as in
   * g().
   */
  @Override
  public void writeTo(final CodedOutputStream output)
                                                                                        throws
                                                                                          IOException {
    // Each string test goes through its Bytes getter, so the field is already a ByteString when
    // writeString encodes it and no second UTF-8 conversion happens.
    if (!getNameBytes().isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output,
                                       1,
                                       name_);
    }
    if (!getKeyBytes().isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output,
                                       2,
                                       key_);
    }
    // Numbers and the flag are written only when they are non-zero or true. After a round trip, a
    // field set to 0 or false therefore cannot be told apart from one that was never set.
    if (timestamp_ != 0L) {
      output.writeInt64(3,
                                     timestamp_);
    }
    if (!getUrlBytes().isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output,
                                       4,
                                       url_);
    }
    if (!getPathBytes().isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output,
                                       5,
                                       path_);
    }
    if (enabled_ != false) {
      output.writeBool(6,
                                    enabled_);
    }
    if (!getRegionBytes().isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output,
                                       7,
                                       region_);
    }
    if (!getTokenBytes().isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output,
                                       8,
                                       token_);
    }
    if (count_ != 0) {
      output.writeInt32(9,
                                    count_);
    }
    if (size_ != 0L) {
      output.writeInt64(10,
                                     size_);
    }
    if (!getTypeBytes().isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output,
                                       11,
                                       type_);
    }
    if (!getLabelBytes().isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output,
                                       12,
                                       label_);
    }
    if (expiry_ != 0L) {
      output.writeInt64(13,
                                     expiry_);
    }
    if (version_ != 0L) {
      output.writeInt64(14,
                                     version_);
    }
    // Unknown fields are written after all known ones, so they survive a parse and rewrite, though
    // not necessarily in their original position.
    unknownFields.writeTo(output);
  }
  
  private ConfigEntry(
    com.google.protobuf.CodedInputStream input,
    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                                                                                   throws
                                                                                     InvalidProtocolBufferException {
    // Starting from this() gives every string field an empty value, so fields missing from the
    // input read as "" rather than null.
    this();
    // A null registry is rejected before any byte is read.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    boolean done = false;
    UnknownFieldSet.Builder mutableUnknownFields =
      UnknownFieldSet.newBuilder();
    try {
      while (!done) {
        // readTag returns 0 at the end of input, which ends the loop through case 0.
        int tag = input.readTag();
        switch (tag) {
          case 0 : {
            done = true;
            break;
          }
          // A tag is the field number times 8 plus the wire type, so 10 is field 1 with wire type
          // 2 (length-delimited). A tag such as 8, which is field 1 sent as a varint, matches no
          // case and falls to default.
          case 10 : {
            // readStringRequireUtf8 throws InvalidProtocolBufferException on malformed UTF-8, so a
            // parsed string field holds valid text. A field that appears twice keeps its last
            // value, because each case simply overwrites.
            name_ =
              input.readStringRequireUtf8();
            break;
          }
          case 18 : {
            key_ =
              input.readStringRequireUtf8();
            break;
          }
          // 24 is field 3 with wire type 0, a varint. The other numeric and boolean cases follow
          // the same rule; for example, version uses 112 = 14 * 8 + 0.
          case 24 : {
            timestamp_ = input.readInt64();
            break;
          }
          case 34 : {
            url_ =
              input.readStringRequireUtf8();
            break;
          }
          case 42 : {
            path_ =
              input.readStringRequireUtf8();
            break;
          }
          case 48 : {
            enabled_ = input.readBool();
            break;
          }
          case 58 : {
            region_ =
              input.readStringRequireUtf8();
            break;
          }
          case 66 : {
            token_ =
              input.readStringRequireUtf8();
            break;
          }
          case 72 : {
            count_ = input.readInt32();
            break;
          }
          case 80 : {
            size_ = input.readInt64();
            break;
          }
          case 90 : {
            type_ =
              input.readStringRequireUtf8();
            break;
          }
          case 98 : {
            label_ =
              input.readStringRequireUtf8();
            break;
          }
          case 104 : {
            expiry_ = input.readInt64();
            break;
          }
          case 112 : {
            version_ = input.readInt64();
            break;
          }
          // Unmatched tags are stored in mutableUnknownFields. parseUnknownField returns false on
          // an end-group tag, which also stops the loop.
          default : {
            if (!parseUnknownField(input,
                   mutableUnknownFields,
                   extensionRegistry,
                   tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaching the partly filled message lets Builder.mergeFrom recover whatever was read
      // before the error.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Other I/O errors are wrapped so callers see a single exception type, which still carries
      // the partial message.
      throw new InvalidProtocolBufferException(
        e).setUnfinishedMessage(this);
    } finally {
      // This runs even when parsing fails, so unknownFields is set on the partly read message too.
      unknownFields = mutableUnknownFields.build();
      makeExtensionsImmutable();
    }
  }
  
  @Override
  protected Builder newBuilderForType(
    com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
    // A builder created with a parent notifies that parent through onChanged whenever it is
    // modified.
    Builder builder = new Builder(parent);
    return builder;
  }
  
  /**
   * Mutable counterpart of ConfigEntry whose fields mirror the message's and are copied over by
   * buildPartial. The copied strings and numbers are immutable, so later setter calls do not
   * affect messages already built.
   */
  public static final class Builder
    extends
    com.google.protobuf.GeneratedMessageV3.Builder<Builder>
    implements
    ConfigEntryOrBuilder {
    
    /**
     * Builder strings start empty, and the typed setters reject null.
     */
    private Object name_        = "";
    private Object key_         = "";
    private long   timestamp_;
    private Object url_         = "";
    private Object path_        = "";
    private boolean enabled_;
    private Object  region_     = "";
    private Object  token_      = "";
    private int     count_;
    private long    size_;
    private Object  type_       = "";
    private Object  label_      = "";
    private long    expiry_;
    private long    version_;
    
    /**
     * onChanged marks the builder as modified and notifies any parent builder. Each typed setter
     * calls it after storing the value.
     */
    public Builder setTimestamp(long value) {
      timestamp_ = value;
      onChanged();
      return this;
    }
    
    /**
     * Null is rejected with NullPointerException. An empty string is accepted, but it is then
     * treated as unset and never serialized.
     */
    public Builder setLabel(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      label_ = value;
      onChanged();
      return this;
    }
    
    public Builder setPath(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      path_ = value;
      onChanged();
      return this;
    }
    
    public Builder setUrl(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      url_ = value;
      onChanged();
      return this;
    }
    
    @Override
    protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = AdsProto.fieldAccessorTable;
      table.ensureFieldAccessorsInitialized(ConfigEntry.class,
              Builder.class);
      return table;
    }
    
    public Builder setKey(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      key_ = value;
      onChanged();
      return this;
    }
    
    @Override
    public Descriptors.Descriptor getDescriptorForType() {
      return AdsProto.descriptor;
    }
    
    private Builder() {
      maybeForceBuilderInitialization();
    }
    
    private void maybeForceBuilderInitialization() {
      // No message fields here need nested field builders.
      if (com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders) {
      }
    }
    
    /**
     * isInitialized never yields false for this type, so build returns exactly what buildPartial
     * produced.
     */
    @Override
    public ConfigEntry build() {
      ConfigEntry result = buildPartial();
      if (!result.isInitialized()) {
        throw com.google.protobuf.AbstractMessage.Builder.newUninitializedMessageException(result);
      }
      return result;
    }
    
    public Builder setCount(int value) {
      count_ = value;
      onChanged();
      return this;
    }
    
    public Builder setToken(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      token_ = value;
      onChanged();
      return this;
    }
    
    @Override
    public ConfigEntry buildPartial() {
      // Copies field references. String and ByteString are immutable, so later setter calls on
      // this builder leave the returned message unchanged.
      ConfigEntry result = new ConfigEntry(
        this);
      result.name_ = name_;
      result.key_ = key_;
      result.timestamp_ = timestamp_;
      result.url_ = url_;
      result.path_ = path_;
      result.enabled_ = enabled_;
      result.region_ = region_;
      result.token_ = token_;
      result.count_ = count_;
      result.size_ = size_;
      result.type_ = type_;
      result.label_ = label_;
      result.expiry_ = expiry_;
      result.version_ = version_;
      onBuilt();
      return result;
    }
    
    @Override
    public Builder clone() {
      // super.clone returns an object of the same runtime class, so the cast to Builder holds.
      return (Builder) super.clone();
    }
    
    public Builder setExpiry(long value) {
      expiry_ = value;
      onChanged();
      return this;
    }
    
    public Builder setType(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      type_ = value;
      onChanged();
      return this;
    }
    
    @Override
    public ConfigEntry getDefaultInstanceForType() {
      return ConfigEntry.getDefaultInstance();
    }
    
    @Override
    public Builder addRepeatedField(Descriptors.FieldDescriptor field,
                     Object value) {
      // The reflective setters delegate to the base class, which routes through the field accessor
      // table, and return this typed as Builder so calls can be chained.
      super.addRepeatedField(field,
              value);
      return this;
    }
    
    public Builder setName(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      name_ = value;
      onChanged();
      return this;
    }
    
    @Override
    public Builder setField(Descriptors.FieldDescriptor field,
                     Object value) {
      super.setField(field,
              value);
      return this;
    }
    
    @Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // A ConfigEntry goes to the typed merge below. Any other message type goes to the reflective
      // merge in the base class.
      if (other instanceof ConfigEntry) {
        return mergeFrom((ConfigEntry) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }
    
    public Builder setSize(long value) {
      size_ = value;
      onChanged();
      return this;
    }
    
    private Builder(
      com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    
    @Override
    public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
      // Delegates entirely to the base class and narrows the return type to Builder.
      return super.mergeUnknownFields(unknownFields);
    }
    
    public Builder mergeFrom(ConfigEntry other) {
      // The default instance carries no values and no unknown fields, so merging it is skipped
      // outright.
      if (other == ConfigEntry.getDefaultInstance()) {
        return this;
      }
      // Only non-empty strings and non-zero or true values overwrite, so a merge never clears a
      // field. For example, a builder holding name "a" keeps it when merged with a message whose
      // name is "". Strings are copied in whatever form the message currently holds.
      if (!other.getName().isEmpty()) {
        name_ = other.name_;
        onChanged();
      }
      if (!other.getKey().isEmpty()) {
        key_ = other.key_;
        onChanged();
      }
      if (other.getTimestamp() != 0L) {
        setTimestamp(other.getTimestamp());
      }
      if (!other.getUrl().isEmpty()) {
        url_ = other.url_;
        onChanged();
      }
      if (!other.getPath().isEmpty()) {
        path_ = other.path_;
        onChanged();
      }
      // Only true is copied, so a merge cannot turn a set flag back to false.
      if (other.getEnabled() != false) {
        setEnabled(other.getEnabled());
      }
      if (!other.getRegion().isEmpty()) {
        region_ = other.region_;
        onChanged();
      }
      if (!other.getToken().isEmpty()) {
        token_ = other.token_;
        onChanged();
      }
      if (other.getCount() != 0) {
        setCount(other.getCount());
      }
      if (other.getSize() != 0L) {
        setSize(other.getSize());
      }
      if (!other.getType().isEmpty()) {
        type_ = other.type_;
        onChanged();
      }
      if (!other.getLabel().isEmpty()) {
        label_ = other.label_;
        onChanged();
      }
      if (other.getExpiry() != 0L) {
        setExpiry(other.getExpiry());
      }
      if (other.getVersion() != 0L) {
        setVersion(other.getVersion());
      }
      // Unknown fields are combined rather than replaced, and the onChanged below runs even when
      // no known field changed.
      mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }
    
    @Override
    public Builder mergeFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                                                                                                       throws
                                                                                                         IOException {
      // Parses a whole message first, then merges it field by field under the rules of
      // mergeFrom(ConfigEntry).
      ConfigEntry parsedMessage = null;
      try {
        parsedMessage = ConfigEntry.parser.parsePartialFrom(
          input,
          extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On a parse error, the partly read message is taken from the exception and merged in the
        // finally block before the original IOException is rethrown. The builder therefore keeps
        // every field read before the failure.
        parsedMessage = (ConfigEntry
                         ) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    
    @Deprecated
    public Builder setEnabled(boolean value) {
      enabled_ = value;
      onChanged();
      return this;
    }
    
    public Builder setRegion(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      region_ = value;
      onChanged();
      return this;
    }
    
    public Builder setVersion(long value) {
      version_ = value;
      onChanged();
      return this;
    }
    
    @Override
    public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
      super.setUnknownFields(unknownFields);
      return this;
    }
    
  }
  
}
