package util.secure.session.core;

/** Marks a holder of secret session material that is wiped when the session ends. */
public interface Erasable {
}
