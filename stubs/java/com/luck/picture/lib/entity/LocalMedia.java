// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib), served only by JitPack: a picked media file, here its path.
package com.luck.picture.lib.entity;

public class LocalMedia {

    /**
     * Always null in this stub, which has no way to set a path, unlike the library's LocalMedia.
     */
    private String path;

    public String getPath() {
        return path;
    }
}
