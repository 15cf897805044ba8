package com.veldano.squarerobotron.common;

public class ByteUtils {

    /**
     * Turns a string of '0' and '1', most significant bit first, into the byte it spells.
     * "00000011" gives 3 and "10000000" gives (byte) 0x80.
     */
    public static byte decodeBinaryString(String binaryString) {
        return (byte) Integer.parseInt(binaryString, 2);
    }
}
