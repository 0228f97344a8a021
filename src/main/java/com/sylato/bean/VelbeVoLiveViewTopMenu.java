/*
 * Immutable top-menu entry for the live-view settings panel, pairing a display name with an int
 * image id.
 */
package com.sylato.bean;

/**
 * 实时视频设置面板的顶部菜单项
 */
public class VelbeVoLiveViewTopMenu {
    private final String menuName;
    private final int menuImageId;

    public VelbeVoLiveViewTopMenu(String menuName, int menuImageId) {
        this.menuName = menuName;
        this.menuImageId = menuImageId;
    }

    public String getMenuName() {
        return menuName;
    }

    public int getMenuImageId() {
        return menuImageId;
    }
}
