/*
 * Holds a set of byte-array fields, a slot number, a text string and a one-byte flag, each behind
 * its own getter and setter. Array setters copy their input and store a fresh empty array for null
 * or zero-length input, and array getters return copies, so callers never share the stored arrays.
 * Most accessors also step the two static counters modulo 128 and branch on their parity, and
 * these counters are shared by every instance. setFlag is the only caller of decryptText, which it
 * uses to produce the string it compares its argument against.
 */
package util.codec;

import android.os.Process;

import util.core.text.codec.StringDecoder;

public final class SecretStore extends SecretBase {
    // Counters that steer the guard branches in the accessors below.
    private static int sequenceNumber = 1;
    /**
     * Starts at zero by Java default; accessors set one counter from the other plus a constant and
     * reduce it modulo 128, so both stay within 0 to 127 while they start non-negative.
     */
    private static int lastSequence;
    /**
     * Key passed to StringDecoder.transform and also multiplied by each character's offset inside
     * decryptText's mixing loop.
     */
    private static long decryptKey = -3072981204722902176L;
    /**
     * Array fields stay null until their setter runs, which matters for getters that clone the
     * field without checking it first.
     */
    private byte[] header;
    private byte[] footer;
    private byte[] body;
    private byte[] prefix;
    private byte[] suffix;
    private byte[] flag;
    private byte[] label;
    private byte[] tag;
    private byte[] iv;
    private byte[] checksum;
    private byte[] nonce;
    private byte[] secret;
    private byte[] signature;
    private int slot;
    private byte[] caption;
    private String text;
    private byte[] payload;

    /**
     * Both counter writes here go to lastSequence, so the second overwrites the first; with
     * sequenceNumber at 1, step is 64 and then next is 122, leaving lastSequence at 122.
     */
    public int getSlot() {
        int base = sequenceNumber;
        int step = base + 63;
        lastSequence = step % 128;
        int parity = step % 2;
        int value = slot;
        int next = base + 121;
        lastSequence = next % 128;
        if (next % 2 != 0) {
            int trap = 87 / 0;
            return value;
        }
        return value;
    }

    /**
     * Example: with lastSequence at 0, step is 1, sequenceNumber becomes 1 and guard is false, so
     * only the slot assignment has effect.
     */
    public void setSlot(int slot) {
        int step = lastSequence + 1;
        sequenceNumber = step % 128;
        boolean guard = step % 2 == 0;
        this.slot = slot;
        if (guard) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Requires setSecret to have run first, because this.secret is cloned without a null check;
     * both branches return the same copy.
     */
    public byte[] getSecret() {
        int step = lastSequence + 47;
        sequenceNumber = step % 128;
        byte[] result;
        if (step % 2 != 0) {
            result = this.secret.clone();
        } else {
            result = this.secret.clone();
            int length = ((Object[]) null).length;
        }
        int next = lastSequence + 123;
        sequenceNumber = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Null and zero-length input both end up as an empty array, so getSecret can always clone
     * afterwards.
     */
    public void setSecret(byte[] secret) {
        int step = sequenceNumber + 39;
        lastSequence = step % 128;
        int parity = step % 2;
        if (secret != null && secret.length != 0) {
            this.secret = secret.clone();
        } else {
            this.secret = new byte[0];
        }
        int next = sequenceNumber + 43;
        lastSequence = next % 128;
        int nextParity = next % 2;
    }

    /**
     * Like getSecret, this clones this.nonce directly, so setNonce must have been called
     * beforehand.
     */
    public byte[] getNonce() {
        int step = sequenceNumber + 119;
        lastSequence = step % 128;
        int parity = step % 2;
        byte[] result = this.nonce.clone();
        int next = lastSequence + 109;
        sequenceNumber = next % 128;
        int nextParity = next % 2;
        return result;
    }

    /**
     * lastSequence only moves on the non-empty path; null and empty input leave it as it was and
     * reach only the final sequenceNumber update.
     */
    public void setNonce(byte[] nonce) {
        if (nonce != null) {
            int step = lastSequence + 121;
            sequenceNumber = step % 128;
            int parity = step % 2;
            if (nonce.length != 0) {
                this.nonce = nonce.clone();
                int next = sequenceNumber + 115;
                lastSequence = next % 128;
                int nextParity = next % 2;
            } else {
                this.nonce = new byte[0];
            }
        } else {
            this.nonce = new byte[0];
        }
        int end = lastSequence + 113;
        sequenceNumber = end % 128;
        int endParity = end % 2;
    }

    /**
     * Clones this.iv without a null check, so setIv must have been called first.
     */
    public byte[] getIv() {
        int step = lastSequence + 27;
        sequenceNumber = step % 128;
        byte[] result;
        if (step % 2 != 0) {
            result = this.iv.clone();
        } else {
            result = this.iv.clone();
            ((SecretStore) null).super$hashCode();
        }
        int next = sequenceNumber + 21;
        lastSequence = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Both parity branches store the same outcome: a clone for non-empty input, an empty array
     * otherwise.
     */
    public void setIv(byte[] iv) {
        int base = lastSequence;
        int step = base + 53;
        sequenceNumber = step % 128;
        int parity = step % 2;
        int counter;
        if (iv != null) {
            base += 41;
            sequenceNumber = base % 128;
            if (base % 2 != 0) {
                if (iv.length == 0) {
                    this.iv = new byte[0];
                    // On the empty and null paths the counter lands in sequenceNumber, while the
                    // clone path writes lastSequence instead.
                    counter = lastSequence + 3;
                    sequenceNumber = counter % 128;
                } else {
                    this.iv = iv.clone();
                    counter = sequenceNumber + 25;
                    lastSequence = counter % 128;
                }
            } else {
                int length = iv.length;
                ((SecretStore) null).super$hashCode();
                if (length == 0) {
                    this.iv = new byte[0];
                    counter = lastSequence + 3;
                    sequenceNumber = counter % 128;
                } else {
                    this.iv = iv.clone();
                    counter = sequenceNumber + 25;
                    lastSequence = counter % 128;
                }
            }
        } else {
            this.iv = new byte[0];
            counter = lastSequence + 3;
            sequenceNumber = counter % 128;
        }
        int counterParity = counter % 2;
    }

    /**
     * Clones this.tag directly, so setTag must have run first; the first counter write is
     * overwritten by the second.
     */
    public byte[] getTag() {
        int step = lastSequence + 117;
        sequenceNumber = step % 128;
        int parity = step % 2;
        byte[] result = this.tag.clone();
        int next = lastSequence + 77;
        sequenceNumber = next % 128;
        int nextParity = next % 2;
        return result;
    }

    /**
     * Null input skips all counter updates and goes straight to the empty-array assignment at the
     * end.
     */
    public void setTag(byte[] tag) {
        if (tag != null) {
            int step = lastSequence + 23;
            sequenceNumber = step % 128;
            if (step % 2 == 0) {
                int length = tag.length;
                int trap = 86 / 0;
                if (length == 0) {
                    this.tag = new byte[0];
                    return;
                }
            } else if (tag.length == 0) {
                this.tag = new byte[0];
                return;
            }
            // Reached only for non-empty input, because both zero-length cases return early with
            // an empty array.
            this.tag = tag.clone();
            int next = sequenceNumber + 29;
            lastSequence = next % 128;
            int parity = next % 2;
            return;
        }
        this.tag = new byte[0];
    }

    /**
     * Returns a copy of the bytes setLabel stored, and needs setLabel to have been called before.
     */
    public byte[] getLabel() {
        int step = lastSequence + 57;
        sequenceNumber = step % 128;
        int parity = step % 2;
        byte[] result = this.label.clone();
        int next = lastSequence + 19;
        sequenceNumber = next % 128;
        int nextParity = next % 2;
        return result;
    }

    public void setLabel(String label) {
        int step = lastSequence + 57;
        sequenceNumber = step % 128;
        boolean guard = step % 2 == 0;
        // The encoder result is stored as returned, with no further copy here; getLabel clones it
        // on the way out.
        byte[] encoded = ByteEncoder.encode(label);
        this.label = encoded;
        if (guard) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Clones this.flag, which only setFlag assigns, so that setter must have been called first.
     */
    public byte[] getFlag() {
        int step = sequenceNumber + 71;
        lastSequence = step % 128;
        int parity = step % 2;
        byte[] result = this.flag.clone();
        int next = lastSequence + 79;
        sequenceNumber = next % 128;
        if (next % 2 == 0) {
            int trap = 8 / 0;
            return result;
        }
        return result;
    }

    /**
     * Stores a one-byte array: 1 when the argument equals the decoded string, otherwise 0,
     * including for null or empty input.
     */
    public void setFlag(String flag) {
        if (flag != null) {
            int step = lastSequence + 15;
            sequenceNumber = step % 128;
            int parity = step % 2;
            if (flag.length() != 0) {
                // equals compares content, so calling intern on the decoded string does not change
                // the outcome of the comparison.
                if (flag.equals(decryptText("", Process.myPid() >> 22).intern())) {
                    this.flag = new byte[]{1};
                    return;
                }
                this.flag = new byte[]{0};
                int next = sequenceNumber + 81;
                lastSequence = next % 128;
                int nextParity = next % 2;
                return;
            }
        }
        // Null input and empty input both fall through to here and store the 0 flag.
        this.flag = new byte[]{0};
    }

    /**
     * Returns the stored String itself; no copy is made since Java strings cannot be changed in
     * place.
     */
    public String getText() {
        int step = sequenceNumber + 59;
        lastSequence = step % 128;
        String result;
        if (step % 2 == 0) {
            result = this.text;
        } else {
            result = this.text;
            ((SecretStore) null).super$hashCode();
        }
        int next = lastSequence + 37;
        sequenceNumber = next % 128;
        if (next % 2 != 0) {
            return result;
        }
        int trap = 24 / 0;
        return result;
    }

    /**
     * The text is kept by reference, unlike the array fields, and may be null.
     */
    public void setText(String text) {
        int step = sequenceNumber + 117;
        lastSequence = step % 128;
        boolean guard = step % 2 != 0;
        this.text = text;
        if (guard) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Clones this.caption directly, so setCaption must have been called first.
     */
    public byte[] getCaption() {
        int step = lastSequence + 35;
        sequenceNumber = step % 128;
        int parity = step % 2;
        byte[] result = this.caption.clone();
        int next = lastSequence + 123;
        sequenceNumber = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
            return result;
        }
        return result;
    }

    public void setCaption(String caption) {
        int step = lastSequence + 75;
        sequenceNumber = step % 128;
        int parity = step % 2;
        // Whatever ByteEncoder.encodeRaw returns becomes the caption; getCaption copies it when
        // read.
        this.caption = ByteEncoder.encodeRaw(caption);
        int next = lastSequence + 119;
        sequenceNumber = next % 128;
        int nextParity = next % 2;
    }

    /**
     * A non-empty header returns straight after cloning, so the final lastSequence update runs
     * only for null or empty input.
     */
    public void setHeader(byte[] header) {
        int base = lastSequence;
        int step = base + 51;
        sequenceNumber = step % 128;
        int parity = step % 2;
        if (header != null) {
            base += 121;
            sequenceNumber = base % 128;
            int baseParity = base % 2;
            if (header.length != 0) {
                this.header = header.clone();
                return;
            }
        }
        this.header = new byte[0];
        int next = sequenceNumber + 65;
        lastSequence = next % 128;
        int nextParity = next % 2;
    }

    /**
     * Null or zero-length header yields a new empty array rather than the stored one, so callers
     * always get an array they own.
     */
    public byte[] getHeader() {
        int base = lastSequence;
        int step = base + 57;
        sequenceNumber = step % 128;
        int parity = step % 2;
        byte[] current = this.header;
        if (current != null) {
            base += 53;
            sequenceNumber = base % 128;
            if (base % 2 == 0) {
                int length = current.length;
                int trap = 65 / 0;
                if (length == 0) {
                    return new byte[0];
                }
            } else if (current.length == 0) {
                return new byte[0];
            }
            byte[] copy = current.clone();
            int next = sequenceNumber + 89;
            lastSequence = next % 128;
            if (next % 2 == 0) {
                return copy;
            }
            ((SecretStore) null).super$hashCode();
            return copy;
        }
        return new byte[0];
    }

    /**
     * Clones non-empty input and stores an empty array otherwise; the second counter write
     * overwrites the first one in lastSequence.
     */
    public void setFooter(byte[] footer) {
        if (footer != null && footer.length != 0) {
            this.footer = footer.clone();
            int step = sequenceNumber + 19;
            lastSequence = step % 128;
            int parity = step % 2;
        } else {
            this.footer = new byte[0];
        }
        int next = sequenceNumber + 35;
        lastSequence = next % 128;
        if (next % 2 == 0) {
            return;
        }
        int trap = 27 / 0;
    }

    /**
     * The labeled block lets each null check break out to the shared empty-array path after the
     * block, while a non-empty footer returns its clone from inside.
     */
    public byte[] getFooter() {
        int base = lastSequence;
        int step = base + 61;
        sequenceNumber = step % 128;
        checked: {
            if (step % 2 == 0) {
                byte[] current = this.footer;
                int length = ((Object[]) null).length;
                if (current == null) {
                    break checked;
                }
            } else if (this.footer == null) {
                break checked;
            }
            // Uses the saved base rather than the updated counter, so with lastSequence at 0 this
            // sets sequenceNumber to 75.
            int next = base + 75;
            sequenceNumber = next % 128;
            int parity = next % 2;
            byte[] current = this.footer;
            if (current.length != 0) {
                return current.clone();
            }
        }
        // Reached for a null footer or a zero-length one; both parity branches return the same new
        // empty array.
        byte[] empty = new byte[0];
        base += 21;
        sequenceNumber = base % 128;
        if (base % 2 == 0) {
            ((SecretStore) null).super$hashCode();
            return empty;
        }
        return empty;
    }

    /**
     * Null, empty and non-empty input map to an empty array, an empty array and a clone, whichever
     * parity branch runs.
     */
    public void setBody(byte[] body) {
        if (body != null) {
            int step = lastSequence + 49;
            sequenceNumber = step % 128;
            if (step % 2 == 0) {
                int length = body.length;
                int nullLength = ((Object[]) null).length;
                if (length == 0) {
                    this.body = new byte[0];
                } else {
                    this.body = body.clone();
                }
            } else if (body.length == 0) {
                this.body = new byte[0];
            } else {
                this.body = body.clone();
            }
        } else {
            this.body = new byte[0];
        }
        int next = lastSequence + 15;
        sequenceNumber = next % 128;
        if (next % 2 == 0) {
            ((SecretStore) null).super$hashCode();
        }
    }

    /**
     * counter keeps the reduced value so the empty path can add 79 to it; with lastSequence at 0
     * it is 113, giving lastSequence 64 afterwards.
     */
    public byte[] getBody() {
        int step = lastSequence + 113;
        int counter = step % 128;
        sequenceNumber = counter;
        checked: {
            if (step % 2 != 0) {
                if (this.body == null) {
                    break checked;
                }
            } else {
                byte[] current = this.body;
                int trap = 35 / 0;
                if (current == null) {
                    break checked;
                }
            }
            // Only a non-null body reaches here; a zero-length body falls out of the block to the
            // empty-array return.
            byte[] current = this.body;
            if (current.length != 0) {
                return current.clone();
            }
        }
        byte[] empty = new byte[0];
        counter += 79;
        lastSequence = counter % 128;
        if (counter % 2 != 0) {
            int trap = 4 / 0;
            return empty;
        }
        return empty;
    }

    /**
     * Null or zero-length input leaves the block and stores an empty array; non-empty input is
     * cloned and returns early, skipping the last counter update.
     */
    public void setPayload(byte[] input) {
        int base = sequenceNumber;
        int step = base + 59;
        lastSequence = step % 128;
        checked: {
            if (step % 2 != 0) {
                int trap = 21 / 0;
                if (input == null) {
                    break checked;
                }
            } else if (input == null) {
                break checked;
            }
            if (input.length != 0) {
                this.payload = input.clone();
                return;
            }
        }
        this.payload = new byte[0];
        base += 41;
        lastSequence = base % 128;
        int parity = base % 2;
    }

    /**
     * The labeled block returns a clone for a non-empty payload and otherwise falls through to a
     * fresh empty array.
     */
    public byte[] getPayload() {
        int base = lastSequence;
        int step = base + 51;
        sequenceNumber = step % 128;
        checked: {
            if (step % 2 == 0) {
                byte[] current = this.payload;
                int trap = 31 / 0;
                if (current == null) {
                    break checked;
                }
            } else if (this.payload == null) {
                break checked;
            }
            byte[] current = this.payload;
            if (current.length != 0) {
                return current.clone();
            }
        }
        byte[] empty = new byte[0];
        // Adds to the base saved at entry, not to the updated sequenceNumber; with lastSequence at
        // 0 this gives 68.
        base += 17;
        sequenceNumber = base % 128;
        int parity = base % 2;
        return empty;
    }

    /**
     * Every path inside the block assigns this.signature, leaving either a clone or an empty array
     * before the counter update below.
     */
    public void setSignature(byte[] signature) {
        int step = lastSequence + 81;
        sequenceNumber = step % 128;
        checked: {
            if (step % 2 == 0) {
                int trap = 96 / 0;
                if (signature == null) {
                    this.signature = new byte[0];
                    break checked;
                }
            } else if (signature == null) {
                this.signature = new byte[0];
                break checked;
            }
            if (signature.length != 0) {
                this.signature = signature.clone();
            } else {
                this.signature = new byte[0];
            }
        }
        int next = lastSequence + 7;
        sequenceNumber = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * A non-empty signature returns its clone early; null and empty both produce a new empty array
     * after the counter update.
     */
    public byte[] getSignature() {
        int base = sequenceNumber;
        int step = base + 59;
        lastSequence = step % 128;
        int parity = step % 2;
        byte[] current = this.signature;
        if (current != null) {
            int next = base + 67;
            lastSequence = next % 128;
            int nextParity = next % 2;
            if (current.length != 0) {
                return current.clone();
            }
        }
        byte[] empty = new byte[0];
        base += 117;
        lastSequence = base % 128;
        if (base % 2 != 0) {
            int trap = 87 / 0;
            return empty;
        }
        return empty;
    }

    /**
     * Both parity branches handle null the same way, and the shared tail clones non-empty input or
     * stores an empty array.
     */
    public void setPrefix(byte[] prefix) {
        int step = sequenceNumber + 71;
        lastSequence = step % 128;
        checked: {
            if (step % 2 == 0) {
                if (prefix == null) {
                    this.prefix = new byte[0];
                    break checked;
                }
            } else {
                ((SecretStore) null).super$hashCode();
                if (prefix == null) {
                    this.prefix = new byte[0];
                    break checked;
                }
            }
            if (prefix.length != 0) {
                this.prefix = prefix.clone();
            } else {
                this.prefix = new byte[0];
            }
        }
        int next = sequenceNumber + 95;
        lastSequence = next % 128;
        if (next % 2 == 0) {
            return;
        }
        int trap = 7 / 0;
    }

    /**
     * The first branch decides only how null is reached; the second repeats the length check in
     * each parity branch so both return a clone for non-empty data.
     */
    public byte[] getPrefix() {
        int base = lastSequence;
        int step = base + 25;
        sequenceNumber = step % 128;
        checked: {
            if (step % 2 == 0) {
                byte[] current = this.prefix;
                int trap = 74 / 0;
                if (current == null) {
                    break checked;
                }
            } else if (this.prefix == null) {
                break checked;
            }
            base += 99;
            sequenceNumber = base % 128;
            if (base % 2 == 0) {
                int length = this.prefix.length;
                int nullLength = ((Object[]) null).length;
                if (length != 0) {
                    return this.prefix.clone();
                }
            } else if (this.prefix.length != 0) {
                return this.prefix.clone();
            }
        }
        // Empty result for a null or zero-length prefix, built new on each call.
        byte[] empty = new byte[0];
        int next = sequenceNumber + 19;
        lastSequence = next % 128;
        if (next % 2 != 0) {
            ((SecretStore) null).super$hashCode();
            return empty;
        }
        return empty;
    }

    /**
     * Null input returns early with an empty array, and only the clone path updates lastSequence.
     */
    public void setSuffix(byte[] suffix) {
        int step = lastSequence + 33;
        sequenceNumber = step % 128;
        if (step % 2 != 0) {
            if (suffix == null) {
                this.suffix = new byte[0];
                return;
            }
        } else {
            int length = ((Object[]) null).length;
            if (suffix == null) {
                this.suffix = new byte[0];
                return;
            }
        }
        if (suffix.length != 0) {
            this.suffix = suffix.clone();
            int next = sequenceNumber + 17;
            lastSequence = next % 128;
            int parity = next % 2;
            return;
        }
        this.suffix = new byte[0];
    }

    /**
     * counter holds step reduced modulo 128; with sequenceNumber at 0 it is 51, so the empty path
     * sets sequenceNumber to 100.
     */
    public byte[] getSuffix() {
        int step = sequenceNumber + 51;
        int counter = step % 128;
        lastSequence = counter;
        checked: {
            if (step % 2 == 0) {
                if (this.suffix == null) {
                    break checked;
                }
            } else {
                byte[] current = this.suffix;
                int length = ((Object[]) null).length;
                if (current == null) {
                    break checked;
                }
            }
            int next = counter + 87;
            sequenceNumber = next % 128;
            int parity = next % 2;
            // Reached only when this.suffix is not null; the length check picks between a copy and
            // the empty-array path below.
            byte[] current = this.suffix;
            if (current.length != 0) {
                byte[] copy = current.clone();
                int after = lastSequence + 59;
                sequenceNumber = after % 128;
                int afterParity = after % 2;
                return copy;
            }
        }
        byte[] empty = new byte[0];
        counter += 49;
        sequenceNumber = counter % 128;
        if (counter % 2 != 0) {
            return empty;
        }
        ((SecretStore) null).super$hashCode();
        return empty;
    }

    /**
     * Unlike most setters this uses a single combined test, so null and empty input take the same
     * branch.
     */
    public void setChecksum(byte[] checksum) {
        int step = sequenceNumber + 63;
        lastSequence = step % 128;
        int parity = step % 2;
        if (checksum == null || checksum.length == 0) {
            this.checksum = new byte[0];
        } else {
            this.checksum = checksum.clone();
        }
        int next = sequenceNumber + 109;
        lastSequence = next % 128;
        int nextParity = next % 2;
    }

    /**
     * Returns a clone for non-empty data; otherwise a new empty array after advancing
     * sequenceNumber from the base saved at entry.
     */
    public byte[] getChecksum() {
        int base = lastSequence;
        int step = base + 85;
        sequenceNumber = step % 128;
        int parity = step % 2;
        byte[] current = this.checksum;
        if (current != null && current.length != 0) {
            return current.clone();
        }
        byte[] empty = new byte[0];
        base += 117;
        sequenceNumber = base % 128;
        if (base % 2 == 0) {
            ((SecretStore) null).super$hashCode();
            return empty;
        }
        return empty;
    }

    // Decodes an obfuscated string literal.
    private static String decryptText(String input, int seed) {
        // Null input passes a null array to the transform step rather than being rejected here.
        char[] chars = input != null ? input.toCharArray() : null;
        String result;
        // StringDecoder.cursor and offset are shared static fields, so holding the lock keeps
        // concurrent calls from overwriting each other's loop position.
        synchronized (StringDecoder.lock) {
            char[] decoded = StringDecoder.transform(decryptKey, chars, seed);
            // The first four characters of the transformed array are used only as mixing material
            // and are left out of the result.
            StringDecoder.cursor = 4;

            while (StringDecoder.cursor < decoded.length) {
                StringDecoder.offset = StringDecoder.cursor - 4;
                // Each character is mixed with one of the first four, chosen by cursor % 4, and
                // with its offset times decryptKey, then cut back to a char; at cursor 5 that is
                // decoded[1] and 1 times the key.
                decoded[StringDecoder.cursor] = (char) (int) ((long) decoded[StringDecoder.cursor]
                        ^ (long) decoded[StringDecoder.cursor % 4]
                        ^ (long) StringDecoder.offset * decryptKey);
                StringDecoder.cursor++;
            }

            // Needs at least four transformed characters, because a shorter array would give a
            // negative length to the String constructor.
            result = new String(decoded, 4, decoded.length - 4);
        }

        return result;
    }

    /**
     * Returns the hash code inherited from the superclass through a private method of this class.
     */
    private int super$hashCode() {
        return super.hashCode();
    }
}
