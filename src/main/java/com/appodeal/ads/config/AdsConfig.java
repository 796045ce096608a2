/*
 * Immutable protobuf message holding a name, three flags, a list of tag strings and a deprecated
 * legacy flag, together with its mutable Builder. Bytes enter through PARSER, whose stream
 * constructor reads each wire tag into a field and keeps anything it does not recognise in
 * unknownFields. writeTo and getSerializedSize emit the same fields back in field-number order,
 * skipping values that equal their defaults. Builders start from DEFAULT_INSTANCE via newBuilder
 * or toBuilder, merge other messages field by field, and hand their state to a fresh message in
 * buildPartial. Serialized size and hash code are computed once and cached, which relies on a
 * built message never changing.
 */
package com.appodeal.ads.config;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class AdsConfig extends GeneratedMessageV3 implements AdsConfigOrBuilder {
  /**
   * Shared empty message: empty name, all flags false, no tags. toBuilder and mergeFrom compare
   * against it by identity to skip needless copying.
   */
  private static final AdsConfig DEFAULT_INSTANCE =
    new AdsConfig();
  /**
   * Parses by running the stream-reading constructor; a failure carries the partly filled message
   * on the thrown exception.
   */
  private static final Parser<AdsConfig> PARSER = new AbstractParser<AdsConfig>() {
    @Override
    public AdsConfig parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return new AdsConfig(input, extensionRegistry);
    }
  };
  private static final long serialVersionUID = 0L;

  private AdsConfig(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  /**
   * Sets the non-boolean fields to their defaults; the booleans are already false as Java field
   * defaults.
   */
  private AdsConfig() {
    name = "";
    tags = LazyStringArrayList.EMPTY;
  }

  // Reads fields until the end tag or an unknown field that cannot be kept.
  private AdsConfig(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Start from the defaults so any field absent from the input keeps its default value.
    this();
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Bit 0 records that tags was swapped from the shared empty list to a fresh private list, so
    // only that list gets frozen afterwards.
    int mutable_bitField0_ = 0;
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // Each tag packs field number and wire type as number*8+type: 10 is field 1
        // length-delimited, 16, 24, 32 and 48 are varint fields 2, 3, 4 and 6, and 42 is field 5
        // length-delimited; 0 means end of input.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          case 10:
            name = input.readStringRequireUtf8();
            break;
          case 16:
            enabled = input.readBool();
            break;
          case 24:
            debug = input.readBool();
            break;
          case 32:
            secure = input.readBool();
            break;
          // Each occurrence of field 5 appends one string, so tags accumulate in wire order and
          // duplicates are kept.
          case 42: {
            String s = input.readStringRequireUtf8();
            if ((mutable_bitField0_ & 0x00000001) == 0) {
              tags = new LazyStringArrayList();
              mutable_bitField0_ |= 0x00000001;
            }
            tags.add(s);
            break;
          }
          case 48:
            legacy = input.readBool();
            break;
          default:
            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attach the partly read message so callers such as Builder.mergeFrom can still recover the
      // fields read before the error.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // Runs even on failure, so the message attached to the exception also holds a read-only tag
      // list.
      if ((mutable_bitField0_ & 0x00000001) != 0) {
        tags = tags.getUnmodifiableView();
      }
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return AdsProto.ADS_CONFIG_DESCRIPTOR;
  }

  public static AdsConfig.Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Parser<AdsConfig> parser() {
    return PARSER;
  }

  public static AdsConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof AdsConfig)) {
      return super.equals(obj);
    }
    AdsConfig other = (AdsConfig) obj;

    // Fields are compared in declaration order; tags compare as lists, so order and duplicates
    // matter, and unknown fields must match too.
    if (!getName()
        .equals(other.getName())) return false;
    if (getEnabled()
        != other.getEnabled()) return false;
    if (getDebug()
        != other.getDebug()) return false;
    if (getSecure()
        != other.getSecure()) return false;
    if (!getTagsList()
        .equals(other.getTagsList())) return false;
    if (getLegacy()
        != other.getLegacy()) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int getSerializedSize() {
    // -1 means not yet computed; the cached value stays valid because a built message never
    // changes.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // Fields at their default value are not written and add nothing; for example a name of "ab"
    // costs 1 tag byte, 1 length byte and 2 data bytes, 4 in all, and a true flag costs 2 bytes.
    if (!getNameBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(1, name);
    }
    if (enabled != false) {
      size += CodedOutputStream
        .computeBoolSize(2, enabled);
    }
    if (debug != false) {
      size += CodedOutputStream
        .computeBoolSize(3, debug);
    }
    if (secure != false) {
      size += CodedOutputStream
        .computeBoolSize(4, secure);
    }
    {
      int dataSize = 0;
      for (int i = 0; i < tags.size(); i++) {
        dataSize += GeneratedMessageV3.computeStringSizeNoTag(tags.getRaw(i));
      }
      size += dataSize;
      // Field 5's tag fits in one byte, so each string adds exactly one tag byte on top of its
      // length prefix and data.
      size += 1 * getTagsList().size();
    }
    if (legacy != false) {
      size += CodedOutputStream
        .computeBoolSize(6, legacy);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public Parser<AdsConfig> getParserForType() {
    return PARSER;
  }

  @Override
  public int hashCode() {
    // 0 means not yet computed. Each field mixes in its number (times 37) and its value hash
    // (times 53); tags join only when non-empty.
    int hash = memoizedHashCode;
    if (hash != 0) return hash;
    hash = 779 + getDescriptor().hashCode();
    hash = (37 * hash) + 1;
    hash = (53 * hash) + getName().hashCode();
    hash = (37 * hash) + 2;
    hash = (53 * hash) + Internal.hashBoolean(
        getEnabled());
    hash = (37 * hash) + 3;
    hash = (53 * hash) + Internal.hashBoolean(
        getDebug());
    hash = (37 * hash) + 4;
    hash = (53 * hash) + Internal.hashBoolean(
        getSecure());
    if (getTagsCount() > 0) {
      hash = (37 * hash) + 5;
      hash = (53 * hash) + getTagsList().hashCode();
    }
    hash = (37 * hash) + 6;
    hash = (53 * hash) + Internal.hashBoolean(
        getLegacy());
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  @Override
  public final boolean isInitialized() {
    // No field is required, so the first call stores 1 and every call returns true.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    GeneratedMessageV3.FieldAccessorTable table = AdsProto.ADS_CONFIG_FIELD_ACCESSOR_TABLE;
    table.ensureFieldAccessorsInitialized(
            AdsConfig.class, AdsConfig.Builder.class);
    return table;
  }

  /**
   * Holds either a String or its UTF-8 ByteString; each getter converts on demand and stores the
   * converted form back, so repeated calls of the same getter skip the conversion.
   */
  private volatile Object name;

  public String getName() {
    Object ref = name;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      name = s;
      return s;
    }
  }

  public ByteString getNameBytes() {
    Object ref = name;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      name = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  private boolean enabled;
  public boolean getEnabled() {
    return enabled;
  }

  private boolean debug;
  public boolean getDebug() {
    return debug;
  }

  private boolean secure;
  public boolean getSecure() {
    return secure;
  }

  /**
   * Read-only after construction or buildPartial; getTagsList hands out this list itself.
   */
  private LazyStringList tags;
  public int getTagsCount() {
    return tags.size();
  }

  public ProtocolStringList getTagsList() {
    return tags;
  }

  private boolean legacy;
  @Deprecated
  public boolean getLegacy() {
    return legacy;
  }

  /**
   * -1 means unchecked, 1 means initialized.
   */
  private byte memoizedIsInitialized = -1;

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Fields go out in ascending field number, each skipped when it equals its default, so the
    // default instance writes only its unknown fields.
    if (!getNameBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 1, name);
    }
    if (enabled != false) {
      output.writeBool(2, enabled);
    }
    if (debug != false) {
      output.writeBool(3, debug);
    }
    if (secure != false) {
      output.writeBool(4, secure);
    }
    // Each tag is written as its own field 5 entry; getRaw passes the stored String or ByteString
    // without converting it.
    for (int i = 0; i < tags.size(); i++) {
      GeneratedMessageV3.writeString(output, 5, tags.getRaw(i));
    }
    if (legacy != false) {
      output.writeBool(6, legacy);
    }
    // Unknown fields kept during parsing are written back, so fields this class does not recognise
    // survive a parse and re-serialize.
    unknownFields.writeTo(output);
  }

  public static AdsConfig.Builder newBuilder(AdsConfig prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return unknownFields;
  }

  @Override
  public AdsConfig.Builder newBuilderForType() {
    return newBuilder();
  }

  @Override
  public AdsConfig.Builder toBuilder() {
    // The default instance has nothing to copy, so a fresh builder is returned directly.
    return this == DEFAULT_INSTANCE
        ? new AdsConfig.Builder() : new AdsConfig.Builder().mergeFrom(this);
  }

  @Override
  protected AdsConfig.Builder newBuilderForType(
      BuilderParent parent) {
    AdsConfig.Builder builder = new AdsConfig.Builder(parent);
    return builder;
  }

  /**
   * Mutable counterpart of AdsConfig: setters and mergeFrom change its fields, and buildPartial
   * copies them into a new message. Bit 0 of bitField0_ tells whether tags is a private mutable
   * list or one shared with the empty default or another message.
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<AdsConfig.Builder> implements
      AdsConfigOrBuilder {
    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return AdsProto.ADS_CONFIG_DESCRIPTOR;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      GeneratedMessageV3.FieldAccessorTable table = AdsProto.ADS_CONFIG_FIELD_ACCESSOR_TABLE;
      table.ensureFieldAccessorsInitialized(
              AdsConfig.class, AdsConfig.Builder.class);
      return table;
    }

    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        GeneratedMessageV3.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (GeneratedMessageV3.alwaysUseFieldBuilders) {
      }
    }

    @Override
    public AdsConfig getDefaultInstanceForType() {
      return AdsConfig.getDefaultInstance();
    }

    @Override
    public AdsConfig build() {
      // isInitialized is always true for this type, so build never throws here.
      AdsConfig result = buildPartial();
      if (!result.isInitialized()) {
        throw AbstractMessage.Builder.newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public AdsConfig buildPartial() {
      AdsConfig result = new AdsConfig(this);
      result.name = name;
      result.enabled = enabled;
      result.debug = debug;
      result.secure = secure;
      // Freeze the private list before sharing it with the message and clear the bit, so a later
      // change copies it first instead of altering the built message.
      if (((bitField0_ & 0x00000001) != 0)) {
        tags = tags.getUnmodifiableView();
        bitField0_ = (bitField0_ & ~0x00000001);
      }
      result.tags = tags;
      result.legacy = legacy;
      onBuilt();
      return result;
    }

    @Override
    public AdsConfig.Builder clone() {
      return super.clone();
    }
    @Override
    public AdsConfig.Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      super.setField(field, value);
      return this;
    }
    @Override
    public AdsConfig.Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      super.addRepeatedField(field, value);
      return this;
    }
    @Override
    public AdsConfig.Builder mergeFrom(Message other) {
      if (other instanceof AdsConfig) {
        return mergeFrom((AdsConfig)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public AdsConfig.Builder mergeFrom(AdsConfig other) {
      // Merging follows proto3 rules: a scalar is copied only when it differs from its default, so
      // merging cannot reset a true flag to false or a name to empty, while tags are appended.
      if (other == AdsConfig.getDefaultInstance()) return this;
      if (!other.getName().isEmpty()) {
        name = other.name;
        onChanged();
      }
      if (other.getEnabled() != false) {
        setEnabled(other.getEnabled());
      }
      if (other.getDebug() != false) {
        setDebug(other.getDebug());
      }
      if (other.getSecure() != false) {
        setSecure(other.getSecure());
      }
      if (!other.tags.isEmpty()) {
        // An empty builder list can simply share the other message's read-only list; the cleared
        // bit forces a copy before any later change.
        if (tags.isEmpty()) {
          tags = other.tags;
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          ensureTagsIsMutable();
          tags.addAll(other.tags);
        }
        onChanged();
      }
      if (other.getLegacy() != false) {
        setLegacy(other.getLegacy());
      }
      // Unknown fields of both sides are combined.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public AdsConfig.Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      AdsConfig parsedMessage = null;
      // If parsing fails, the finally block still merges the partly read message, so fields read
      // before the error stay in this builder before the IOException is rethrown.
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (AdsConfig) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Bit 0: tags is a private mutable list owned by this builder.
     */
    private int bitField0_;

    private Object name = "";

    private boolean enabled ;
    public AdsConfig.Builder setEnabled(boolean value) {
      
      enabled = value;
      // onChanged marks this builder changed and tells an attached parent builder, if any.
      onChanged();
      return this;
    }

    private boolean debug ;
    public AdsConfig.Builder setDebug(boolean value) {
      
      debug = value;
      onChanged();
      return this;
    }

    private boolean secure ;
    public AdsConfig.Builder setSecure(boolean value) {
      
      secure = value;
      onChanged();
      return this;
    }

    private LazyStringList tags = LazyStringArrayList.EMPTY;
    /**
     * Copies tags into a new list on first mutation; later calls see bit 0 set and reuse that
     * list.
     */
    private void ensureTagsIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        tags = new LazyStringArrayList(tags);
        bitField0_ |= 0x00000001;
       }
    }

    private boolean legacy ;
    @Deprecated
    public AdsConfig.Builder setLegacy(boolean value) {
      
      legacy = value;
      onChanged();
      return this;
    }
    @Override
    public final AdsConfig.Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      super.setUnknownFields(unknownFields);
      return this;
    }

    @Override
    public final AdsConfig.Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }
  }

  @Override
  public AdsConfig getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
