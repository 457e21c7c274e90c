package util.archive.codec;

/**
 * Any element an archive holds.
 */
interface Item {
}
