/*
 * Mutable holder for the two home lists. Both have setters, so the lists can be built elsewhere
 * and set in, and each getter returns the same list instance it holds, without copying.
 */
package com.ixtavel.eduol.entity.home;

import com.ixtavel.eduol.entity.Item;

import java.io.Serializable;
import java.util.List;

/**
 * The home page lists: recommended videos and course items.
 */
public class HomeList implements Serializable {
    private List<HomeVideo> homeVideoList;
    private List<Item> itemList;

    public List<HomeVideo> getHomeVideoList() {
        return homeVideoList;
    }

    public void setHomeVideoList(List<HomeVideo> homeVideoList) {
        this.homeVideoList = homeVideoList;
    }

    public List<Item> getItemList() {
        return itemList;
    }

    public void setItemList(List<Item> itemList) {
        this.itemList = itemList;
    }
}
