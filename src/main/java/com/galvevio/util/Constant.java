/*
 * Shared string constants that tag a message as text or picture.
 */
package com.galvevio.util;

public class Constant {

    public static final String MSG_TYPE_TEXT = "text";
    /**
     * The image type's stored value is "picture", not "image".
     */
    public static final String MSG_TYPE_IMAGE = "picture";

}
