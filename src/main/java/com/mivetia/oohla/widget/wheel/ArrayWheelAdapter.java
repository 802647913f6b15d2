/*
 * Presents an array to WheelView as strings and returns null for indices outside the array, which
 * WheelView skips when drawing.
 */
package com.mivetia.oohla.widget.wheel;

/**
 * 数组数据的滚轮适配器
 */
public class ArrayWheelAdapter<T> {
    private final T[] items;

    public ArrayWheelAdapter(T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public String getItem(int index) {
        return index >= 0 && index < items.length ? String.valueOf(items[index]) : null;
    }
}
