/*
 * Holds an int offset, starting at -1, and a String behind getters and setters. Each call first
 * advances the static counters lastPhase and currentPhase, which all instances share and which
 * stay within 0–127. On one parity of the new sum, the call ends in an exception instead of
 * completing, so success depends on the counter state left by earlier calls. The starting text
 * comes from buildText, which slices charTable and then applies optional delta decoding, rotation,
 * reversal and per-character subtraction to it.
 */
package util.wallet.model;

import java.io.UnsupportedEncodingException;

public final class TextHolder {
    private static int lastPhase = 1;
    private static int currentPhase;
    private static char[] charTable = {};
    private int offset = -1;

    private String text = TextHolder.buildText(new int[]{}, true, "").intern();

    /**
     * Declares UnsupportedEncodingException because the text initializer runs buildText, which
     * encodes its input as ISO-8859-1.
     */
    public TextHolder() throws UnsupportedEncodingException {
    }

    public int getOffset() {
        int phase = lastPhase;
        int masked = phase & 0x13;
        int merged = -(-(phase | 0x13));
        // Reduces to lastPhase + 19; from the initial 1 it gives 20, which is even, so the offset
        // is returned.
        int sum = ((masked | merged) << 1) - (merged ^ masked);
        currentPhase = sum % 128;
        int passFlag = sum % 2 != 0 ? 0 : 1;
        int offsetValue = this.offset;
        // Odd parity deliberately faults with a null dereference
        if (passFlag == 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return offsetValue;
    }

    public void setOffset(final int offsetValue) {
        int phase = currentPhase;
        int doubled = (phase | 0x67) << 1;
        int negated = -(~phase & 0x67 | phase & ~0x67);
        // This is 2·(p|0x67) − (p^0x67), i.e. currentPhase + 103; from 0 it gives 103, and the
        // later step adds 41, giving 144, which is stored as 16.
        int sum = (doubled ^ negated) + ((negated & doubled) << 1);
        int nextPhase = sum % 128;
        lastPhase = nextPhase;
        int parity = sum % 2;
        this.offset = offsetValue;
        int nextSum = ((nextPhase | 0x29) << 1) - (~nextPhase & 0x29 | nextPhase & ~0x29);
        currentPhase = nextSum % 128;
        int nextParity = nextSum % 2;
    }

    public String getText() {
        int phase = currentPhase;
        // (p & 16) + (p | 16) − 1 is currentPhase + 15; from 16 this gives 31, which is odd, so
        // the text is returned.
        int sum = (phase & 0x10) + (phase | 0x10) - 1;
        lastPhase = sum % 128;
        String textValue;
        if ((sum % 2 == 0 ? 0 : 1) != 0) {
            textValue = this.text;
        } else {
            textValue = this.text;
            // Even parity deliberately faults with a division by zero
            try {
                int quotient = 92 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return textValue;
    }

    public void setText(final String textValue) {
        int phase = lastPhase;
        int masked = phase & 0x59;
        int merged = -(-(phase ^ 0x59 | masked));
        int sum = ((masked | merged) << 1) - (merged ^ masked);
        currentPhase = sum % 128;
        int flag = sum % 2 != 0 ? 5 : 30;
        // The field is written before the parity check, so a call that then throws still leaves
        // the new text in place.
        this.text = textValue;
        // Odd parity deliberately faults with a null receiver
        if (flag != 30) {
            try {
                ((TextHolder) null).baseHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    // Decodes a string from the char table: optional delta decoding, rotation, reversal and shift.
    private static String buildText(final int[] offsetMap,
                                    final boolean reverse, final String input)
            throws UnsupportedEncodingException {
        // offsetMap needs four entries: a start in charTable, a length, and two shift amounts at
        // indexes 2 and 3, of which index 3 also controls the rotation; a non-null input must
        // encode to at least length bytes.
        byte[] offsets = input != null ? input.getBytes("ISO-8859-1") : null;
        int index = 0;
        int skip = offsetMap[0];
        int bufferLength = offsetMap[1];
        int retreat = offsetMap[2];
        int forward = offsetMap[3];
        char[] buffer = new char[bufferLength];
        System.arraycopy(charTable, skip, buffer, 0, bufferLength);
        if (offsets != null) {
            char[] scratchBuffer = new char[bufferLength];
            int b = 0;
            char c0 = 0;
            while (b < bufferLength) {
                if (offsets[b] == 1) {
                    int step = lastPhase + 43;
                    currentPhase = step % 128;
                    int parity = step % 2;
                    // Each output is twice the source char, plus 1 when the byte equals 1, minus
                    // the previous output; for example, sources 3 and 5 with bytes 1 and 0 give 7,
                    // then 10 − 7 = 3.
                    scratchBuffer[b] = (char) ((buffer[b]
                            << 1) + 1 - c0);
                } else {
                    scratchBuffer[b] = (char) ((buffer[b]
                            << 1) - c0);
                }
                c0 = scratchBuffer[b];
                b++;
                int step = currentPhase + 43;
                lastPhase = step % 128;
                int parity = step % 2;
            }
            buffer = scratchBuffer;
        }
        if (forward > 0) {
            char[] scratchBuffer = new char[bufferLength];
            System.arraycopy(buffer, 0, scratchBuffer, 0, bufferLength);
            // Rotates left by forward, turning "abcde" with forward 2 into "cdeab"; a forward
            // larger than the length makes chunk negative, and arraycopy then throws.
            int chunk = bufferLength - forward;
            System.arraycopy(scratchBuffer, 0, buffer, chunk, forward);
            System.arraycopy(scratchBuffer, forward, buffer, 0, chunk);
        }
        if (reverse) {
            char[] scratchBuffer = new char[bufferLength];
            for (int c = 0; c < bufferLength; c++) {
                scratchBuffer[c] = buffer[bufferLength - c - 1];
            }
            buffer = scratchBuffer;
        }
        if (retreat > 0) {
            int step = lastPhase + 95;
            currentPhase = step % 128;
            // step and loopStep are both odd exactly when lastPhase is even, and nothing in the
            // loop changes lastPhase: an even value shifts every 78th char from index 1 by
            // offsetMap[3], and an odd value shifts every char from index 0 by offsetMap[2].
            if ((step % 2 != 0 ? 1 : 0) != 0) {
                index = 1;
            }
            while (index < bufferLength) {
                int loopStep = lastPhase + 9;
                currentPhase = loopStep % 128;
                if (loopStep % 2 != 0) {
                    buffer[index] -= offsetMap[3];
                    index += 78;
                    continue;
                }
                // The compound subtraction wraps within char's 16-bit range.
                buffer[index] -= offsetMap[2];
                index++;
            }
        }
        return new String(buffer);
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
