/*
 * Immutable protobuf message with a single boolean, active, plus a mutable Builder. PARSER's
 * stream constructor reads field 1 and keeps anything else in unknownFields; writeTo emits active
 * only when true, followed by the unknown fields. Builders start from DEFAULT_INSTANCE, merge
 * other Toggles and hand their state to a fresh message in buildPartial. Size and hash are cached
 * because a built message never changes.
 */
package com.appodeal.ads.config;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class Toggle extends GeneratedMessageV3 implements ToggleOrBuilder {
  /**
   * Shared message with active false; toBuilder and mergeFrom compare against it by identity to
   * skip copying.
   */
  private static final Toggle DEFAULT_INSTANCE =
    new Toggle();
  /**
   * Parses by running the stream constructor; a failure carries the partly read message on the
   * exception.
   */
  private static final Parser<Toggle> PARSER = new AbstractParser<Toggle>() {
    @Override
    public Toggle parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return new Toggle(input, extensionRegistry);
    }
  };
  private static final long serialVersionUID = 0L;

  private Toggle(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  private Toggle() {
  }

  // Reads fields until the end tag or an unknown field that cannot be kept.
  private Toggle(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Start from the default so active stays false when field 1 is absent.
    this();
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // Tag 0 ends input and tag 8 is field 1 as a varint (1*8+0).
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // A repeated field 1 overwrites earlier ones, so the last value in the stream wins.
          case 8:
            active = input.readBool();
            break;
          default:
            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attach the partly read message so Builder.mergeFrom can keep what was read before the
      // error.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // Runs on both success and failure, so the message attached to an exception also holds its
      // unknown fields.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return AdsProto.TOGGLE_DESCRIPTOR;
  }

  public static Toggle.Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Parser<Toggle> parser() {
    return PARSER;
  }

  public static Toggle getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // Non-Toggle objects go to the base class comparison.
    if (!(obj instanceof Toggle)) {
      return super.equals(obj);
    }
    Toggle other = (Toggle) obj;

    // Equal only when active matches and unknown fields match.
    if (getActive()
        != other.getActive()) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int getSerializedSize() {
    // -1 means not computed yet. A true active costs 2 bytes, 1 tag byte and 1 value byte; false
    // costs nothing.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (active != false) {
      size += CodedOutputStream
        .computeBoolSize(1, active);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public Parser<Toggle> getParserForType() {
    return PARSER;
  }

  @Override
  public int hashCode() {
    // 0 means not computed yet; mixes the descriptor hash, field number 1 and the boolean hash,
    // then the unknown fields.
    int hash = memoizedHashCode;
    if (hash != 0) return hash;
    hash = 779 + getDescriptor().hashCode();
    hash = (37 * hash) + 1;
    hash = (53 * hash) + Internal.hashBoolean(
        getActive());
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
    GeneratedMessageV3.FieldAccessorTable table = AdsProto.TOGGLE_FIELD_ACCESSOR_TABLE;
    table.ensureFieldAccessorsInitialized(
            Toggle.class, Toggle.Builder.class);
    return table;
  }

  private boolean active;
  public boolean getActive() {
    return active;
  }

  private byte memoizedIsInitialized = -1;

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // A false active is not written, so a message with active false serializes to only its unknown
    // fields.
    if (active != false) {
      output.writeBool(1, active);
    }
    unknownFields.writeTo(output);
  }

  public static Toggle.Builder newBuilder(Toggle prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return unknownFields;
  }

  @Override
  public Toggle.Builder newBuilderForType() {
    return newBuilder();
  }

  @Override
  public Toggle.Builder toBuilder() {
    // A default instance has nothing to merge, so a fresh builder is returned.
    return this == DEFAULT_INSTANCE
        ? new Toggle.Builder() : new Toggle.Builder().mergeFrom(this);
  }

  @Override
  protected Toggle.Builder newBuilderForType(
      BuilderParent parent) {
    Toggle.Builder builder = new Toggle.Builder(parent);
    return builder;
  }

  /**
   * Mutable counterpart of Toggle: setActive and mergeFrom change active, and buildPartial copies
   * it into a new message.
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Toggle.Builder> implements
      ToggleOrBuilder {
    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return AdsProto.TOGGLE_DESCRIPTOR;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      GeneratedMessageV3.FieldAccessorTable table = AdsProto.TOGGLE_FIELD_ACCESSOR_TABLE;
      table.ensureFieldAccessorsInitialized(
              Toggle.class, Toggle.Builder.class);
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
    public Toggle getDefaultInstanceForType() {
      return Toggle.getDefaultInstance();
    }

    @Override
    public Toggle build() {
      // isInitialized is always true for this type, so build never throws here.
      Toggle result = buildPartial();
      if (!result.isInitialized()) {
        throw AbstractMessage.Builder.newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public Toggle buildPartial() {
      Toggle result = new Toggle(this);
      result.active = active;
      onBuilt();
      return result;
    }

    @Override
    public Toggle.Builder clone() {
      return super.clone();
    }
    @Override
    public Toggle.Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      super.setField(field, value);
      return this;
    }
    @Override
    public Toggle.Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      super.addRepeatedField(field, value);
      return this;
    }
    @Override
    public Toggle.Builder mergeFrom(Message other) {
      if (other instanceof Toggle) {
        return mergeFrom((Toggle)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Toggle.Builder mergeFrom(Toggle other) {
      // Proto3 merge: active is copied only when true, so merging a Toggle with active false never
      // clears a true value; unknown fields are combined.
      if (other == Toggle.getDefaultInstance()) return this;
      if (other.getActive() != false) {
        setActive(other.getActive());
      }
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public Toggle.Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      Toggle parsedMessage = null;
      // If parsing fails, the finally block still merges the partly read message, so fields read
      // before the error stay in this builder, then the IOException is rethrown.
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (Toggle) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    private boolean active ;
    public Toggle.Builder setActive(boolean value) {
      
      // onChanged marks the builder changed and notifies an attached parent builder.
      active = value;
      onChanged();
      return this;
    }
    @Override
    public final Toggle.Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      super.setUnknownFields(unknownFields);
      return this;
    }

    @Override
    public final Toggle.Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }
  }

  @Override
  public Toggle getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
