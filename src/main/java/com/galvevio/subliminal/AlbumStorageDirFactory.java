/*
 * Abstract source of the directory for a named album.
 */
package com.galvevio.subliminal;

import java.io.File;

abstract class AlbumStorageDirFactory {
    public abstract File getAlbumStorageDir(String albumName);
}
