/*
 * Mutable group record that extends Base and holds a name, a list of ShopGood items and a
 * selection flag.
 */
package com.sg.velnoto.bean;

import java.util.List;

public class ShopBrand extends Base {
    /**
     * Typed as Object, so callers must cast it and toString relies on its own toString.
     */
    private Object name;
    private List<ShopGood> twoList;

    // 是否为选中状态
    private boolean isChoosed;

    public Object getName() {
        return name;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public List<ShopGood> getTwoList() {
        return twoList;
    }

    public void setTwoList(List<ShopGood> twoList) {
        this.twoList = twoList;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean isChoosed) {
        this.isChoosed = isChoosed;
    }

    @Override
    public String toString() {
        // Leaves out isChoosed; the list prints through each ShopGood's toString, and a null list
        // prints as "null".
        return "ShopBrand [name=" + name + ", twoList=" + twoList + "]";
    }
}
