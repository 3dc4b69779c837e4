/*
 * One verifier class serves eight enum types: each shared instance carries a type byte from 0 to
 * 7. isDefinedValue asks the matching enum's forNumber whether a wire number maps to a constant.
 */
package com.melsavik.ui;

public final class ProtoEnumVerifier implements EnumValueVerifier {
    /**
     * Assigned in the static block, which runs after the initializers of VERIFIER_1 to VERIFIER_7
     * because they appear earlier in the text.
     */
    public static final ProtoEnumVerifier VERIFIER_0;

    public final byte type;
    public static final ProtoEnumVerifier VERIFIER_1 = new ProtoEnumVerifier((byte) 1);
    public static final ProtoEnumVerifier VERIFIER_2 = new ProtoEnumVerifier((byte) 2);
    public static final ProtoEnumVerifier VERIFIER_3 = new ProtoEnumVerifier((byte) 3);
    public static final ProtoEnumVerifier VERIFIER_4 = new ProtoEnumVerifier((byte) 4);
    public static final ProtoEnumVerifier VERIFIER_5 = new ProtoEnumVerifier((byte) 5);
    public static final ProtoEnumVerifier VERIFIER_6 = new ProtoEnumVerifier((byte) 6);
    public static final ProtoEnumVerifier VERIFIER_7 = new ProtoEnumVerifier((byte) 7);

    static {
        VERIFIER_0 = new ProtoEnumVerifier((byte) 0);
    }

    public ProtoEnumVerifier(byte verifierType) {
        this.type = verifierType;
    }

    @Override
    public final boolean isDefinedValue(int i) {
        switch (this.type) {
            case 0:
                // forNumber returns null for a number with no constant, which makes the result
                // false.
                return FirstProtoEnum.forNumber(i) != null;
            case 1:
                return SecondProtoEnum.forNumber(i) != null;
            case 2:
                return ThirdProtoEnum.forNumber(i) != null;
            case 3:
                return FourthProtoEnum.forNumber(i) != null;
            case 4:
                return FifthProtoEnum.forNumber(i) != null;
            case 5:
                return SixthProtoEnum.forNumber(i) != null;
            case 6:
                return SeventhProtoEnum.forNumber(i) != null;
            // Type 7 and any byte outside 0 to 6 both check against the eighth enum.
            default:
                return EighthProtoEnum.forNumber(i) != null;
        }
    }
}
