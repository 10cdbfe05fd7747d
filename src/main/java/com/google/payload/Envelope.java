/*
 * Models one protocol-buffer message and moves it to and from the protobuf binary wire format. The
 * message holds a name, source, level, context, filter, options, metadata, a string-to-string
 * label map, and a payload that is at most one of three kinds. The message's own state is changed
 * only through the nested Builder, which calls copyOnWrite and then the matching private setter.
 * The payload is a oneof kept in two shared fields: payloadCase_ names the field number that is
 * set and payload_ holds its value, so setting one kind drops the others. writeTo and
 * getSerializedSize must apply the same presence tests, while dynamicMethod is where the protobuf
 * runtime creates instances, merges them, parses streams and gets the parser.
 */
package com.google.payload;

import com.google.i.ch;
import com.google.i.cm;
import com.google.logcontext.EntryContext;
import com.google.logs.common.Filter;
import com.google.logs.common.LogLevel;
import com.google.protobuf.Any;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

/**
 * Every getter falls back to an empty string, zero or a default instance, so readers never receive
 * null; presence of message fields is tracked by null references in the private fields instead.
 */
public final class Envelope extends
    GeneratedMessageLite<Envelope, Envelope.Builder> implements
    EnvelopeOrBuilder {
  /**
   * Strings start empty rather than null because writeTo, getSerializedSize and the merge visitor
   * call isEmpty on them; message fields start null, which their has methods read as absent.
   */
  private Envelope() {
    name_ = "";
    source_ = "";
  }

  private int bitField;
  /**
   * Field number of the payload member that is set, or 0 for none; in this class it only ever
   * holds 0, 2, 3 or 6, which is why getPayloadCase never returns null.
   */
  private int payloadCase_ = 0;
  /**
   * Value of the set payload member: an Any for case 2, a String for case 3, a ch for case 6, or
   * null when the case is 0. Readers cast it only after checking the case.
   */
  private Object payload_;
  /**
   * Each constant carries the field number of its payload member, with 0 standing for no member
   * set.
   */
  public enum PayloadCase implements Internal.EnumLite {
    PROTO_PAYLOAD(2),
    TEXT_PAYLOAD(3),
    JSON_PAYLOAD(6),
    PAYLOAD_NOT_SET(0);
    private final int value;
    private PayloadCase(int value) {
      this.value = value;
    }
    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static PayloadCase valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Maps a stored case number back to its constant and returns null for any number not listed,
     * such as 4.
     */
    public static PayloadCase forNumber(int value) {
      switch (value) {
        case 2: return PROTO_PAYLOAD;
        case 3: return TEXT_PAYLOAD;
        case 6: return JSON_PAYLOAD;
        case 0: return PAYLOAD_NOT_SET;
        default: return null;
      }
    }
    @Override
    public int getNumber() {
      return this.value;
    }
  };

  /**
   * Converts the stored number on each call rather than keeping an enum field, so payloadCase_
   * stays the single source of truth.
   */
  @Override
  public PayloadCase
  getPayloadCase() {
    return PayloadCase.forNumber(
        payloadCase_);
  }

  /**
   * Resets both halves of the oneof together so the case never names a member whose value is gone.
   */
  private void clearPayload() {
    payloadCase_ = 0;
    payload_ = null;
  }

  public static final int NAME_FIELD_NUMBER = 12;
  private String name_;
  @Override
  public String getName() {
    return name_;
  }
  @Override
  public ByteString getNameBytes() {
    // Encodes the string afresh on every call, so each call allocates a new ByteString.
    return ByteString.copyFromUtf8(name_);
  }
  /**
   * Rejecting null keeps name_ non-null, which the isEmpty checks in writeTo, getSerializedSize
   * and the visitor rely on.
   */
  private void setName(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }

    name_ = value;
  }
  private void clearName() {

    // Reads the default instance's name, which its constructor set to the empty string.
    name_ = getDefaultInstance().getName();
  }
  private void setNameBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Throws before name_ changes when the bytes are not valid UTF-8, so a rejected call leaves
    // the old name in place.
    checkByteStringIsUtf8(value);
    name_ = value.toStringUtf8();
  }

  public static final int CONTEXT_FIELD_NUMBER = 8;
  /**
   * Null means absent. A non-null context is always written, even one equal to the default
   * instance, which goes out as tag 66 followed by length 0.
   */
  private EntryContext context_;
  @Override
  public boolean hasContext() {
    return context_ != null;
  }
  @Override
  public EntryContext getContext() {
    return context_ == null ? EntryContext.getDefaultInstance() : context_;
  }
  private void setContext(EntryContext value) {
    if (value == null) {
      throw new NullPointerException();
    }
    context_ = value;

  }
  private void setContext(
      EntryContext.Builder builderForValue) {
    // Builds the value at call time, so later changes to the passed builder do not reach this
    // field.
    context_ = builderForValue.build();

  }
  /**
   * When a non-default context is already held, the result is a new message with value merged in
   * by the usual protobuf rules: set singular fields in value overwrite, and repeated fields
   * append. Otherwise value simply replaces the field. The default-instance test is by reference.
   */
  private void mergeContext(EntryContext value) {
    if (context_ != null &&
        context_ != EntryContext.getDefaultInstance()) {
      context_ =
        EntryContext.newBuilder(context_).mergeFrom(value).buildPartial();
    } else {
      context_ = value;
    }

  }
  private void clearContext() {  context_ = null;

  }

  public static final int PROTO_PAYLOAD_FIELD_NUMBER = 2;
  @Override
  public Any getProtoPayload() {
    // Returns the default Any whenever another member, or none, is set, so callers cannot tell an
    // empty Any from an absent one without getPayloadCase.
    if (payloadCase_ == 2) {
       return (Any) payload_;
    }
    return Any.getDefaultInstance();
  }
  private void setProtoPayload(Any value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Assigning the case to 2 discards any text or ch payload held before.
    payload_ = value;
    payloadCase_ = 2;
  }
  private void setProtoPayload(
      Any.Builder builderForValue) {
    payload_ = builderForValue.build();
    payloadCase_ = 2;
  }
  @SuppressWarnings("ReferenceEquality")
  private void mergeProtoPayload(Any value) {
    // Merges only when the proto payload is already the set member; if the text or ch member was
    // set, value replaces it outright and the case switches to 2.
    if (payloadCase_ == 2 &&
        payload_ != Any.getDefaultInstance()) {
      payload_ = Any.newBuilder((Any) payload_).mergeFrom(value).buildPartial();
    } else {
      payload_ = value;
    }
    payloadCase_ = 2;
  }
  private void clearProtoPayload() {
    // Does nothing when a different member is set. For example, clearing the proto payload while
    // text is set leaves the text in place.
    if (payloadCase_ == 2) {
      payloadCase_ = 0;
      payload_ = null;
    }
  }

  public static final int TEXT_PAYLOAD_FIELD_NUMBER = 3;
  @Override
  public String getTextPayload() {
    // Yields "" both when text is unset and when it was set to "", so the case must be checked to
    // tell them apart.
    return payloadCase_ == 3
        ? (String) payload_
        : "";
  }
  @Override
  public ByteString
      getTextPayloadBytes() {
    return ByteString.copyFromUtf8(
        payloadCase_ == 3
           ? (String) payload_
           : "");
  }
  private void setTextPayload(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Switching the case to 3 also drops any Any or ch held before in payload_.
  payloadCase_ = 3;
    payload_ = value;
  }
  private void clearTextPayload() {
    if (payloadCase_ == 3) {
      payloadCase_ = 0;
      payload_ = null;
    }
  }
  private void setTextPayloadBytes(
      ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // The UTF-8 check runs before either field changes, so invalid bytes leave the previous payload
  // intact.
  checkByteStringIsUtf8(value);
    payloadCase_ = 3;
    payload_ = value.toStringUtf8();
  }

  public static final int JSON_PAYLOAD_FIELD_NUMBER = 6;
  @Override
  public ch getJsonPayload() {
    // Falls back to ch's default instance when the case is not 6.
    if (payloadCase_ == 6) {
      return (ch) payload_;
    }
    return ch.getDefaultInstance();
  }
  private void setJsonPayload(ch value) {
    if (value == null) {
      throw new NullPointerException();
    }
    payload_ = value;
    payloadCase_ = 6;
  }
  private void setJsonPayload(
      com.google.payload.Builder builderForValue) {
    // Builds at call time and stores the result as the case-6 value.
    payload_ = builderForValue.build();
    payloadCase_ = 6;
  }
  @SuppressWarnings("ReferenceEquality")
  private void mergeJsonPayload(ch value) {
    // Merges only into an existing non-default case-6 value; any other state is replaced by value
    // and the case becomes 6.
    if (payloadCase_ == 6 &&
        payload_ != ch.getDefaultInstance()) {
      payload_ = ch.newBuilder((ch) payload_).mergeFrom(value).buildPartial();
    } else {
      payload_ = value;
    }
    payloadCase_ = 6;
  }
  private void clearJsonPayload() {
    // Clears only when case 6 is the set member.
    if (payloadCase_ == 6) {
      payloadCase_ = 0;
      payload_ = null;
    }
  }

  public static final int OPTIONS_FIELD_NUMBER = 9;
  /**
   * Null means absent. A non-null value is always written under field 9, even when empty.
   */
  private cm options_;
  @Override
  public boolean hasOptions() {
    return options_ != null;
  }
  @Override
  public cm getOptions() {
    return options_ == null ? cm.getDefaultInstance() : options_;
  }
  private void setOptions(cm value) {
    if (value == null) {
      throw new NullPointerException();
    }
    options_ = value;

  }
  private void setOptions(
      com.google.payload.Builder builderForValue) {
    options_ = builderForValue.build();

  }
  private void mergeOptions(cm value) {
    // Same merge rule as the other message fields: merge into a held non-default value, otherwise
    // replace.
    if (options_ != null &&
        options_ != cm.getDefaultInstance()) {
      options_ =
        cm.newBuilder(options_).mergeFrom(value).buildPartial();
    } else {
      options_ = value;
    }

  }
  private void clearOptions() {  options_ = null;

  }

  public static final int LEVEL_FIELD_NUMBER = 10;
  /**
   * Kept as the raw wire number rather than a LogLevel, so numbers this LogLevel does not know
   * survive a parse and a reserialize.
   */
  private int level_;
  @Override
  public int getLevelValue() {
    return level_;
  }
  @Override
  public LogLevel getLevel() {
    // forNumber gives null for unknown numbers. Those numbers surface here as UNRECOGNIZED, while
    // getLevelValue still returns the raw number.
    LogLevel result = LogLevel.forNumber(level_);
    return result == null ? LogLevel.UNRECOGNIZED : result;
  }
  /**
   * Stores any int with no range check. A number unknown to LogLevel is still written by writeTo,
   * provided it differs from DEFAULT's number.
   */
  private void setLevelValue(int value) {
    level_ = value;
  }
  private void setLevel(LogLevel value) {
    if (value == null) {
      throw new NullPointerException();
    }

    level_ = value.getNumber();
  }
  private void clearLevel() {

    // Zero is also the value the merge visitor treats as unset.
    level_ = 0;
  }

  public static final int SOURCE_FIELD_NUMBER = 4;
  /**
   * Written only when non-empty, so a source set to "" is indistinguishable from an unset one
   * after a round trip.
   */
  private String source_;
  @Override
  public String getSource() {
    return source_;
  }
  @Override
  public ByteString
      getSourceBytes() {
    return ByteString.copyFromUtf8(source_);
  }
  private void setSource(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }

    source_ = value;
  }
  private void clearSource() {

    // Reads the default instance's source, which is the empty string.
    source_ = getDefaultInstance().getSource();
  }
  private void setSourceBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    source_ = value.toStringUtf8();
  }

  public static final int FILTER_FIELD_NUMBER = 7;
  /**
   * Null means absent. A non-null filter is always written under field 7.
   */
  private Filter filter_;
  @Override
  public boolean hasFilter() {
    return filter_ != null;
  }
  @Override
  public Filter getFilter() {
    return filter_ == null ? Filter.getDefaultInstance() : filter_;
  }
  private void setFilter(Filter value) {
    if (value == null) {
      throw new NullPointerException();
    }
    filter_ = value;

  }
  private void setFilter(
      Filter.Builder builderForValue) {
    filter_ = builderForValue.build();

  }
  private void mergeFilter(Filter value) {
    // Merges into a held non-default filter; otherwise value replaces it, including when the field
    // was null.
    if (filter_ != null &&
        filter_ != Filter.getDefaultInstance()) {
      filter_ =
        Filter.newBuilder(filter_).mergeFrom(value).buildPartial();
    } else {
      filter_ = value;
    }

  }
  private void clearFilter() {  filter_ = null;

  }

  public static final int LABELS_FIELD_NUMBER = 11;
  /**
   * Nested holder, so the entry template is built only when labels are first written, sized or
   * parsed. Keys and values both use the STRING wire type with "" as their defaults.
   */
  private static final class LabelsDefaultEntryHolder {
    static final MapEntryLite<
        String, String> defaultEntry =
            MapEntryLite
            .newDefaultInstance(
                WireFormat.FieldType.STRING,
                "",
                WireFormat.FieldType.STRING,
                "");
  }
  /**
   * Starts as the shared empty map field, which is immutable, so the first write has to copy it.
   */
  private MapFieldLite<
      String, String> labels_ = MapFieldLite.emptyMapField();
  private MapFieldLite<String, String> internalGetLabels() {
    return labels_;
  }
  /**
   * Copies the map on first write after it was made immutable, so the map seen by an already built
   * message is never altered through this instance.
   */
  private MapFieldLite<String, String> internalGetMutableLabels() {
    if (!labels_.isMutable()) {
      labels_ = labels_.mutableCopy();
    }
    return labels_;
  }
  @Override
  public int getLabelsCount() {
    return internalGetLabels().size();
  }
  @Override
  public boolean containsLabels(
      String key) {
    if (key == null) {
      throw new NullPointerException();
    }
    return internalGetLabels().containsKey(key);
  }
  /**
   * Use {@link #getLabelsMap()} instead.
   */
  @Override
  @Deprecated
  public Map<String, String> getLabels() {
    return getLabelsMap();
  }
  @Override
  public Map<String, String> getLabelsMap() {
    // Callers get a read-only view, so every change must go through the Builder's label methods.
    return Collections.unmodifiableMap(
        internalGetLabels());
  }
  @Override
  public String getLabelOrDefault(
      String key,
      String defaultValue) {
    if (key == null) {
      throw new NullPointerException();
    }
    MapFieldLite<String, String> map = internalGetLabels();
    // Checking containsKey first tells a present key apart from an absent one. For example, with
    // labels {env=prod}, asking for "zone" with default "none" gives "none".
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }
  @Override
  public String getLabelOrThrow(
      String key) {
    if (key == null) {
      throw new NullPointerException();
    }
    MapFieldLite<String, String> map = internalGetLabels();
    // An absent key throws IllegalArgumentException rather than returning null.
    if (!map.containsKey(key)) {
      throw new IllegalArgumentException();
    }
    return map.get(key);
  }

  /**
   * Only the Builder calls this, and it always runs copyOnWrite first, so the copy made here
   * belongs to the builder's private instance.
   */
  private Map<String, String>
  mutableLabels() {
    return internalGetMutableLabels();
  }

  public static final int METADATA_FIELD_NUMBER = 15;
  /**
   * Null means absent. A non-null value is always written under field 15.
   */
  private Metadata metadata_;
  @Override
  public boolean hasMetadata() {
    return metadata_ != null;
  }
  @Override
  public Metadata getMetadata() {
    return metadata_ == null ? Metadata.getDefaultInstance() : metadata_;
  }
  private void setMetadata(Metadata value) {
    if (value == null) {
      throw new NullPointerException();
    }
    metadata_ = value;

  }
  private void setMetadata(
      Metadata.Builder builderForValue) {
    metadata_ = builderForValue.build();

  }
  private void mergeMetadata(Metadata value) {
    // Merges into a held non-default value; otherwise value replaces the field.
    if (metadata_ != null &&
        metadata_ != Metadata.getDefaultInstance()) {
      metadata_ =
          Metadata.newBuilder(metadata_).mergeFrom(value).buildPartial();
    } else {
      metadata_ = value;
    }

  }
  private void clearMetadata() {  metadata_ = null;

  }

  /**
   * Writes fields in ascending field-number order, 2 through 15. The test deciding whether each
   * field is written must match the one in getSerializedSize, or a length prefix computed from
   * that size will disagree with the bytes written.
   */
  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (payloadCase_ == 2) {
      output.writeMessage(2, (Any) payload_);
    }
    if (payloadCase_ == 3) {
      // Unlike source and name, text is written whenever it is the set member, even when it is "",
      // so the case survives a round trip.
      output.writeString(3, getTextPayload());
    }
    if (!source_.isEmpty()) {
      output.writeString(4, getSource());
    }
    if (payloadCase_ == 6) {
      output.writeMessage(6, (ch) payload_);
    }
    if (filter_ != null) {
      output.writeMessage(7, getFilter());
    }
    if (context_ != null) {
      output.writeMessage(8, getContext());
    }
    if (options_ != null) {
      output.writeMessage(9, getOptions());
    }
    // The level is omitted only when it equals DEFAULT's number.
    if (level_ != LogLevel.DEFAULT.getNumber()) {
      output.writeEnum(10, level_);
    }
    // Each label becomes its own nested message under field 11, holding the key as field 1 and the
    // value as field 2, repeated once per entry.
    for (Map.Entry<String, String> entry
         : internalGetLabels().entrySet()) {
      LabelsDefaultEntryHolder.defaultEntry.serializeTo(
          output, 11, entry.getKey(), entry.getValue());
    }
    if (!name_.isEmpty()) {
      output.writeString(12, getName());
    }
    if (metadata_ != null) {
      output.writeMessage(15, getMetadata());
    }
  }

  /**
   * memoizedSerializedSize holds -1 until the first call, and the total is cached afterwards. No
   * setter in this class resets the cache, so fields must not change after sizing; the Builder's
   * copyOnWrite path keeps to this.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (payloadCase_ == 2) {
      size += CodedOutputStream
        .computeMessageSize(2, (Any) payload_);
    }
    if (payloadCase_ == 3) {
      size += CodedOutputStream.computeStringSize(3, getTextPayload());
    }
    // Example: source "abc" costs 1 tag byte, 1 length byte and 3 data bytes, 5 in total.
    if (!source_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(4, getSource());
    }
    if (payloadCase_ == 6) {
      size += CodedOutputStream
        .computeMessageSize(6, (ch) payload_);
    }
    if (filter_ != null) {
      size += CodedOutputStream
        .computeMessageSize(7, getFilter());
    }
    if (context_ != null) {
      size += CodedOutputStream
        .computeMessageSize(8, getContext());
    }
    if (options_ != null) {
      size += CodedOutputStream
        .computeMessageSize(9, getOptions());
    }
    // Example: level 3 costs 1 tag byte plus 1 varint byte, 2 in total.
    if (level_ != LogLevel.DEFAULT.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(10, level_);
    }
    // Example: label a=b makes an inner message of 3 bytes for the key plus 3 for the value, and
    // the outer tag and length add 2, giving 8.
    for (Map.Entry<String, String> entry
         : internalGetLabels().entrySet()) {
      size += LabelsDefaultEntryHolder.defaultEntry.computeMessageSize(
          11, entry.getKey(), entry.getValue());
    }
    if (!name_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(12, getName());
    }
    if (metadata_ != null) {
      size += CodedOutputStream.computeMessageSize(15, getMetadata());
    }

    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Every parseFrom overload hands DEFAULT_INSTANCE to the library as the template, which drives
   * the MERGE_FROM_STREAM case in dynamicMethod. Malformed input surfaces as
   * InvalidProtocolBufferException.
   */
  public static Envelope parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Envelope parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Envelope parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Envelope parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Envelope parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Envelope parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix and then exactly that many bytes as one message, which lets
   * several messages share one stream.
   */
  public static Envelope parseDelimitedFrom(InputStream input)
          throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Envelope parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Envelope parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Envelope parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * Starts from the immutable default instance; the builder copies it before its first change.
   */
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Merges prototype into a fresh builder, so every field set in prototype, including its payload
   * member, is carried over.
   */
  public static Builder newBuilder(Envelope prototype) {
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Wraps a private Envelope instance. Getters read it directly, and every mutator first calls
   * copyOnWrite so that a message already returned by build() is never changed afterwards.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<Envelope, Builder> implements
      EnvelopeOrBuilder {
    // Construct using Envelope.newBuilder()
    private Builder() {
      // Begins sharing the default instance; copyOnWrite replaces it with a private copy at the
      // first change.
      super(DEFAULT_INSTANCE);
    }

    @Override
    public PayloadCase
        getPayloadCase() {
      return instance.getPayloadCase();
    }

    /**
     * Clears whichever payload member is set, unlike the per-member clear methods.
     */
    public Builder clearPayload() {
      copyOnWrite();
      instance.clearPayload();
      return this;
    }


    @Override
    public String getName() {
      return instance.getName();
    }
    @Override
    public ByteString
        getNameBytes() {
      return instance.getNameBytes();
    }
    public Builder setName(
        String value) {
      copyOnWrite();
      instance.setName(value);
      return this;
    }
    public Builder clearName() {
      copyOnWrite();
      instance.clearName();
      return this;
    }
    public Builder setNameBytes(
        ByteString value) {
      copyOnWrite();
      instance.setNameBytes(value);
      return this;
    }

    @Override
    public boolean hasContext() {
      return instance.hasContext();
    }
    @Override
    public EntryContext getContext() {
      return instance.getContext();
    }
    /**
     * A null value makes the instance setter throw after copyOnWrite has already run, so the
     * builder may hold a fresh copy but no field changes.
     */
    public Builder setContext(EntryContext value) {
      copyOnWrite();
      instance.setContext(value);
      return this;
      }
    public Builder setContext(
        EntryContext.Builder builderForValue) {
      copyOnWrite();
      instance.setContext(builderForValue);
      return this;
    }
    /**
     * Follows the instance merge rule: merge into a held non-default context, else replace.
     */
    public Builder mergeContext(EntryContext value) {
      copyOnWrite();
      instance.mergeContext(value);
      return this;
      }
    public Builder clearContext() {  copyOnWrite();
      instance.clearContext();
      return this;
    }

    @Override
    public Any getProtoPayload() {
      return instance.getProtoPayload();
    }
    public Builder setProtoPayload(Any value) {
      copyOnWrite();
      instance.setProtoPayload(value);
      return this;
      }
    public Builder setProtoPayload(
        Any.Builder builderForValue) {
      copyOnWrite();
      instance.setProtoPayload(builderForValue);
      return this;
    }
    /**
     * Setting any payload member through the builder evicts the others, as the instance methods
     * do.
     */
    public Builder mergeProtoPayload(Any value) {
      copyOnWrite();
      instance.mergeProtoPayload(value);
      return this;
      }
    public Builder clearProtoPayload() {  copyOnWrite();
      instance.clearProtoPayload();
      return this;
    }

    @Override
    public String getTextPayload() {
      return instance.getTextPayload();
    }
    @Override
    public ByteString
        getTextPayloadBytes() {
      return instance.getTextPayloadBytes();
    }
    /**
     * Replaces whatever payload member was set before with the text.
     */
    public Builder setTextPayload(
        String value) {
      copyOnWrite();
      instance.setTextPayload(value);
      return this;
    }
    public Builder clearTextPayload() {
      copyOnWrite();
      instance.clearTextPayload();
      return this;
    }
    public Builder setTextPayloadBytes(
        ByteString value) {
      copyOnWrite();
      instance.setTextPayloadBytes(value);
      return this;
    }

    @Override
    public ch getJsonPayload() {
      return instance.getJsonPayload();
    }
    public Builder setJsonPayload(ch value) {
      copyOnWrite();
      instance.setJsonPayload(value);
      return this;
      }
    public Builder setJsonPayload(
        com.google.payload.Builder builderForValue) {
      copyOnWrite();
      instance.setJsonPayload(builderForValue);
      return this;
    }
    public Builder mergeJsonPayload(ch value) {
      copyOnWrite();
      instance.mergeJsonPayload(value);
      return this;
      }
    public Builder clearJsonPayload() {  copyOnWrite();
      instance.clearJsonPayload();
      return this;
    }

    @Override
    public boolean hasOptions() {
      return instance.hasOptions();
    }
    @Override
    public cm getOptions() {
      return instance.getOptions();
    }
    public Builder setOptions(cm value) {
      copyOnWrite();
      instance.setOptions(value);
      return this;
      }
    public Builder setOptions(
        com.google.payload.Builder builderForValue) {
      copyOnWrite();
      instance.setOptions(builderForValue);
      return this;
    }
    public Builder mergeOptions(cm value) {
      copyOnWrite();
      instance.mergeOptions(value);
      return this;
      }
    public Builder clearOptions() {  copyOnWrite();
      instance.clearOptions();
      return this;
    }

    @Override
    public int getLevelValue() {
      return instance.getLevelValue();
    }
    /**
     * Accepts numbers unknown to LogLevel; getLevel then reports UNRECOGNIZED.
     */
    public Builder setLevelValue(int value) {
      copyOnWrite();
      instance.setLevelValue(value);
      return this;
    }
    @Override
    public LogLevel getLevel() {
      return instance.getLevel();
    }
    public Builder setLevel(LogLevel value) {
      copyOnWrite();
      instance.setLevel(value);
      return this;
    }
    public Builder clearLevel() {
      copyOnWrite();
      instance.clearLevel();
      return this;
    }

    @Override
    public String getSource() {
      return instance.getSource();
    }
    @Override
    public ByteString
        getSourceBytes() {
      return instance.getSourceBytes();
    }
    public Builder setSource(
        String value) {
      copyOnWrite();
      instance.setSource(value);
      return this;
    }
    public Builder clearSource() {
      copyOnWrite();
      instance.clearSource();
      return this;
    }
    public Builder setSourceBytes(
        ByteString value) {
      copyOnWrite();
      instance.setSourceBytes(value);
      return this;
    }

    @Override
    public boolean hasFilter() {
      return instance.hasFilter();
    }
    @Override
    public Filter getFilter() {
      return instance.getFilter();
    }
    public Builder setFilter(Filter value) {
      copyOnWrite();
      instance.setFilter(value);
      return this;
      }
    public Builder setFilter(
        Filter.Builder builderForValue) {
      copyOnWrite();
      instance.setFilter(builderForValue);
      return this;
    }
    public Builder mergeFilter(Filter value) {
      copyOnWrite();
      instance.mergeFilter(value);
      return this;
      }
    public Builder clearFilter() {  copyOnWrite();
      instance.clearFilter();
      return this;
    }


    @Override
    public int getLabelsCount() {
      // Reads the instance map directly; no copy is made for a read.
      return instance.getLabelsMap().size();
    }

    @Override
    public boolean containsLabels(
        String key) {
      if (key == null) {
        throw new NullPointerException();
      }
      return instance.getLabelsMap().containsKey(key);
    }

    /**
     * copyOnWrite and then mutableLabels guarantee the map cleared is the builder's own copy.
     */
    public Builder clearLabels() {
      copyOnWrite();
      instance.mutableLabels().clear();
      return this;
    }

    /**
     * The null check runs before copyOnWrite, so a rejected call leaves the builder untouched.
     * Removing an absent key is a no-op.
     */
    public Builder removeLabels(
        String key) {
      if (key == null) {
        throw new NullPointerException();
      }
      copyOnWrite();
      instance.mutableLabels().remove(key);
      return this;
    }
    /**
     * Use {@link #getLabelsMap()} instead.
     */
    @Override
    @Deprecated
    public Map<String, String> getLabels() {
      return getLabelsMap();
    }
    @Override
    public Map<String, String> getLabelsMap() {
      return Collections.unmodifiableMap(
          instance.getLabelsMap());
    }
    @Override
    public String getLabelOrDefault(
        String key,
        String defaultValue) {
      if (key == null) {
        throw new NullPointerException();
      }
      Map<String, String> map =
          instance.getLabelsMap();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    @Override
    public String getLabelOrThrow(
        String key) {
      if (key == null) {
        throw new NullPointerException();
      }
      Map<String, String> map =
          instance.getLabelsMap();
      if (!map.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return map.get(key);
    }

    /**
     * Both null checks run before copyOnWrite, so a rejected call changes nothing. An existing key
     * has its value overwritten.
     */
    public Builder putLabels(
        String key,
        String value) {
      if (key == null) { throw new NullPointerException(); }
      if (value == null) { throw new NullPointerException(); }
      copyOnWrite();
      instance.mutableLabels().put(key, value);
      return this;
    }

    /**
     * Entries in values overwrite existing keys of the same name.
     */
    public Builder putAllLabels(
        Map<String, String> values) {
      copyOnWrite();
      instance.mutableLabels().putAll(values);
      return this;
    }

    @Override
    public boolean hasMetadata() {
      return instance.hasMetadata();
    }
    @Override
    public Metadata getMetadata() {
      return instance.getMetadata();
    }
    public Builder setMetadata(Metadata value) {
      copyOnWrite();
      instance.setMetadata(value);
      return this;
      }
    public Builder setMetadata(
        Metadata.Builder builderForValue) {
      copyOnWrite();
      instance.setMetadata(builderForValue);
      return this;
    }
    public Builder mergeMetadata(Metadata value) {
      copyOnWrite();
      instance.mergeMetadata(value);
      return this;
      }
    public Builder clearMetadata() {  copyOnWrite();
      instance.clearMetadata();
      return this;
    }
  }

  /**
   * Single entry point through which the protobuf runtime asks for instance creation, merging,
   * parsing, the default instance and the parser. Any request not handled here ends in
   * UnsupportedOperationException.
   */
  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // Creates a mutable empty instance that the builder and parser fill.
        return new Envelope();
      }
      case IS_INITIALIZED: {
        // Returns a non-null value whatever the fields hold, which the runtime reads as
        // initialized.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Only the label map needs freezing here; later label writes copy it first through
        // internalGetMutableLabels or the parse path.
        labels_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      // Combines other into this field by field through the visitor. For the merge visitor, set
      // fields in other win and message fields merge, while the non-empty and non-zero flags tell
      // it which side counts as set.
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        Envelope other = (Envelope) arg1;
        name_ = visitor.visitString(
            !name_.isEmpty(), name_,
            !other.name_.isEmpty(), other.name_);
        context_ = visitor.visitMessage(context_, other.context_);
        options_ = visitor.visitMessage(options_, other.options_);
        level_ = visitor.visitInt(
            level_ != 0, level_,
            other.level_ != 0, other.level_);
        source_ = visitor.visitString(
            !source_.isEmpty(), source_,
            !other.source_.isEmpty(), other.source_);
        filter_ = visitor.visitMessage(filter_, other.filter_);
        labels_= visitor.visitMap(
            labels_, other.internalGetLabels());
        metadata_ = visitor.visitMessage(metadata_, other.metadata_);
        // The payload is visited by other's case. The flag says whether this already holds the
        // same member, which decides between merging into it and replacing it. payloadCase_ is
        // updated only afterwards, so the flag reflects this instance's old case.
        switch (other.getPayloadCase()) {
          case PROTO_PAYLOAD: {
            payload_ = visitor.visitOneofMessage(
                payloadCase_ == 2,
                payload_, other.payload_);
            break;
          }
          case TEXT_PAYLOAD: {
            payload_ = visitor.visitOneofString(
                payloadCase_ == 3,
                payload_, other.payload_);
            break;
          }
          case JSON_PAYLOAD: {
            payload_ = visitor.visitOneofMessage(
                payloadCase_ == 6,
                payload_, other.payload_);
            break;
          }
          case PAYLOAD_NOT_SET: {
            visitor.visitOneofNotSet(
                payloadCase_ != 0);
            break;
          }
        }
        // Only a merge takes over other's payload case, and only when other has one, so merging an
        // empty payload leaves this one intact.
        if (visitor == MergeFromVisitor.INSTANCE) {
          if (other.payloadCase_ != 0) {
            payloadCase_ = other.payloadCase_;
          }
          bitField |= other.bitField;
        }
        return this;
      }
      // Reads tags until the end of input, merging each field into this instance. A message field
      // seen twice is merged into its earlier value, and a scalar seen twice keeps the last value.
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // Each tag is the field number shifted left by 3, or'ed with the wire type.
            int tag = input.readTag();
            // For example, tag 18 is field 2 shifted left by 3, which gives 16, or'ed with wire
            // type 2 for length-delimited data.
            switch (tag) {
              case 0:
                // A zero tag marks the end of input.
                done = true;
                break;
              default: {
                // Unknown fields are skipped and dropped. skipField returns false on an end-group
                // tag, which also ends the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 18: {
                Any.Builder subBuilder = null;
                // The Any is merged into the existing value only if the proto payload was already
                // the set member; any other member is simply replaced.
                if (payloadCase_ == 2) {
                  subBuilder = ((Any) payload_).toBuilder();
                }
                payload_ =
                    input.readMessage(
                        Any.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((Any) payload_);
                  payload_ = subBuilder.buildPartial();
                }
                payloadCase_ = 2;
                break;
              }
              case 26: {
                // Invalid UTF-8 makes this read throw InvalidProtocolBufferException.
                String s = input.readStringRequireUtf8();
                payloadCase_ = 3;
                payload_ = s;
                break;
              }
              // 34 is field 4 with the length-delimited wire type; the last occurrence wins.
              case 34: {
                String s = input.readStringRequireUtf8();

                source_ = s;
                break;
              }
              // 50 is field 6 with the length-delimited wire type; the value is merged into an
              // existing case-6 value, otherwise it replaces the current payload.
              case 50: {
                com.google.payload.Builder subBuilder = null;
                if (payloadCase_ == 6) {
                  subBuilder = ((ch) payload_).toBuilder();
                }
                payload_ =
                    input.readMessage(
                        ch.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((ch) payload_);
                  payload_ = subBuilder.buildPartial();
                }
                payloadCase_ = 6;
                break;
              }
              // 58 is field 7; a second filter is merged into the first.
              case 58: {
                Filter.Builder subBuilder = null;
                if (filter_ != null) {
                  subBuilder = filter_.toBuilder();
                }
                filter_ = input.readMessage(
                    Filter.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(filter_);
                  filter_ = subBuilder.buildPartial();
                }

                break;
              }
              // 66 is field 8; a second context is merged into the first.
              case 66: {
                EntryContext.Builder subBuilder = null;
                if (context_ != null) {
                  subBuilder = context_.toBuilder();
                }
                context_ = input.readMessage(
                    EntryContext.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(context_);
                  context_ = subBuilder.buildPartial();
                }

                break;
              }
              // 74 is field 9; a second options value is merged into the first.
              case 74: {
                com.google.payload.Builder subBuilder = null;
                if (options_ != null) {
                  subBuilder = options_.toBuilder();
                }
                options_ = input.readMessage(
                    cm.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(options_);
                  options_ = subBuilder.buildPartial();
                }

                break;
              }
              // 80 is field 10 with wire type 0, a varint. The raw number is kept even when
              // LogLevel does not know it.
              case 80: {
                int rawValue = input.readEnum();

                level_ = rawValue;
                break;
              }
              // 90 is field 11. Each occurrence carries one key-value entry, added to a map copied
              // first if it was frozen; a repeated key keeps the last value.
              case 90: {
                if (!labels_.isMutable()) {
                  labels_ = labels_.mutableCopy();
                }
                LabelsDefaultEntryHolder.defaultEntry.parseInto(
                    labels_,
                    input,
                    extensionRegistry);
                break;
              }
              // 98 is field 12, the name; the last occurrence wins.
              case 98: {
                String s = input.readStringRequireUtf8();

                name_ = s;
                break;
              }
              // 122 is field 15 with the length-delimited wire type, 15 shifted left by 3 giving
              // 120, plus 2; a second value is merged into the first.
              case 122: {
                Metadata.Builder subBuilder = null;
                if (metadata_ != null) {
                  subBuilder = metadata_.toBuilder();
                }
                metadata_ = input.readMessage(
                    Metadata.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(metadata_);
                  metadata_ = subBuilder.buildPartial();
                }

                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Wraps parse errors unchecked and attaches this partly filled message. Other IO
            // errors are first turned into InvalidProtocolBufferException so callers see a single
            // exception type.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      // Reached directly, and also by fall-through once the parse loop ends, since that case has
      // no break.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the class creates the parser once; the volatile field makes
        // the finished parser visible to other threads.
        if (PARSER == null) {    synchronized (Envelope.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<Envelope>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  /**
   * Shared empty instance, frozen in the static initializer so that builders and parsers copy it
   * rather than change it.
   */
  private static final Envelope DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Envelope();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static Envelope getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Created lazily by the GET_PARSER case.
   */
  private static volatile Parser<Envelope> PARSER;

  /**
   * Returns the same parser that dynamicMethod creates and caches in PARSER.
   */
  public static Parser<Envelope> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
