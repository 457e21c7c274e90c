/*
 * Holds one card's strings, two string arrays and a CardScheme behind plain get/set pairs, while
 * every accessor also updates two static counters shared by all Card instances. Each accessor
 * works out new counter values by adding fixed offsets to one counter, stores each modulo 128, and
 * checks the parity of a sum. On some parities it then raises NullPointerException or
 * ArithmeticException after the field has already been read or written, and any counter updates
 * later in that accessor are skipped. Because the counters carry over between calls, whether an
 * accessor throws depends on every earlier accessor call on any Card.
 */
package com.galtador.tpcsdk.model;

public class Card {
    // Counters mixed by every accessor; for some parities an accessor deliberately throws.
    private static int deleteToken;
    /**
     * deleteToken starts at 0 and selectToken at 1. Every write stores a non-negative sum modulo
     * 128, so both stay in 0..127, and a stored value has the same parity as the sum it came from.
     */
    private static int selectToken = 1;
    private String id;
    private String state;
    private String type;
    private String primaryScheme;
    private String auxiliaryScheme;
    private String prefix;
    private String suffix;
    private String last4FPAN;
    private String last4DPAN;
    private String bankCode;
    private String psn;
    private String issuerName;
    private String userAccount;
    private String expiryDate;
    private String cardholderName;
    /**
     * Both arrays are stored and returned by reference, so changing a returned array changes this
     * card's contents.
     */
    private String[] panUniqueReferences;
    private String[] tokenUniqueReferences;
    private String app2AppPayLoad;
    private CardScheme cardScheme;
    private String registrationCode;
    private String tncUrl;
    private String imageUrl;

    /**
     * Reduces to selectToken = (deleteToken + 79) % 128, then deleteToken = (selectToken + 23) %
     * 128, and never throws. Starting from deleteToken 0, this gives 79 and 102.
     */
    public String getLast4FPAN() {
        int deleteToken = Card.deleteToken;
        int masked = deleteToken & 0x4f;
        // (x ^ 0x4f) | (x & 0x4f) is x | 0x4f, and and-plus-or is the plain sum, so this is
        // deleteToken + 79.
        int sum = masked + (deleteToken ^ 0x4f | masked);
        int next = sum % 128;
        selectToken = next;
        int parity = sum % 2;
        String last4FPAN = this.last4FPAN;
        int shifted = ((next | 0x18) << 1) - (next ^ 0x18);
        // shifted & ~0 is shifted and shifted | 0xffffffff is -1, so result is shifted - 1.
        int result = (shifted & ~0) + (shifted | 0xffffffff);
        Card.deleteToken = result % 128;
        int resultParity = result % 2;
        return last4FPAN;
    }

    /**
     * Sets deleteToken to selectToken + 77. The field is assigned before the check, so an even
     * selectToken (odd sum) keeps the new value even though the call throws. Starting from
     * selectToken 1, the sum is 78 and the setter returns normally.
     */
    public void setLast4FPAN(String last4FPAN) {
        int sum = selectToken + 78 - 1;
        deleteToken = sum % 128;
        int flag = sum % 2 != 0 ? 0 : 1;
        this.last4FPAN = last4FPAN;
        if (flag != 1) {
            try {
                ((Card) null).superHashCode();
            } catch (Throwable throwable) {
                // Rethrows unchanged. The try block can only raise unchecked exceptions, so the
                // method needs no throws clause.
                throw throwable;
            }
        }
    }

    /**
     * selectToken = deleteToken + 13, then deleteToken = selectToken + 67, each modulo 128. There
     * is no parity branch, so it never throws; from 0 this gives 13 and 80.
     */
    public String getLast4DPAN() {
        int deleteToken = Card.deleteToken;
        int sum = (deleteToken & 0xd) + (deleteToken | 0xd);
        int next = sum % 128;
        selectToken = next;
        int parity = sum % 2;
        String last4DPAN = this.last4DPAN;
        int result = (next & 0x43) + (next | 0x43);
        Card.deleteToken = result % 128;
        int resultParity = result % 2;
        return last4DPAN;
    }

    /**
     * Both writes to selectToken use the same local copy of deleteToken: first + 19, then + 79,
     * and only the second survives. An odd deleteToken throws at the first check. An even one
     * makes both sums odd, so neither check fires.
     */
    public void setLast4DPAN(String last4DPAN) {
        int deleteToken = Card.deleteToken;
        int sum = ((deleteToken | 0x13) << 1) - (deleteToken ^ 0x13);
        selectToken = sum % 128;
        int marker = sum % 2 == 0 ? 74 : 20;
        this.last4DPAN = last4DPAN;
        if (marker == 74) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        int result = (deleteToken & 0x4f) + (deleteToken | 0x4f);
        selectToken = result % 128;
        if ((result % 2 == 0 ? 97 : 81) != 81) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
    }

    /**
     * Sets deleteToken to selectToken + 123 and then overwrites it with selectToken + 73, so only
     * the second value remains. Never throws; from selectToken 1, deleteToken ends at 74.
     */
    public String getApp2AppPayLoad() {
        int selectToken = Card.selectToken;
        int sum = (selectToken & 0x7c) + (selectToken | 0x7c) - 1;
        deleteToken = sum % 128;
        int parity = sum % 2;
        String app2AppPayLoad = this.app2AppPayLoad;
        int result = ((selectToken | 0x49) << 1) - (selectToken ^ 0x49);
        deleteToken = result % 128;
        int resultParity = result % 2;
        return app2AppPayLoad;
    }

    public void setApp2AppPayLoad(String app2AppPayLoad) {
        int selectToken = Card.selectToken;
        int masked = selectToken & 0x67;
        // (s | 0x67) & ~(s & 0x67) is s ^ 0x67, and adding the doubled and gives selectToken +
        // 103. An even selectToken makes this odd and leads to the throw.
        int sum = ((selectToken | 0x67) & ~masked) + (masked << 1);
        deleteToken = sum % 128;
        int flag = sum % 2 == 0 ? 0 : 1;
        this.app2AppPayLoad = app2AppPayLoad;
        if (flag != 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
    }

    /**
     * The minus-not-minus chain reduces to (s & 0x71) + (s | 0x71), i.e. selectToken + 113. Both
     * branches read the same field, and the else branch, taken for an even selectToken, throws
     * instead of returning it.
     */
    public String getIssuerName() {
        int selectToken = Card.selectToken;
        int sum = (selectToken & 0x71) - ~-(-(selectToken | 0x71)) - 1;
        deleteToken = sum % 128;
        String issuerName;
        if ((sum % 2 != 0 ? 1 : 0) != 1) {
            issuerName = this.issuerName;
        } else {
            issuerName = this.issuerName;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        return issuerName;
    }

    /**
     * deleteToken becomes selectToken + 67, and an odd sum (even selectToken) throws. Otherwise
     * selectToken becomes deleteToken + 15: from selectToken 1, this gives 68 and 83.
     */
    public void setIssuerName(String issuerName) {
        int sum = selectToken + 68 + 0 - 1;
        int next = sum % 128;
        deleteToken = next;
        int marker = sum % 2 != 0 ? 38 : 16;
        this.issuerName = issuerName;
        if (marker == 38) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        int masked = next & 0xf;
        int xored = ~masked & (next | 0xf);
        int doubled = masked << 1;
        // xored | doubled shifted left, minus their xor, is xored + doubled = (next ^ 0xf) +
        // 2·(next & 0xf), which is next + 15.
        int result = ((xored | doubled) << 1) - (doubled ^ xored);
        selectToken = result % 128;
        int resultParity = result % 2;
    }

    /**
     * masked is contained in combined (selectToken | 0x59), so 2·combined − (combined − masked) is
     * selectToken + 89. That value is then replaced by selectToken + 91. Never throws.
     */
    public CardScheme getCardScheme() {
        int selectToken = Card.selectToken;
        int masked = selectToken & 0x59;
        int combined = -(-(selectToken ^ 0x59 | masked));
        int sum = ((masked | combined) << 1) - (masked ^ combined);
        deleteToken = sum % 128;
        int parity = sum % 2;
        CardScheme cardScheme = this.cardScheme;
        int result = selectToken + 92 + 0 - 1;
        deleteToken = result % 128;
        int resultParity = result % 2;
        return cardScheme;
    }

    /**
     * selectToken becomes deleteToken + 13 and deleteToken becomes that + 95. Never throws; from
     * deleteToken 0 this gives 13 and 108.
     */
    public void setCardScheme(CardScheme cardScheme) {
        int deleteToken = Card.deleteToken;
        int xored = deleteToken ^ 0xd;
        int sum = ((deleteToken & 0xd | xored) << 1) - ~-xored - 1;
        int next = selectToken = sum % 128;
        int parity = sum % 2;
        this.cardScheme = cardScheme;
        int shifted = next + 96;
        // (shifted | 0xffffffff) << 1 is -2, and -2 − ~shifted equals shifted − 1.
        int result = ((shifted | 0xffffffff) << 1) - ~shifted;
        Card.deleteToken = result % 128;
        int resultParity = result % 2;
    }

    /**
     * deleteToken becomes selectToken + 63 and selectToken becomes that + 3. result has the parity
     * of the incoming selectToken, so an odd value returns the id and an even one throws. From 1
     * this gives 64 and 67, and the id is returned.
     */
    public String getId() {
        int sum = selectToken + 64 - 1;
        int next = sum % 128;
        deleteToken = next;
        int parity = sum % 2;
        String id = this.id;
        int masked = next & 3;
        int combined = next ^ 3 | masked;
        int result = (masked ^ combined) + ((combined & masked) << 1);
        selectToken = result % 128;
        if ((result % 2 == 0 ? 73 : 4) != 73) {
            return id;
        }
        try {
            int length = ((Object[]) null).length;
            return id;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * selectToken becomes deleteToken + 69. An odd deleteToken makes the sum even, so the setter
     * throws after the id is assigned.
     */
    public void setId(String id) {
        int deleteToken = Card.deleteToken;
        int sum = (deleteToken & 0x45) + (deleteToken | 0x45);
        selectToken = sum % 128;
        int flag = sum % 2 == 0 ? 1 : 0;
        this.id = id;
        if (flag == 1) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
    }

    /**
     * selectToken = deleteToken + 9, then deleteToken = selectToken + 75, written as xor plus the
     * doubled and. Never throws; from 0 this gives 9 and 84.
     */
    public String getState() {
        int sum = deleteToken + 9;
        int next = sum % 128;
        selectToken = next;
        int parity = sum % 2;
        String state = this.state;
        int result = (next & ~0x4b | ~next & 0x4b) + ((next & 0x4b) << 1);
        deleteToken = result % 128;
        int resultParity = result % 2;
        return state;
    }

    /**
     * deleteToken becomes selectToken + 25 and selectToken becomes that + 119. An even incoming
     * selectToken makes result even and the setter throws; from 1 the counters end at 26 and 17.
     */
    public void setState(String state) {
        // This local shadows the static field, which is why the later write names Card.selectToken
        // explicitly.
        int selectToken = Card.selectToken;
        int shifted = (selectToken ^ 0x1a) + ((selectToken & 0x1a) << 1);
        int sum = (shifted & ~0) + (shifted | 0xffffffff);
        int next = sum % 128;
        deleteToken = next;
        int parity = sum % 2;
        this.state = state;
        int result = (next & 0x78) + (next | 0x78) - 1;
        Card.selectToken = result % 128;
        if ((result % 2 == 0 ? 0 : 1) != 0) {
            return;
        }
        try {
            int length = ((Object[]) null).length;
            return;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * selectToken becomes deleteToken + 13. An even sum (odd deleteToken) takes the first branch,
     * which reads the type and then throws.
     */
    public String getType() {
        int sum = deleteToken + 13;
        selectToken = sum % 128;
        String type;
        if ((sum % 2 == 0 ? 29 : 45) != 45) {
            type = this.type;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable throwable) {
                throw throwable;
            }
        } else {
            type = this.type;
        }
        return type;
    }

    /**
     * selectToken becomes deleteToken + 45. An odd deleteToken throws before the second update,
     * leaving deleteToken unchanged. Otherwise deleteToken becomes selectToken + 119: from 0, this
     * gives 45 and then 164 % 128 = 36.
     */
    public void setType(String type) {
        int deleteToken = Card.deleteToken;
        int xored = deleteToken ^ 0x2d;
        int sum = ((deleteToken & 0x2d | xored) << 1) - xored;
        int next = sum % 128;
        selectToken = next;
        int marker = sum % 2 == 0 ? 26 : 90;
        this.type = type;
        if (marker != 90) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        int flipped = next & ~0x77 | ~next & 0x77;
        int carry = (next & 0x77) << 1;
        int result = ((flipped | carry) << 1) - (flipped ^ carry);
        Card.deleteToken = result % 128;
        int resultParity = result % 2;
    }

    /**
     * Both updates start from the same deleteToken: selectToken is set to deleteToken + 75 and
     * then overwritten with deleteToken + 123. An odd deleteToken makes the second sum even and
     * throws; from 0 the call returns with selectToken 123.
     */
    public String getPrimaryScheme() {
        int deleteToken = Card.deleteToken;
        int xored = deleteToken ^ 0x4b;
        int carry = (deleteToken & 0x4b) << 1;
        int sum = (xored & carry) + (xored | carry);
        selectToken = sum % 128;
        int parity = sum % 2;
        String primaryScheme = this.primaryScheme;
        int flipped = deleteToken & ~0x7b | ~deleteToken & 0x7b;
        int doubled = -(-((deleteToken & 0x7b) << 1));
        int result = (flipped & doubled) + (doubled | flipped);
        selectToken = result % 128;
        if ((result % 2 != 0 ? 0 : 1) != 0) {
            try {
                int length = ((Object[]) null).length;
                return primaryScheme;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        return primaryScheme;
    }

    /**
     * deleteToken becomes selectToken + 49. An even selectToken gives an odd sum, marker 65, and a
     * throw after the value is stored.
     */
    public void setPrimaryScheme(String primaryScheme) {
        int selectToken = Card.selectToken;
        int sum = (selectToken & 0x31) + (selectToken | 0x31);
        deleteToken = sum % 128;
        int marker = sum % 2 != 0 ? 65 : 81;
        this.primaryScheme = primaryScheme;
        if (marker != 81) {
            try {
                ((Card) null).superHashCode();
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
    }

    /**
     * selectToken is set to deleteToken + 43 and then to deleteToken + 95, and only the latter
     * survives. Never throws; from 0 it ends at 95.
     */
    public String getAuxiliaryScheme() {
        int deleteToken = Card.deleteToken;
        int shifted = (deleteToken ^ 0x2c) + ((deleteToken & 0x2c) << 1);
        int sum = ((shifted | 0xffffffff) << 1) - ~shifted;
        selectToken = sum % 128;
        int parity = sum % 2;
        String auxiliaryScheme = this.auxiliaryScheme;
        int masked = deleteToken & 0x5f;
        int combined = -(-(deleteToken ^ 0x5f | masked));
        int result = ((masked | combined) << 1) - (combined ^ masked);
        selectToken = result % 128;
        int resultParity = result % 2;
        return auxiliaryScheme;
    }

    /**
     * The first sum reduces to 2·(s | 0xd) − (s ^ 0xd), which is selectToken + 13. deleteToken is
     * then overwritten with selectToken + 121. Never throws: from 1, deleteToken passes through 14
     * and ends at 122.
     */
    public void setAuxiliaryScheme(String auxiliaryScheme) {
        int selectToken = Card.selectToken;
        int sum = ((selectToken | 0xd) << 1) - ~-(selectToken & ~0xd | ~selectToken & 0xd) - 1;
        deleteToken = sum % 128;
        int parity = sum % 2;
        this.auxiliaryScheme = auxiliaryScheme;
        int masked = selectToken & 0x79;
        int xored = (selectToken | 0x79) & ~masked;
        int carry = masked << 1;
        int result = (xored & carry) + (carry | xored);
        deleteToken = result % 128;
        int resultParity = result % 2;
    }

    /**
     * deleteToken is set to selectToken + 29 and then to selectToken + 103. The second sum is odd,
     * and the getter throws, for an even selectToken; from 1 the sum is 104 and the account is
     * returned.
     */
    public String getUserAccount() {
        int selectToken = Card.selectToken;
        int sum = selectToken + 29;
        deleteToken = sum % 128;
        int parity = sum % 2;
        String userAccount = this.userAccount;
        int result = selectToken + 104 - 1;
        deleteToken = result % 128;
        if ((result % 2 != 0 ? 44 : 34) != 34) {
            try {
                int length = ((Object[]) null).length;
                return userAccount;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        return userAccount;
    }

    /**
     * deleteToken becomes selectToken + 73. An even selectToken throws before selectToken changes.
     * Otherwise selectToken becomes deleteToken + 107: from 1, this gives 74 and then 181 % 128 =
     * 53.
     */
    public void setUserAccount(String userAccount) {
        int selectToken = Card.selectToken;
        int masked = selectToken & 0x49;
        int sum = masked + (selectToken ^ 0x49 | masked);
        int next = sum % 128;
        deleteToken = next;
        int flag = sum % 2 != 0 ? 0 : 1;
        this.userAccount = userAccount;
        if (flag != 1) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        int flipped = next & ~0x6b | ~next & 0x6b;
        int carry = -(-((next & 0x6b) << 1));
        int result = (flipped ^ carry) + ((flipped & carry) << 1);
        Card.selectToken = result % 128;
        int resultParity = result % 2;
    }

    /**
     * doubled + negated is 2·(s | 0x35) − (s ^ 0x35), i.e. selectToken + 53. An even selectToken
     * makes this odd, and the bank code is never returned.
     */
    public String getBankCode() {
        int selectToken = Card.selectToken;
        int xored = selectToken ^ 0x35;
        int doubled = (selectToken & 0x35 | xored) << 1;
        int negated = -xored;
        int sum = ((doubled | negated) << 1) - (doubled ^ negated);
        deleteToken = sum % 128;
        int flag = sum % 2 != 0 ? 0 : 1;
        String bankCode = this.bankCode;
        if (flag == 0) {
            try {
                ((Card) null).superHashCode();
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        return bankCode;
    }

    /**
     * deleteToken becomes selectToken + 85 and selectToken becomes that + 11. An even result,
     * reached from an even selectToken, raises ArithmeticException at 38 / 0. From 1 this gives 86
     * and 97, and the setter returns.
     */
    public void setBankCode(String bankCode) {
        int selectToken = Card.selectToken;
        int masked = selectToken & 0x55;
        int combined = selectToken ^ 0x55 | masked;
        int sum = (masked ^ combined) + ((combined & masked) << 1);
        int next = sum % 128;
        deleteToken = next;
        int parity = sum % 2;
        this.bankCode = bankCode;
        int low = next & 0xb;
        int doubled = (next ^ 0xb | low) << 1;
        int negated = -((next | 0xb) & ~low);
        int result = (doubled & negated) + (doubled | negated);
        Card.selectToken = result % 128;
        if ((result % 2 != 0 ? 0 : 1) != 0) {
            try {
                int quotient = 38 / 0;
                return;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
    }

    /**
     * deleteToken becomes selectToken + 109 and selectToken becomes that + 63 (+64, then the
     * minus-one identity). Never throws; from 1 this gives 110 and 45.
     */
    public String getPrefix() {
        int sum = selectToken + 110 - 1;
        int next = sum % 128;
        deleteToken = next;
        int parity = sum % 2;
        String prefix = this.prefix;
        int shifted = (next ^ 0x40) + ((next & 0x40) << 1);
        int result = ((shifted | 0xffffffff) << 1) - ~shifted;
        selectToken = result % 128;
        int resultParity = result % 2;
        return prefix;
    }

    /**
     * Both expressions reduce to selectToken + 103 from the same local copy, so deleteToken is
     * written twice with one value. An even selectToken makes it odd and raises
     * ArithmeticException after the prefix is stored.
     */
    public void setPrefix(String prefix) {
        int selectToken = Card.selectToken;
        int sum = (selectToken & ~0x67 | ~selectToken & 0x67) + ((selectToken & 0x67) << 1);
        deleteToken = sum % 128;
        int flag = sum % 2 != 0 ? 0 : 1;
        this.prefix = prefix;
        if (flag != 1) {
            try {
                int quotient = 19 / 0;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        int masked = selectToken & 0x67;
        int combined = -(-(selectToken ^ 0x67 | masked));
        int result = ((masked | combined) << 1) - (masked ^ combined);
        deleteToken = result % 128;
        int resultParity = result % 2;
    }

    /**
     * deleteToken becomes selectToken + 3 and selectToken becomes that + 31. An even incoming
     * selectToken gives an even result and hits 25 / 0. From 1 this gives 4 and 35, and the suffix
     * is returned.
     */
    public String getSuffix() {
        int selectToken = Card.selectToken;
        int sum = (selectToken ^ 3) + ((selectToken & 3) << 1);
        int next = sum % 128;
        deleteToken = next;
        int parity = sum % 2;
        String suffix = this.suffix;
        int doubled = (next ^ 0x1f | next & 0x1f) << 1;
        int negated = -(~next & 0x1f | next & ~0x1f);
        int result = (doubled & negated) + (negated | doubled);
        Card.selectToken = result % 128;
        if ((result % 2 == 0 ? 0 : 1) != 1) {
            try {
                int quotient = 25 / 0;
                return suffix;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        return suffix;
    }

    public void setSuffix(String suffix) {
        int deleteToken = Card.deleteToken;
        int masked = deleteToken & 0x45;
        // masked − ~x − 1 equals masked + x, and x is deleteToken | 0x45, so the sum is
        // deleteToken + 69.
        int sum = masked - ~(deleteToken ^ 0x45 | masked) - 1;
        int next = selectToken = sum % 128;
        int parity = sum % 2;
        this.suffix = suffix;
        // deleteToken ends at selectToken + 13, via the minus-one identity, and the setter never
        // throws. From 0 this gives 69 and 82.
        int shifted = next + 14;
        int result = ((shifted | 0xffffffff) << 1) - ~shifted;
        Card.deleteToken = result % 128;
        int resultParity = result % 2;
    }

    /**
     * selectToken is set to deleteToken + 83 and then to deleteToken + 97. An odd deleteToken
     * makes the first sum even and throws before the second write.
     */
    public String getPsn() {
        int deleteToken = Card.deleteToken;
        int sum = (deleteToken ^ 0x53) + ((deleteToken & 0x53) << 1);
        selectToken = sum % 128;
        int flag = sum % 2 == 0 ? 0 : 1;
        String psn = this.psn;
        if (flag == 0) {
            try {
                ((Card) null).superHashCode();
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        // Reading the field again yields the same value as the local copy, because this method has
        // only written selectToken so far.
        int currentDeleteToken = Card.deleteToken;
        int result = (currentDeleteToken & 0x61) + (currentDeleteToken | 0x61);
        selectToken = result % 128;
        int resultParity = result % 2;
        return psn;
    }

    /**
     * (d | 0x6b) & ~masked is d ^ 0x6b, and adding the doubled and gives deleteToken + 107. An odd
     * deleteToken makes the sum even and throws after the psn is stored.
     */
    public void setPsn(String psn) {
        int deleteToken = Card.deleteToken;
        int masked = deleteToken & 0x6b;
        int xored = (deleteToken | 0x6b) & ~masked;
        int carry = -(-(masked << 1));
        int sum = (xored & carry) + (xored | carry);
        selectToken = sum % 128;
        int flag = sum % 2 == 0 ? 1 : 0;
        this.psn = psn;
        if (flag == 1) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
    }

    /**
     * The double negation and ~- cancel, reducing the first sum to (s & 7) + (s | 7), which is
     * selectToken + 7. deleteToken then becomes selectToken + 67. Never throws: from 1, this gives
     * 8 and then 68.
     */
    public String getExpiryDate() {
        int selectToken = Card.selectToken;
        int masked = selectToken & 7;
        int sum = masked - ~-(-(selectToken ^ 7 | masked)) - 1;
        deleteToken = sum % 128;
        int parity = sum % 2;
        String expiryDate = this.expiryDate;
        int shifted = selectToken + 68;
        int result = (shifted & ~0) + (shifted | 0xffffffff);
        deleteToken = result % 128;
        int resultParity = result % 2;
        return expiryDate;
    }

    /**
     * deleteToken is first selectToken + 37, then selectToken + 15. An even selectToken makes both
     * sums odd, so it throws at the first check. An odd one passes both checks: from 1, this gives
     * 38 and then 16.
     */
    public void setExpiryDate(String expiryDate) {
        int selectToken = Card.selectToken;
        int sum = ((selectToken | 0x25) << 1) - (selectToken ^ 0x25);
        deleteToken = sum % 128;
        int flag = sum % 2 != 0 ? 1 : 0;
        this.expiryDate = expiryDate;
        if (flag != 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        int masked = selectToken & 0xf;
        int result = ((selectToken | 0xf) & ~masked) - ~-(-(masked << 1)) - 1;
        deleteToken = result % 128;
        if ((result % 2 != 0 ? 43 : 50) != 50) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
    }

    /**
     * selectToken becomes deleteToken + 61 and deleteToken becomes that + 85. An odd deleteToken
     * gives an odd result and throws. From 0 this gives 61 and then 146 % 128 = 18, and the name
     * is returned.
     */
    public String getCardholderName() {
        int deleteToken = Card.deleteToken;
        int sum = (deleteToken ^ 0x3d) + ((deleteToken & 0x3d) << 1);
        int next = sum % 128;
        selectToken = next;
        int parity = sum % 2;
        String cardholderName = this.cardholderName;
        int masked = next & 0x55;
        int combined = next ^ 0x55 | masked;
        int result = (masked ^ combined) + ((combined & masked) << 1);
        Card.deleteToken = result % 128;
        if ((result % 2 != 0 ? 38 : 27) != 27) {
            try {
                ((Card) null).superHashCode();
                return cardholderName;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        return cardholderName;
    }

    /**
     * deleteToken ^ 1 plus the doubled low bit is deleteToken + 1, stored in selectToken. An odd
     * deleteToken makes it even, so the setter throws after the assignment.
     */
    public void setCardholderName(String cardholderName) {
        int deleteToken = Card.deleteToken;
        int xored = deleteToken ^ 1;
        int carry = (deleteToken & 1) << 1;
        int sum = (xored & carry) + (carry | xored);
        selectToken = sum % 128;
        int flag = sum % 2 != 0 ? 0 : 1;
        this.cardholderName = cardholderName;
        if (flag != 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
    }

    /**
     * selectToken = deleteToken + 31, then deleteToken = selectToken + 11. Never throws; from 0
     * this gives 31 and 42.
     */
    public String getRegistrationCode() {
        int sum = deleteToken + 31;
        int next = sum % 128;
        selectToken = next;
        int parity = sum % 2;
        String registrationCode = this.registrationCode;
        int result = (next & 0xb) + (next | 0xb);
        deleteToken = result % 128;
        int resultParity = result % 2;
        return registrationCode;
    }

    /**
     * selectToken becomes deleteToken + 107, and an odd deleteToken throws at the first check.
     * Otherwise selectToken is overwritten with deleteToken + 7, which is then odd, so the 40 / 0
     * branch is not reached; from 0 it ends at 7.
     */
    public void setRegistrationCode(String registrationCode) {
        int deleteToken = Card.deleteToken;
        int sum = ((deleteToken ^ 0x6b | deleteToken & 0x6b) << 1)
                - ~-(~deleteToken & 0x6b | deleteToken & ~0x6b) - 1;
        selectToken = sum % 128;
        int flag = sum % 2 == 0 ? 1 : 0;
        this.registrationCode = registrationCode;
        if (flag == 1) {
            try {
                ((Card) null).superHashCode();
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        int currentDeleteToken = Card.deleteToken;
        int shifted = (currentDeleteToken ^ 8) + ((currentDeleteToken & 8) << 1);
        // ~x + 2x equals x − 1, so result is deleteToken + 8 − 1.
        int result = ~shifted + ((shifted & ~0) << 1);
        selectToken = result % 128;
        if ((result % 2 == 0 ? 0 : 1) != 1) {
            try {
                int quotient = 40 / 0;
                return;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
    }

    /**
     * Both updates use the incoming deleteToken: selectToken becomes deleteToken + 81 and then
     * deleteToken + 23. Never throws; from 0 it ends at 23.
     */
    public String getTncUrl() {
        int deleteToken = Card.deleteToken;
        int sum = deleteToken + 82 - 1;
        selectToken = sum % 128;
        int parity = sum % 2;
        String tncUrl = this.tncUrl;
        int masked = deleteToken & 0x17;
        int xored = (deleteToken | 0x17) & ~masked;
        int carry = -(-(masked << 1));
        int result = ((xored | carry) << 1) - (xored ^ carry);
        selectToken = result % 128;
        int resultParity = result % 2;
        return tncUrl;
    }

    /**
     * deleteToken becomes selectToken + 67 and selectToken becomes that + 69. An even selectToken
     * gives an even result and raises ArithmeticException. From 1 this gives 68 and then 137 % 128
     * = 9.
     */
    public void setTncUrl(String tncUrl) {
        int selectToken = Card.selectToken;
        int masked = selectToken & 0x43;
        int combined = selectToken | 0x43;
        int sum = ((masked | combined) << 1) - (combined ^ masked);
        int next = deleteToken = sum % 128;
        int parity = sum % 2;
        this.tncUrl = tncUrl;
        int result = next + 69;
        Card.selectToken = result % 128;
        if ((result % 2 == 0 ? 0 : 1) != 1) {
            try {
                int quotient = 75 / 0;
                return;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
    }

    /**
     * selectToken is set to deleteToken + 73, then to 2·(d | 0xf) − (d ^ 0xf), which is
     * deleteToken + 15. An odd deleteToken makes that even and throws; from 0 the getter returns
     * with selectToken 15.
     */
    public String getImageUrl() {
        int deleteToken = Card.deleteToken;
        int doubled = (deleteToken ^ 0x49 | deleteToken & 0x49) << 1;
        int negated = -(deleteToken & ~0x49 | ~deleteToken & 0x49);
        int sum = ((doubled | negated) << 1) - (doubled ^ negated);
        selectToken = sum % 128;
        int parity = sum % 2;
        String imageUrl = this.imageUrl;
        int shifted = (deleteToken | 0xf) << 1;
        int offset = -(deleteToken ^ 0xf);
        int result = ((shifted | offset) << 1) - (offset ^ shifted);
        selectToken = result % 128;
        if ((result % 2 == 0 ? 0 : 1) != 1) {
            try {
                int quotient = 88 / 0;
                return imageUrl;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        return imageUrl;
    }

    /**
     * 2·(s | 5) − (s ^ 5) is selectToken + 5, stored in deleteToken. An even selectToken makes it
     * odd and throws after the url is stored.
     */
    public void setImageUrl(String imageUrl) {
        int selectToken = Card.selectToken;
        int masked = selectToken & 5;
        int doubled = (selectToken ^ 5 | masked) << 1;
        int negated = -((selectToken | 5) & ~masked);
        int sum = (doubled ^ negated) + ((negated & doubled) << 1);
        deleteToken = sum % 128;
        int flag = sum % 2 != 0 ? 0 : 1;
        this.imageUrl = imageUrl;
        if (flag != 1) {
            try {
                ((Card) null).superHashCode();
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
    }

    /**
     * selectToken becomes deleteToken + 13. An even sum (odd deleteToken) takes the else branch,
     * which reads the array and then throws.
     */
    public String[] getTokenUniqueReferences() {
        int deleteToken = Card.deleteToken;
        int masked = deleteToken & 0xd;
        int combined = -(-(deleteToken ^ 0xd | masked));
        int sum = ((masked | combined) << 1) - (combined ^ masked);
        selectToken = sum % 128;
        String[] tokenUniqueReferences;
        if ((sum % 2 == 0 ? 33 : 83) != 33) {
            tokenUniqueReferences = this.tokenUniqueReferences;
        } else {
            tokenUniqueReferences = this.tokenUniqueReferences;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        return tokenUniqueReferences;
    }

    /**
     * selectToken becomes deleteToken + 25. An odd deleteToken makes it even, marker 89, so the
     * setter throws after keeping the array reference.
     */
    public void setTokenUniqueReferences(String[] tokenUniqueReferences) {
        int sum = deleteToken + 25;
        selectToken = sum % 128;
        int marker = sum % 2 == 0 ? 89 : 63;
        this.tokenUniqueReferences = tokenUniqueReferences;
        if (marker == 89) {
            try {
                ((Card) null).superHashCode();
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
    }

    /**
     * deleteToken becomes 2·(s | 7) − (s ^ 7), which is selectToken + 7. An even selectToken gives
     * an odd sum and takes the throwing else branch.
     */
    public String[] getPanUniqueReferences() {
        int selectToken = Card.selectToken;
        int masked = selectToken & 7;
        int sum = ((selectToken ^ 7 | masked) << 1) - ((selectToken | 7) & ~masked);
        deleteToken = sum % 128;
        String[] panUniqueReferences;
        if ((sum % 2 != 0 ? 49 : 40) != 49) {
            panUniqueReferences = this.panUniqueReferences;
        } else {
            panUniqueReferences = this.panUniqueReferences;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        return panUniqueReferences;
    }

    /**
     * flipped plus carry is selectToken + 117, stored in deleteToken. An even selectToken makes it
     * odd, and 37 / 0 raises ArithmeticException after the array is stored.
     */
    public void setPanUniqueReferences(String[] panUniqueReferences) {
        int selectToken = Card.selectToken;
        int flipped = selectToken & ~0x75 | ~selectToken & 0x75;
        int carry = -(-((selectToken & 0x75) << 1));
        int sum = (flipped ^ carry) + ((carry & flipped) << 1);
        deleteToken = sum % 128;
        int marker = sum % 2 != 0 ? 2 : 63;
        this.panUniqueReferences = panUniqueReferences;
        if (marker == 2) {
            try {
                int quotient = 37 / 0;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
    }

    /**
     * Returns Object's hashCode, since Card declares no hashCode of its own. The accessors call it
     * only through a null Card reference, where the call itself raises NullPointerException.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
