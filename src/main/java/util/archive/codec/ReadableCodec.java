/*
 * Marker type for objects that are both Readable and Item.
 */
package util.archive.codec;

public interface ReadableCodec extends Readable,Item {

}
