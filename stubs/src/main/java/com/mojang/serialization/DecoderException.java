// Stand-in for DataFixerUpper's decode errors, written for the Meme Mobs stand-in game: thrown when JSON does not fit a codec; the message names the path.
package com.mojang.serialization;

public class DecoderException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private final String path;     // e.g. "spawners[0].weight", "" at the top
    private final String reason;

    public DecoderException(String reason) { this("", reason); }

    private DecoderException(String path, String reason) {
        super(path.isEmpty() ? reason : "at " + path + ": " + reason);
        this.path = path;
        this.reason = reason;
    }

    /** Error for a required field that is absent from its object. */
    public static DecoderException missingField(String name) {
        return new DecoderException(name, "No key " + name + " in object");
    }

    /** The same error seen from the object holding the field. */
    public DecoderException inField(String name) {
        String p = path.isEmpty() ? name : path.startsWith("[") ? name + path : name + "." + path;
        return new DecoderException(p, reason);
    }

    /** The same error seen from the list holding the element. */
    public DecoderException atIndex(int index) {
        String p = path.isEmpty() ? "[" + index + "]" : path.startsWith("[") ? "[" + index + "]" + path : "[" + index + "]." + path;
        return new DecoderException(p, reason);
    }
}
