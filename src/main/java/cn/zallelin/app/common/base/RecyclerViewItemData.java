package cn.zallelin.app.common.base;

/**
 * 多类型列表的一项：dataType 为条目类型（各 Adapter 里 ITEM_TYPE 的 ordinal），t 为该条目的数据。
 */
public class RecyclerViewItemData<T> {

    private int dataType;
    private T t;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }
}
