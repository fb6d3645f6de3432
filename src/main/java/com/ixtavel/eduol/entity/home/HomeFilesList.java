package com.ixtavel.eduol.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * A group of material files of one pass type, shown as one tab.
 */
public class HomeFilesList implements Serializable {
    private String name;
    /**
     * passType is text, so compare it with equals. homeFiles may be null for an empty tab.
     */
    private String passType;
    private List<HomeFiles> homeFiles;

    public String getName() {
        return name;
    }

    public String getPassType() {
        return passType;
    }

    public List<HomeFiles> getHomeFiles() {
        return homeFiles;
    }
}
