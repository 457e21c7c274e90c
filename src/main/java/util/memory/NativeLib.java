package util.memory;

import com.sun.jna.Pointer;

/**
 * Native entry points of NativeBridge and NativeHandle. Their library is not in this repo and nothing registers
 * one, so a call throws UnsatisfiedLinkError; nothing in the tree calls them.
 */
final class NativeLib {
    private NativeLib() {
    }

    static final class Core {
        private Core() {
        }

        static native void _EFCoEKTUsesSSwpAKUhiws(Pointer state, Pointer intArg, Pointer byteArg, Pointer writeIntArg,
                Pointer byteArray, Pointer intArray);

        static native void _L5Yns3ZsrmnxXQXWLWBCCznmG2r172eoY(Pointer state, Pointer pointerArg, Pointer scratch,
                Pointer value);
    }
}
