/*
 * Mutable holder for one piece of card art: its type, its data as a string, and its pixel size.
 */
package com.galtador.tpcsdk.model;

/**
 * Card art as the TPC server returns it.
 */
public class MediaData {
    private String type;
    private String data;
    /**
     * Java int fields, so height and width read 0 until they are set.
     */
    private int height;
    private int width;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
