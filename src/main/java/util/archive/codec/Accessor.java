package util.archive.codec;

/**
 * ForwardingBase over a delegate (ForwardingBase.getReader wraps the delegate's form in it).
 */
final class Accessor extends ForwardingBase {
  Accessor(Descriptor delegate) {
    super(delegate);
  }
}
