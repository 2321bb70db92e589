// Stand-in for AndroidPicker's SinglePicker (cn.qqtheme.framework.picker.SinglePicker): a bottom
// picker dialog with one wheel listing the items by their toString(); submit tells the listener
// the chosen index and item.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;

import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SinglePicker<T> extends WheelPicker {

    private List<T> items;
    private int selectedIndex = 0;
    private OnItemPickListener<T> onItemPickListener;
    private WheelView wheelView;

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        this.items = items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    /** The item the wheel starts on. */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.onItemPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        List<String> names = new ArrayList<>();
        for (T item : items) {
            names.add(item.toString());
        }
        wheelView = createWheelView();
        wheelView.setItems(names);
        wheelView.setSelectedIndex(selectedIndex);
        return wheelView;
    }

    @Override
    protected void onSubmit() {
        if (onItemPickListener != null) {
            int index = wheelView.getSelectedIndex();
            onItemPickListener.onItemPicked(index, items.get(index));
        }
    }

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }
}
