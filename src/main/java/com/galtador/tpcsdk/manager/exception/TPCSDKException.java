/*
 * Checked exception that wraps a TPCSDKExceptionType and takes its message from that type; the
 * getter returns the stored type and rewrites the class-wide counter.
 */
package com.galtador.tpcsdk.manager.exception;

public class TPCSDKException extends Exception {

    private TPCSDKExceptionType exceptionType;

    // Rolling state that every accessor mixes and updates
    private static int seed = 1;
    private static int mix;

    public TPCSDKException(TPCSDKExceptionType exceptionType){
        super(exceptionType.getErrorMsg());
        this.exceptionType = exceptionType;
    }

    public TPCSDKExceptionType getExceptionType(){
        int seed = TPCSDKException.seed;
        int i = seed + 115 - 1 + 0 - 1;
        mix = i % 128;
        int i1 = i % 2;
        TPCSDKExceptionType exceptionType = this.exceptionType;
        // XOR plus doubled AND equals seed + 0x55, so with seed still at 1, mix ends at 86 on
        // every call.
        int i2 = (seed ^ 0x55) + ((seed & 0x55) << 1);
        mix = i2 % 128;
        int i3 = i2 % 2;
        return exceptionType;
    }
}
