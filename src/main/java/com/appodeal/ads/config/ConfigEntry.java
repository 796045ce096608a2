package com.appodeal.ads.config;

import com.explorestack.protobuf.CodedOutputStream;
import com.explorestack.protobuf.Descriptors;
import com.explorestack.protobuf.InvalidProtocolBufferException;
import com.explorestack.protobuf.g0;
import com.explorestack.protobuf.p0;

import java.io.IOException;

/**
 * Message with fourteen fields numbered 1 to 14. Strings default to "", numbers to 0 and the flag
 * to false, and those default values are never written out.
 */
public final class ConfigEntry extends
  com.explorestack.protobuf.r
  implements ConfigEntryOrBuilder {
  
  // *** Static fields *************************************
  private static final ConfigEntry           defaultInstance =
    new ConfigEntry();
  /**
   * Each parse builds a fresh instance through the private parsing constructor. The shared parser
   * holds no per-message state.
   */
  private final static g0<ConfigEntry> parser          =
    new com.explorestack.protobuf.c<ConfigEntry>() {
      
      @Override
      public ConfigEntry a(com.explorestack.protobuf.h_2 input,
                           com.explorestack.protobuf.o_2 extensionRegistry) throws InvalidProtocolBufferException {
        return new ConfigEntry(input,
                                   extensionRegistry);
      }
    };
  
  
  // *** Message fields ***
  private volatile Object name_;
  /**
   * Each string field holds either a String or a g_2. The getters swap in whichever form they
   * return, and volatile makes that swap visible to other threads.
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
   * -1 means not yet checked, 0 means false and 1 means true.
   */
  private byte memoizedIsInitialized = -1;
  
  // *** Public static methods *****************************************
  public static ConfigEntry getDefaultInstance() {
    return defaultInstance;
  }
  
  public static final Descriptors.b getDescriptor() {
    return AdsProto.descriptor;
  }
  
  public static Builder newBuilder() {
    return defaultInstance.e();
  }
  
  public static g0<ConfigEntry> getParser() {
    return parser;
  }
  
  /**
   * Only non-default fields of the prototype are copied in, so the result matches the prototype
   * field for field.
   */
  public static Builder newBuilderFrom(ConfigEntry prototype) {
    Builder builder = defaultInstance.e();
    builder.mergeFrom(prototype);
    return builder;
  }
  
  /**
   * The decoded String is stored back in path_, so later calls skip decoding. Calling this
   * alternately with getPathBytes converts the value each time.
   */
  public String getPath() {
    java.lang.Object ref = path_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.explorestack.protobuf.g_2 bs =
        (com.explorestack.protobuf.g_2) ref;
      String s = bs.e();
      path_ = s;
      return s;
    }
  }
  
  /**
   * This is the inverse of getPath. It stores the encoded form so size and write calls reuse it.
   */
  public com.explorestack.protobuf.g_2 getPathBytes() {
    java.lang.Object ref = path_;
    if (ref instanceof String) {
      com.explorestack.protobuf.g_2 b =
        com.explorestack.protobuf.g_2.a((String) ref);
      path_ = b;
      return b;
    } else {
      return (com.explorestack.protobuf.g_2) ref;
    }
  }
  
  public long getExpiry() {
    return expiry_;
  }
  
  /**
   * Deprecated, but the flag still takes part in equals, hashCode and the wire format.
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
      com.explorestack.protobuf.g_2 bs =
        (com.explorestack.protobuf.g_2) ref;
      String s = bs.e();
      url_ = s;
      return s;
    }
  }
  
  public com.explorestack.protobuf.g_2 getUrlBytes() {
    java.lang.Object ref = url_;
    if (ref instanceof String) {
      com.explorestack.protobuf.g_2 b =
        com.explorestack.protobuf.g_2.a((String) ref);
      url_ = b;
      return b;
    } else {
      return (com.explorestack.protobuf.g_2) ref;
    }
  }
  
  public String getToken() {
    java.lang.Object ref = token_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.explorestack.protobuf.g_2 bs =
        (com.explorestack.protobuf.g_2) ref;
      String s = bs.e();
      token_ = s;
      return s;
    }
  }
  
  public com.explorestack.protobuf.g_2 getTokenBytes() {
    java.lang.Object ref = token_;
    if (ref instanceof String) {
      com.explorestack.protobuf.g_2 b =
        com.explorestack.protobuf.g_2.a((String) ref);
      token_ = b;
      return b;
    } else {
      return (com.explorestack.protobuf.g_2) ref;
    }
  }
  
  public String getKey() {
    java.lang.Object ref = key_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.explorestack.protobuf.g_2 bs =
        (com.explorestack.protobuf.g_2) ref;
      String s = bs.e();
      key_ = s;
      return s;
    }
  }
  
  public com.explorestack.protobuf.g_2 getKeyBytes() {
    java.lang.Object ref = key_;
    if (ref instanceof String) {
      com.explorestack.protobuf.g_2 b =
        com.explorestack.protobuf.g_2.a((String) ref);
      key_ = b;
      return b;
    } else {
      return (com.explorestack.protobuf.g_2) ref;
    }
  }
  
  public int getCount() {
    return count_;
  }
  
  /**
   * Strings are compared after decoding, so a String and an equal g_2 holding the same text count
   * as equal. Both the fourteen fields and c_3 must match.
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof ConfigEntry)) {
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
    result = result && c_3.equals(other.c_3);
    return result;
  }
  
  /**
   * The result is cached in a_5, with 0 meaning not yet computed, so a hash that really is 0 is
   * recomputed on every call. Each field first mixes in its number, then its value. For example,
   * field 1 gives hash = 37 * (779 + descriptor hash) + 1, then hash = 53 * hash + name hash. int
   * overflow simply wraps.
   */
  @Override
  public int hashCode() {
    if (a_5 != 0) {
      return a_5;
    }
    int hash = 779;
    hash = hash + getDescriptor().hashCode();
    hash = (37 * hash) + 1;
    hash = (53 * hash) + getName().hashCode();
    hash = (37 * hash) + 2;
    hash = (53 * hash) + getKey().hashCode();
    hash = (37 * hash) + 3;
    hash = (53 * hash) + com.explorestack.protobuf.t.a(getTimestamp());
    hash = (37 * hash) + 4;
    hash = (53 * hash) + getUrl().hashCode();
    hash = (37 * hash) + 5;
    hash = (53 * hash) + getPath().hashCode();
    hash = (37 * hash) + 6;
    hash = (53 * hash) + com.explorestack.protobuf.t.a(getEnabled());
    hash = (37 * hash) + 7;
    hash = (53 * hash) + getRegion().hashCode();
    hash = (37 * hash) + 8;
    hash = (53 * hash) + getToken().hashCode();
    hash = (37 * hash) + 9;
    hash = (53 * hash) + getCount();
    hash = (37 * hash) + 10;
    hash = (53 * hash) + com.explorestack.protobuf.t.a(getSize());
    hash = (37 * hash) + 11;
    hash = (53 * hash) + getType().hashCode();
    hash = (37 * hash) + 12;
    hash = (53 * hash) + getLabel().hashCode();
    hash = (37 * hash) + 13;
    hash = (53 * hash) + com.explorestack.protobuf.t.a(getExpiry());
    hash = (37 * hash) + 14;
    hash = (53 * hash) + com.explorestack.protobuf.t.a(getVersion());
    hash = (29 * hash) + c_3.hashCode();
    a_5 = hash;
    return hash;
  }
  
  /**
   * No field is required, so the first call stores 1 and this never returns false.
   */
  @Override
  public final boolean isInitialized() {
    final byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) {
      return true;
    }
    if (isInitialized == 0) {
      return false;
    }
    
    memoizedIsInitialized = 1;
    return true;
  }
  
  @Override
  protected com.explorestack.protobuf.r.g_2 l() {
    com.explorestack.protobuf.r.g_2 table = AdsProto.fieldAccessorTable;
    table.a(ConfigEntry.class,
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
      com.explorestack.protobuf.g_2 bs =
        (com.explorestack.protobuf.g_2) ref;
      String s = bs.e();
      region_ = s;
      return s;
    }
  }
  
  public com.explorestack.protobuf.g_2 getRegionBytes() {
    java.lang.Object ref = region_;
    if (ref instanceof String) {
      com.explorestack.protobuf.g_2 b =
        com.explorestack.protobuf.g_2.a((String) ref);
      region_ = b;
      return b;
    } else {
      return (com.explorestack.protobuf.g_2) ref;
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
      com.explorestack.protobuf.g_2 bs =
        (com.explorestack.protobuf.g_2) ref;
      String s = bs.e();
      name_ = s;
      return s;
    }
  }
  
  public com.explorestack.protobuf.g_2 getNameBytes() {
    java.lang.Object ref = name_;
    if (ref instanceof String) {
      com.explorestack.protobuf.g_2 b =
        com.explorestack.protobuf.g_2.a((String) ref);
      name_ = b;
      return b;
    } else {
      return (com.explorestack.protobuf.g_2) ref;
    }
  }
  
  public String getType() {
    java.lang.Object ref = type_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.explorestack.protobuf.g_2 bs =
        (com.explorestack.protobuf.g_2) ref;
      String s = bs.e();
      type_ = s;
      return s;
    }
  }
  
  public com.explorestack.protobuf.g_2 getTypeBytes() {
    java.lang.Object ref = type_;
    if (ref instanceof String) {
      com.explorestack.protobuf.g_2 b =
        com.explorestack.protobuf.g_2.a((String) ref);
      type_ = b;
      return b;
    } else {
      return (com.explorestack.protobuf.g_2) ref;
    }
  }
  
  public String getLabel() {
    java.lang.Object ref = label_;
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
  
  public com.explorestack.protobuf.g_2 getLabelBytes() {
    java.lang.Object ref = label_;
    if (ref instanceof String) {
      com.explorestack.protobuf.g_2 b =
        com.explorestack.protobuf.g_2.a((String) ref);
      label_ = b;
      return b;
    } else {
      return (com.explorestack.protobuf.g_2) ref;
    }
  }
  
  public long getTimestamp() {
    return timestamp_;
  }
  
  private ConfigEntry(
    com.explorestack.protobuf.r.b<?> builder) {
    super(builder);
  }
  
  /**
   * The size is cached in b_3, with -1 meaning unknown. Each condition here must match the one in
   * a(output), or the computed length and the bytes written will differ. Empty strings, 0 and
   * false add nothing.
   */
  @Override
  public int g() {
    int size = b_3;
    if (size != -1) {
      return size;
    }
    
    size = 0;
    if (!getNameBytes().isEmpty()) {
      size += com.explorestack.protobuf.r.a(1,
                                            name_);
    }
    if (!getKeyBytes().isEmpty()) {
      size += com.explorestack.protobuf.r.a(2,
                                            key_);
    }
    if (timestamp_ != 0L) {
      size += CodedOutputStream.e(3,
                                                      timestamp_);
    }
    if (!getUrlBytes().isEmpty()) {
      size += com.explorestack.protobuf.r.a(4,
                                            url_);
    }
    if (!getPathBytes().isEmpty()) {
      size += com.explorestack.protobuf.r.a(5,
                                            path_);
    }
    if (enabled_ != false) {
      size += CodedOutputStream.b(6,
                                                      enabled_);
    }
    if (!getRegionBytes().isEmpty()) {
      size += com.explorestack.protobuf.r.a(7,
                                            region_);
    }
    if (!getTokenBytes().isEmpty()) {
      size += com.explorestack.protobuf.r.a(8,
                                            token_);
    }
    if (count_ != 0) {
      size += CodedOutputStream.g(9,
                                                      count_);
    }
    if (size_ != 0L) {
      size += CodedOutputStream.e(10,
                                                      size_);
    }
    if (!getTypeBytes().isEmpty()) {
      size += com.explorestack.protobuf.r.a(11,
                                            type_);
    }
    if (!getLabelBytes().isEmpty()) {
      size += com.explorestack.protobuf.r.a(12,
                                            label_);
    }
    if (expiry_ != 0L) {
      size += CodedOutputStream.e(13,
                                                      expiry_);
    }
    if (version_ != 0L) {
      size += CodedOutputStream.e(14,
                                                      version_);
    }
    size += c_3.g();
    b_3 = size;
    return size;
  }
  
  @Override
  public g0<ConfigEntry> h() {
    return parser;
  }
  
  @Override
  public final p0 c() {
    return this.c_3;
  }
  
  /**
   * The default instance gets an empty builder. Any other instance gets a builder prefilled from
   * its own fields.
   */
  @Override
  public Builder e() {
    return this == defaultInstance
           ? new Builder() : new Builder().mergeFrom(this);
  }
  
  /**
   * Strings start as "" so getters never return null. Numbers and the flag rely on Java's zero
   * defaults.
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
  public ConfigEntry b() {
    return defaultInstance;
  }
  
  @Override
  public Builder d() {
    return newBuilder();
  }
  
  /**
   * Fields are written in number order 1 to 14 and then c_3. The skip rules are the same as in
   * g().
   */
  @Override
  public void a(final CodedOutputStream output)
                                                                                        throws
                                                                                          IOException {
    if (!getNameBytes().isEmpty()) {
      com.explorestack.protobuf.r.a(output,
                                       1,
                                       name_);
    }
    if (!getKeyBytes().isEmpty()) {
      com.explorestack.protobuf.r.a(output,
                                       2,
                                       key_);
    }
    if (timestamp_ != 0L) {
      output.b(3,
                                     timestamp_);
    }
    if (!getUrlBytes().isEmpty()) {
      com.explorestack.protobuf.r.a(output,
                                       4,
                                       url_);
    }
    if (!getPathBytes().isEmpty()) {
      com.explorestack.protobuf.r.a(output,
                                       5,
                                       path_);
    }
    if (enabled_ != false) {
      output.a(6,
                                    enabled_);
    }
    if (!getRegionBytes().isEmpty()) {
      com.explorestack.protobuf.r.a(output,
                                       7,
                                       region_);
    }
    if (!getTokenBytes().isEmpty()) {
      com.explorestack.protobuf.r.a(output,
                                       8,
                                       token_);
    }
    if (count_ != 0) {
      output.c(9,
                                    count_);
    }
    if (size_ != 0L) {
      output.b(10,
                                     size_);
    }
    if (!getTypeBytes().isEmpty()) {
      com.explorestack.protobuf.r.a(output,
                                       11,
                                       type_);
    }
    if (!getLabelBytes().isEmpty()) {
      com.explorestack.protobuf.r.a(output,
                                       12,
                                       label_);
    }
    if (expiry_ != 0L) {
      output.b(13,
                                     expiry_);
    }
    if (version_ != 0L) {
      output.b(14,
                                     version_);
    }
    c_3.a(output);
  }
  
  /**
   * This reads tagged fields until tag 0 or a stop signal. A field seen twice keeps its last
   * value.
   */
  private ConfigEntry(
    com.explorestack.protobuf.h_2 input,
    com.explorestack.protobuf.o_2 extensionRegistry)
                                                                                   throws
                                                                                     InvalidProtocolBufferException {
    // This runs first so that fields absent from the input keep their "" and 0 defaults.
    this();
    // A null registry is rejected before any input is read.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    boolean done = false;
    p0.b mutableUnknownFields =
      p0.i();
    try {
      while (!done) {
        // tag = (field number << 3) | wire type. For example, 10 = 1 << 3 | 2 for the string in
        // field 1, and 104 = 13 << 3 | 0 for the varint expiry.
        int tag = input.r();
        switch (tag) {
          // Tag 0 marks the end of input.
          case 0 : {
            done = true;
            break;
          }
          case 10 : {
            name_ =
              input.q();
            break;
          }
          case 18 : {
            key_ =
              input.q();
            break;
          }
          case 24 : {
            timestamp_ = input.j();
            break;
          }
          case 34 : {
            url_ =
              input.q();
            break;
          }
          case 42 : {
            path_ =
              input.q();
            break;
          }
          case 48 : {
            enabled_ = input.b();
            break;
          }
          case 58 : {
            region_ =
              input.q();
            break;
          }
          case 66 : {
            token_ =
              input.q();
            break;
          }
          case 72 : {
            count_ = input.i();
            break;
          }
          case 80 : {
            size_ = input.j();
            break;
          }
          case 90 : {
            type_ =
              input.q();
            break;
          }
          case 98 : {
            label_ =
              input.q();
            break;
          }
          case 104 : {
            expiry_ = input.j();
            break;
          }
          case 112 : {
            version_ = input.j();
            break;
          }
          // Tags not listed above are passed to a(...), and a false return ends the loop.
          default : {
            if (!a(input,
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
      throw e.a(this);
    } catch (IOException e) {
      // Plain IOExceptions are wrapped, so callers only ever see InvalidProtocolBufferException.
      throw new InvalidProtocolBufferException(
        e).a(this);
    } finally {
      // This runs even when parsing fails, so c_3 is set on the partly read message too.
      c_3 = mutableUnknownFields.build();
      m();
    }
  }
  
  @Override
  protected Builder a(
    com.explorestack.protobuf.r.c parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  
  /**
   * Mutable counterpart of ConfigEntry. Its fields start at the same defaults as the message.
   */
  public static final class Builder
    extends
    com.explorestack.protobuf.r.b<Builder>
    implements
    ConfigEntryOrBuilder {
    
    /**
     * Like the message, string fields hold either a String or a g_2.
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
     * 0 is the default and is then left out of the wire output.
     */
    public Builder setTimestamp(long value) {
      timestamp_ = value;
      l();
      return this;
    }
    
    /**
     * null is rejected. Pass "" to clear the field, which also drops it from the wire output.
     */
    public Builder setLabel(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      label_ = value;
      l();
      return this;
    }
    
    public Builder setPath(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      path_ = value;
      l();
      return this;
    }
    
    public Builder setUrl(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      url_ = value;
      l();
      return this;
    }
    
    @Override
    protected com.explorestack.protobuf.r.g_2
    g() {
      com.explorestack.protobuf.r.g_2 table = AdsProto.fieldAccessorTable;
      table.a(ConfigEntry.class,
              Builder.class);
      return table;
    }
    
    public Builder setKey(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      key_ = value;
      l();
      return this;
    }
    
    @Override
    public Descriptors.b i() {
      return AdsProto.descriptor;
    }
    
    private Builder() {
      maybeForceBuilderInitialization();
    }
    
    private void maybeForceBuilderInitialization() {
      // No message fields here need nested field builders.
      if (com.explorestack.protobuf.r.d) {
      }
    }
    
    /**
     * isInitialized never returns false for this message, so this check does not throw.
     */
    @Override
    public ConfigEntry build() {
      ConfigEntry result = j();
      if (!result.isInitialized()) {
        throw com.explorestack.protobuf.a.a_2.b(result);
      }
      return result;
    }
    
    public Builder setCount(int value) {
      count_ = value;
      l();
      return this;
    }
    
    public Builder setToken(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      token_ = value;
      l();
      return this;
    }
    
    /**
     * Every field is copied without checks. Message and builder share the same string objects
     * afterwards.
     */
    @Override
    public ConfigEntry j() {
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
      k();
      return result;
    }
    
    @Override
    public Builder clone() {
      return (Builder) super.clone();
    }
    
    /**
     * 0 is the default and is then left out of the wire output.
     */
    public Builder setExpiry(long value) {
      expiry_ = value;
      l();
      return this;
    }
    
    public Builder setType(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      type_ = value;
      l();
      return this;
    }
    
    @Override
    public ConfigEntry b() {
      return ConfigEntry.getDefaultInstance();
    }
    
    @Override
    public Builder b(Descriptors.f_2 field,
                     Object value) {
      super.b(field,
              value);
      return this;
    }
    
    public Builder setName(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      name_ = value;
      l();
      return this;
    }
    
    @Override
    public Builder a(Descriptors.f_2 field,
                     Object value) {
      super.a(field,
              value);
      return this;
    }
    
    @Override
    public Builder a(com.explorestack.protobuf.a0 other) {
      if (other instanceof ConfigEntry) {
        return mergeFrom((ConfigEntry) other);
      } else {
        super.a(other);
        return this;
      }
    }
    
    public Builder setSize(long value) {
      size_ = value;
      l();
      return this;
    }
    
    private Builder(
      com.explorestack.protobuf.r.c parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    
    @Override
    public final Builder b(final p0 unknownFields) {
      return super.b(unknownFields);
    }
    
    /**
     * Only non-default values of other overwrite this builder, so a merge can never reset a field
     * to "", 0 or false. Merging the default instance returns at once.
     */
    public Builder mergeFrom(ConfigEntry other) {
      if (other == ConfigEntry.getDefaultInstance()) {
        return this;
      }
      if (!other.getName().isEmpty()) {
        name_ = other.name_;
        l();
      }
      if (!other.getKey().isEmpty()) {
        key_ = other.key_;
        l();
      }
      if (other.getTimestamp() != 0L) {
        setTimestamp(other.getTimestamp());
      }
      if (!other.getUrl().isEmpty()) {
        url_ = other.url_;
        l();
      }
      if (!other.getPath().isEmpty()) {
        path_ = other.path_;
        l();
      }
      if (other.getEnabled() != false) {
        setEnabled(other.getEnabled());
      }
      if (!other.getRegion().isEmpty()) {
        region_ = other.region_;
        l();
      }
      if (!other.getToken().isEmpty()) {
        token_ = other.token_;
        l();
      }
      if (other.getCount() != 0) {
        setCount(other.getCount());
      }
      if (other.getSize() != 0L) {
        setSize(other.getSize());
      }
      if (!other.getType().isEmpty()) {
        type_ = other.type_;
        l();
      }
      if (!other.getLabel().isEmpty()) {
        label_ = other.label_;
        l();
      }
      if (other.getExpiry() != 0L) {
        setExpiry(other.getExpiry());
      }
      if (other.getVersion() != 0L) {
        setVersion(other.getVersion());
      }
      b(other.c_3);
      l();
      return this;
    }
    
    /**
     * If parsing fails and the exception yields a message, that message is merged before the
     * rethrow. The builder can therefore hold fields read before the error when this throws.
     */
    @Override
    public Builder a(
      com.explorestack.protobuf.h_2 input,
      com.explorestack.protobuf.o_2 extensionRegistry)
                                                                                                       throws
                                                                                                         IOException {
      ConfigEntry parsedMessage = null;
      try {
        parsedMessage = ConfigEntry.parser.a(
          input,
          extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (ConfigEntry
                         ) e.a();
        throw e.b();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    
    /**
     * Deprecated. false is the default and is not written.
     */
    @Deprecated
    public Builder setEnabled(boolean value) {
      enabled_ = value;
      l();
      return this;
    }
    
    public Builder setRegion(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      region_ = value;
      l();
      return this;
    }
    
    public Builder setVersion(long value) {
      version_ = value;
      l();
      return this;
    }
    
    @Override
    public final Builder a(final p0 unknownFields) {
      super.a(unknownFields);
      return this;
    }
    
  }
  
}
