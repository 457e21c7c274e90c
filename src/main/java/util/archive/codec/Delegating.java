package util.archive.codec;

/**
 * Marks an element that forwards to another one.
 */
interface Delegating {
}
