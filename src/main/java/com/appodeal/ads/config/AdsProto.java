package com.appodeal.ads.config;

import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldOptions;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

/**
 * The descriptors of the ad config messages and their field accessor tables: the schema that the
 * messages' parse and write code follows (proto3, field numbers and types as read and written there).
 */
final class AdsProto {

    private static final String PACKAGE = "com.appodeal.ads.config";

    static final Descriptors.FileDescriptor FILE = buildFile();

    static final Descriptors.Descriptor ADS_CONFIG_DESCRIPTOR = FILE.findMessageTypeByName("AdsConfig");
    static final GeneratedMessageV3.FieldAccessorTable ADS_CONFIG_FIELD_ACCESSOR_TABLE =
            new GeneratedMessageV3.FieldAccessorTable(ADS_CONFIG_DESCRIPTOR,
                    new String[] {"Name", "Enabled", "Debug", "Secure", "Tags", "Legacy"});

    static final Descriptors.Descriptor descriptor = FILE.findMessageTypeByName("ConfigEntry");
    static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(descriptor,
                    new String[] {"Name", "Key", "Timestamp", "Url", "Path", "Enabled", "Region", "Token",
                            "Count", "Size", "Type", "Label", "Expiry", "Version"});

    static final Descriptors.Descriptor detailDescriptor = FILE.findMessageTypeByName("Detail");
    static final GeneratedMessageV3.FieldAccessorTable detailFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(detailDescriptor, new String[] {"Name", "Value", "Level"});

    static final Descriptors.Descriptor protoConfigDescriptor = FILE.findMessageTypeByName("ProtoConfig");
    static final GeneratedMessageV3.FieldAccessorTable protoConfigFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(protoConfigDescriptor,
                    new String[] {"Weight", "Name", "Values", "Extras"});

    static final Descriptors.Descriptor settingDescriptor = FILE.findMessageTypeByName("Setting");
    static final GeneratedMessageV3.FieldAccessorTable settingFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(settingDescriptor,
                    new String[] {"Enabled", "Detail", "Name", "Value"});

    static final Descriptors.Descriptor TOGGLE_DESCRIPTOR = FILE.findMessageTypeByName("Toggle");
    static final GeneratedMessageV3.FieldAccessorTable TOGGLE_FIELD_ACCESSOR_TABLE =
            new GeneratedMessageV3.FieldAccessorTable(TOGGLE_DESCRIPTOR, new String[] {"Active"});

    private AdsProto() {
    }

    private static Descriptors.FileDescriptor buildFile() {
        FieldDescriptorProto.Type string = FieldDescriptorProto.Type.TYPE_STRING;
        FieldDescriptorProto.Type bool = FieldDescriptorProto.Type.TYPE_BOOL;
        FieldDescriptorProto.Type int32 = FieldDescriptorProto.Type.TYPE_INT32;
        FieldDescriptorProto.Type int64 = FieldDescriptorProto.Type.TYPE_INT64;
        FileDescriptorProto file = FileDescriptorProto.newBuilder()
                .setName("com/appodeal/ads/config/ads_config.proto")
                .setPackage(PACKAGE)
                .setSyntax("proto3")
                .addMessageType(DescriptorProto.newBuilder().setName("AdsConfig")
                        .addField(field("name", 1, string))
                        .addField(field("enabled", 2, bool))
                        .addField(field("debug", 3, bool))
                        .addField(field("secure", 4, bool))
                        .addField(field("tags", 5, string).setLabel(FieldDescriptorProto.Label.LABEL_REPEATED))
                        .addField(deprecated(field("legacy", 6, bool))))
                .addMessageType(DescriptorProto.newBuilder().setName("ConfigEntry")
                        .addField(field("name", 1, string))
                        .addField(field("key", 2, string))
                        .addField(field("timestamp", 3, int64))
                        .addField(field("url", 4, string))
                        .addField(field("path", 5, string))
                        .addField(deprecated(field("enabled", 6, bool)))
                        .addField(field("region", 7, string))
                        .addField(field("token", 8, string))
                        .addField(field("count", 9, int32))
                        .addField(field("size", 10, int64))
                        .addField(field("type", 11, string))
                        .addField(field("label", 12, string))
                        .addField(field("expiry", 13, int64))
                        .addField(field("version", 14, int64)))
                .addMessageType(DescriptorProto.newBuilder().setName("Detail")
                        .addField(deprecated(field("name", 1, string)))
                        .addField(field("value", 2, string))
                        .addField(field("level", 3, int32)))
                .addMessageType(DescriptorProto.newBuilder().setName("ProtoConfig")
                        .addField(field("weight", 1, FieldDescriptorProto.Type.TYPE_FLOAT))
                        .addField(field("name", 2, string))
                        .addField(field("values", 3, string).setLabel(FieldDescriptorProto.Label.LABEL_REPEATED))
                        .addField(field("extras", 4, string).setLabel(FieldDescriptorProto.Label.LABEL_REPEATED)))
                .addMessageType(DescriptorProto.newBuilder().setName("Setting")
                        .addField(field("enabled", 1, bool))
                        .addField(field("detail", 2, FieldDescriptorProto.Type.TYPE_MESSAGE)
                                .setTypeName("." + PACKAGE + ".Detail"))
                        .addField(field("name", 3, string))
                        .addField(field("value", 4, string)))
                .addMessageType(DescriptorProto.newBuilder().setName("Toggle")
                        .addField(field("active", 1, bool)))
                .build();
        try {
            return Descriptors.FileDescriptor.buildFrom(file, new Descriptors.FileDescriptor[0]);
        } catch (Descriptors.DescriptorValidationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static FieldDescriptorProto.Builder field(String name, int number, FieldDescriptorProto.Type type) {
        return FieldDescriptorProto.newBuilder()
                .setName(name)
                .setNumber(number)
                .setType(type)
                .setLabel(FieldDescriptorProto.Label.LABEL_OPTIONAL);
    }

    private static FieldDescriptorProto.Builder deprecated(FieldDescriptorProto.Builder field) {
        return field.setOptions(FieldOptions.newBuilder().setDeprecated(true));
    }
}
