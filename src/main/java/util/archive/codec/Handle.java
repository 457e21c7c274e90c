package util.archive.codec;

/**
 * ForwardingBase over a delegate (ForwardingBase.getView wraps the delegate's form in it).
 */
final class Handle extends ForwardingBase {
  Handle(Descriptor delegate) {
    super(delegate);
  }
}
