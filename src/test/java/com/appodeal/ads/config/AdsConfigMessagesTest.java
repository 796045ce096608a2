/*
 * Checks the protobuf message classes of this package against the protobuf runtime. Each message
 * round-trips through its own serializer and parser, and DynamicMessage reads the same bytes
 * through the descriptor. Bytes written field by field with CodedOutputStream parse into the
 * expected values. Unknown fields are kept on re-serializing, values left at their defaults add no
 * bytes, and a truncated message fails to parse.
 */
package com.appodeal.ads.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;

/** The ad config messages read back what they write, and what they write follows their schema. */
public class AdsConfigMessagesTest {

    @Test
    public void configEntryRoundTrips() throws Exception {
        // Fourteen fields are set, so all of them take part in equality and hashing after the
        // round trip.
        ConfigEntry entry = ConfigEntry.newBuilder()
                .setName("banner").setKey("k1").setTimestamp(1614834367000L).setUrl("https://ads.example/c")
                .setPath("/cfg").setEnabled(true).setRegion("eu").setToken("t").setCount(3).setSize(4096L)
                .setType("native").setLabel("main").setExpiry(86400L).setVersion(7L)
                .build();
        ConfigEntry back = ConfigEntry.getParser().parseFrom(entry.toByteArray());
        assertEquals(entry, back);
        assertEquals(entry.hashCode(), back.hashCode());
        assertEquals("native", back.getType());
        assertEquals(7L, back.getVersion());
        // The schema the descriptors give reads the same bytes field by field.
        DynamicMessage dynamic = DynamicMessage.parseFrom(ConfigEntry.getDescriptor(), entry.toByteArray());
        // getField returns boxed values by field type: String for name, Long for size and Integer
        // for count. That is why size is compared with 4096L.
        assertEquals("banner", dynamic.getField(ConfigEntry.getDescriptor().findFieldByName("name")));
        assertEquals(4096L, dynamic.getField(ConfigEntry.getDescriptor().findFieldByName("size")));
        assertEquals(3, dynamic.getField(ConfigEntry.getDescriptor().findFieldByName("count")));
    }

    @Test
    public void settingWithNestedDetailRoundTrips() throws Exception {
        Detail detail = Detail.newBuilder().setName("cap").setValue("5").setLevel(2).build();
        Setting setting = Setting.newBuilder().setEnabled(true).setDetail(detail).setName("frequency").setValue("on").build();
        Setting back = Setting.parser().parseFrom(setting.toByteArray());
        assertEquals(setting, back);
        assertTrue(back.hasDetail());
        assertEquals(detail, back.getDetail());
        assertEquals(2, back.getDetail().getLevel());
        // Empty bytes leave detail unset, and getDetail then returns the default instance rather
        // than null.
        assertEquals(Detail.getDefaultInstance(), Setting.parser().parseFrom(new byte[0]).getDetail());
    }

    @Test
    public void protoConfigToggleAndAdsConfigRoundTrip() throws Exception {
        ProtoConfig config = ProtoConfig.newBuilder().setWeight(0.25f).setName("waterfall")
                .addExtras("a").addExtras("b").build();
        ProtoConfig configBack = ProtoConfig.parser().parseFrom(config.toByteArray());
        assertEquals(config, configBack);
        assertEquals(Arrays.asList("a", "b"), configBack.getExtrasList());
        // A delta of 0 requires an exact match, which 0.25 allows because it is exact in binary.
        assertEquals(0.25f, configBack.getWeight(), 0f);

        Toggle toggle = Toggle.newBuilder().setActive(true).build();
        assertEquals(toggle, Toggle.parser().parseFrom(toggle.toByteArray()));
        assertTrue(Toggle.parser().parseFrom(toggle.toByteArray()).getActive());

        // AdsConfig's builder sets only its flags; its name and tags come from the wire.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        // Field 1 is name, and field 5 written twice fills the repeated tags in that order.
        out.writeString(1, "ads");
        out.writeBool(2, true);
        out.writeString(5, "video");
        out.writeString(5, "native");
        out.flush();
        AdsConfig ads = AdsConfig.parser().parseFrom(bytes.toByteArray());
        assertEquals("ads", ads.getName());
        assertEquals(Arrays.asList("video", "native"), ads.getTagsList());
        // Re-serializing reproduces the input byte for byte, keeping field order and both repeated
        // values.
        assertArrayEquals(bytes.toByteArray(), ads.toByteArray());
        AdsConfig flags = AdsConfig.newBuilder().setDebug(true).setSecure(true).build();
        assertEquals(flags, AdsConfig.parser().parseFrom(flags.toByteArray()));
    }

    @Test
    public void unknownFieldsSurviveAndDefaultsAreNotWritten() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        // Field 3 is Detail's level, as the next assertion shows. Field 99 is not in its schema,
        // so it is kept as an unknown field.
        out.writeInt32(3, 9);
        out.writeString(99, "from a newer server");
        out.flush();
        Detail detail = Detail.parser().parseFrom(bytes.toByteArray());
        assertEquals(9, detail.getLevel());
        assertArrayEquals(bytes.toByteArray(), detail.toByteArray());
        // Kept unknown fields count in equality, so a message with only level 9 is not equal.
        assertFalse(detail.equals(Detail.newBuilder().setLevel(9).build()));

        // An empty string and a zero count are not written, which leaves zero bytes.
        assertEquals(0, ConfigEntry.newBuilder().setName("").setCount(0).build().toByteArray().length);
    }

    @Test(expected = InvalidProtocolBufferException.class)
    public void truncatedInputIsRejected() throws Exception {
        byte[] whole = ConfigEntry.newBuilder().setName("banner").build().toByteArray();
        // "banner" takes 8 bytes: a tag, a length of 6, and 6 characters. Cutting 2 bytes leaves a
        // length prefix pointing past the end.
        ConfigEntry.getParser().parseFrom(Arrays.copyOf(whole, whole.length - 2));
    }
}
