/*
 * Encodes bytes to Base64 text and decodes it back, using the standard alphabet A–Z, a–z, 0–9,
 * '+', '/' with '=' padding, built into two lookup tables in a static block. encode splits the
 * input into 3-byte groups of four characters and pads a 1- or 2-byte tail. decode strips
 * whitespace, checks every character against decodeTable and returns null on any malformed input.
 * Null in gives null out in both directions.
 */
package zty.sdk.codec;

public final class Base642 {

    private static final char padChar = '=';
    /**
     * Indexed by ASCII code (0–127); -1 marks characters outside the alphabet, and isBase64Char
     * relies on that.
     */
    private static byte decodeTable[] = new byte[128];
    private static char encodeTable[] = new char[64];

    static {
        for(int i = 0; i < decodeTable.length; i++)
            decodeTable[i] = -1;

        // Letters map to 0–25 and 26–51, digits to 52–61; for example 'C' (67) becomes 2 and 'c'
        // (99) becomes 28.
        for(int i = 'Z'; i >= 'A'; i--)
            decodeTable[i] = (byte)(i - 65);

        for(int i = 'z'; i >= 'a'; i--)
            decodeTable[i] = (byte)((i - 97) + 26);

        for(int i = '9'; i >= '0'; i--)
            decodeTable[i] = (byte)((i - 48) + 52);

        // ASCII 43 is '+' and 47 is '/', the values 62 and 63.
        decodeTable[43] = 62;
        decodeTable[47] = 63;
        for(int i = 0; i <= 25; i++)
            encodeTable[i] = (char)(65 + i);

        int j = 26;
        // Here j is the table slot and i the letter offset, so slot 26 gets 'a' and slot 51 gets
        // 'z'.
        for(int i = 0; j <= 51; i++)
        {
            encodeTable[j] = (char)(97 + i);
            j++;
        }

        j = 52;
        for(int i = 0; j <= 61; i++)
        {
            encodeTable[j] = (char)(48 + i);
            j++;
        }

        encodeTable[62] = 43;
        encodeTable[63] = 47;
    }

    private static boolean isPadding(char c)
    {
        return c == padChar;
    }

    private static boolean isBase64Char(char c)
    {
        // The range check comes first, so a char of 128 or more never indexes past the 128-entry
        // table.
        return c < '\u0080' && decodeTable[c] != -1;
    }

    public static String encode(byte bufArray[])
    {
        if(bufArray == null)
            return null;
        // The remainder is always 0, 8 or 16 bits; for example 4 bytes give 32 bits, one full
        // block and 8 leftover bits, so the result holds 8 chars.
        int totalBits = (bufArray.length << 3)
                , tailBits = totalBits % 24
                , nBase64Block = totalBits / 24;
        char result[] = new char[(tailBits != 0 ? nBase64Block + 1 : nBase64Block) << 2];
        byte srcBytes[] = new byte[4];
        int index = 0, resultIndex = 0;
        byte buf[] = new byte[3];
        // Empty input returns "" before the loops; the zero-length result array is never used.
        if(bufArray.length == 0)
            return "";
        for(int i = 0; i < nBase64Block; i++)
        {
            for(int j = 0; j < buf.length; j++)
                buf[j] = bufArray[index++];
            // the xor clears the bits that sign extension shifted in for negative bytes
            srcBytes[0] = (byte)(buf[0] & 3);
            srcBytes[1] = (byte)(buf[0] & -128) != 0 ? (byte)(buf[0] >> 2 ^ 0xc0) : (byte)(buf[0] >> 2);
            srcBytes[2] = (byte)(buf[1] & -128) != 0 ? (byte)(buf[1] >> 4 ^ 0xf0) : (byte)(buf[1] >> 4);
            srcBytes[3] = (byte)(buf[2] & -128) != 0 ? (byte)(buf[2] >> 6 ^ 0xfc) : (byte)(buf[2] >> 6);
            buf[1] = (byte)(buf[1] & 0xf);
            // Example "Man" (77, 97, 110): 77>>2 = 19 gives 'T'; (77&3)<<4 | 97>>4 = 22 gives 'W';
            // (97&15)<<2 | 110>>6 = 5 gives 'F'; 110&63 = 46 gives 'u'.
            result[resultIndex++] = encodeTable[srcBytes[1]];
            result[resultIndex++] = encodeTable[srcBytes[2] | srcBytes[0] << 4];
            result[resultIndex++] = encodeTable[srcBytes[3] | buf[1] << 2];
            result[resultIndex++] = encodeTable[buf[2] & 0x3f];
        }

        // One leftover byte yields two chars plus "==", two leftover bytes yield three chars plus
        // "=", so every output length is a multiple of four.
        if(tailBits == 8)
        {
            buf[0] = bufArray[index];
            srcBytes[0] = (byte)(buf[0] & 3);
            srcBytes[1] = (byte)(buf[0] & -128) != 0 ? (byte)(buf[0] >> 2 ^ 0xc0) : (byte)(buf[0] >> 2);
            result[resultIndex++] = encodeTable[srcBytes[1]];
            result[resultIndex++] = encodeTable[srcBytes[0] << 4];
            result[resultIndex++] = padChar;
            result[resultIndex++] = padChar;
        } else
            if(tailBits == 16)
            {
                buf[0] = bufArray[index++];
                buf[1] = bufArray[index];
                srcBytes[0] = (byte)(buf[0] & 3);
                srcBytes[1] = (byte)(buf[0] & -128) != 0 ? (byte)(buf[0] >> 2 ^ 0xc0) : (byte)(buf[0] >> 2);
                srcBytes[2] = (byte)(buf[1] & -128) != 0 ? (byte)(buf[1] >> 4 ^ 0xf0) : (byte)(buf[1] >> 4);
                buf[1] = (byte)(buf[1] & 0xf);
                result[resultIndex++] = encodeTable[srcBytes[1]];
                result[resultIndex++] = encodeTable[srcBytes[2] | srcBytes[0] << 4];
                result[resultIndex++] = encodeTable[buf[1] << 2];
                result[resultIndex++] = padChar;
            }

        return new String(result);
    }

    /**
     * Returns null for null input, a length not divisible by four after whitespace removal, a
     * character outside the alphabet, or padding whose unused bits are not zero.
     */
    public static byte[] decode(String base64Str)
    {
        char charArray[] = null;
        byte result[] = null;

        if(base64Str == null)
            return null;
        char s[] = base64Str.toCharArray();
        if(s == null)
            charArray = new char[0];
        else
        {
            // strip whitespace
            int i = 0;
            // Compacts the array in place: i is the write position and k the read position, so
            // only non-whitespace chars stay, in order.
            for(int k = 0; k < s.length; k++)
            {
                char c = s[k];
                boolean isWhitespace = c == ' ' || c == '\r' || c == '\n' || c == '\t';
                if(!isWhitespace)
                    s[i++] = s[k];
            }

            charArray = new char[i];
            for(int k = 0; k < charArray.length; k++)
                charArray[k] = s[k];

        }
        if(charArray.length % 4 != 0)
            return null;

        int base64ElementCount = charArray.length / 4;

        // Input that is empty or only whitespace decodes to an empty array.
        if(base64ElementCount == 0)
            return new byte[0];
        byte base64Encode1 = 0;
        byte base64Encode2 = 0;
        byte base64Encode3 = 0;
        byte base64Encode4 = 0;

        result = new byte[base64ElementCount * 3];
        int x = 0, y = 0, base64ByteCount = 0;
        // Every group but the last has no padding and gives exactly three bytes; the last group is
        // handled below because it may carry '='.
        for(x = 0; x < base64ElementCount - 1; x++)
        {
            char base64Char1 = charArray[y++];
            if(!isBase64Char(base64Char1))
                return null;
            char base64Char2 = charArray[y++];
            if(!isBase64Char(base64Char2))
                return null;
            char base64Char3 = charArray[y++];
            if(!isBase64Char(base64Char3))
                return null;
            char base64Char4 = charArray[y++];
            if(!isBase64Char(base64Char4))
                return null;

            base64Encode1 = decodeTable[base64Char1];
            base64Encode2 = decodeTable[base64Char2];
            base64Encode3 = decodeTable[base64Char3];
            base64Encode4 = decodeTable[base64Char4];

            result[base64ByteCount++] = (byte)(base64Encode1 << 2 | base64Encode2 >> 4);
            result[base64ByteCount++] = (byte)((base64Encode2 & 0xf) << 4 | base64Encode3 >> 2 & 0xf);
            result[base64ByteCount++] = (byte)(base64Encode3 << 6 | base64Encode4);
        }

        char base64Char1 = charArray[y++];
        if(!isBase64Char(base64Char1))
            return null;
        char base64Char2 = charArray[y++];
        if(!isBase64Char(base64Char2))
            return null;

        base64Encode1 = decodeTable[base64Char1];
        base64Encode2 = decodeTable[base64Char2];
        char base64Char3 = charArray[y++];
        char base64Char4 = charArray[y++];
        // '=' is not in decodeTable, so this branch takes only a final group with no padding.
        if(isBase64Char(base64Char3) && isBase64Char(base64Char4))
        {
            base64Encode3 = decodeTable[base64Char3];
            base64Encode4 = decodeTable[base64Char4];

            result[base64ByteCount++] = (byte)(base64Encode1 << 2 | base64Encode2 >> 4);
            result[base64ByteCount++] = (byte)((base64Encode2 & 0xf) << 4 | base64Encode3 >> 2 & 0xf);
            result[base64ByteCount++] = (byte)(base64Encode3 << 6 | base64Encode4);
        } else

        if(isPadding(base64Char3) && isPadding(base64Char4))
        {
            // With "==" only the first 8 bits matter; for example "TQ==" gives 19<<2 | 16>>4 = 77,
            // and 'Q' (16) has zero low bits, so it passes.
            if((base64Encode2 & 0xf) != 0)
                return null;
            byte lastByte[] = new byte[x * 3 + 1];
            System.arraycopy(result, 0, lastByte, 0, x * 3);
            lastByte[base64ByteCount] = (byte)(base64Encode1 << 2 | base64Encode2 >> 4);
            result = lastByte;
        } else
            if(isBase64Char(base64Char3) && isPadding(base64Char4))
            {
                // For the "xyz=" form the third char's value is reused in base64Encode4, and its
                // low 2 bits must be zero because they fall outside the second byte.
                base64Encode4 = decodeTable[base64Char3];
                if((base64Encode4 & 3) != 0)
                    return null;
                byte lastTwoBytes[] = new byte[x * 3 + 2];
                System.arraycopy(result, 0, lastTwoBytes, 0, x * 3);
                lastTwoBytes[base64ByteCount++] = (byte)(base64Encode1 << 2 | base64Encode2 >> 4);
                lastTwoBytes[base64ByteCount] = (byte)((base64Encode2 & 0xf) << 4 | base64Encode4 >> 2 & 0xf);
                result = lastTwoBytes;
            } else
            {
                // Any other mix, such as "=" in the third place followed by a letter, is rejected.
                return null;
            }
        return result;
    }

}
