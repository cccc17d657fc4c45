/*
 * Binds a list of AddressInfo rows to an address list layout, showing name, mobile and address, a
 * default-address checkbox and a selection checkbox. Each getView call first derives the model's
 * enabled flag from isDefault. When a selected id is set, it then overrides the flags of every
 * item so that only the matching address stays enabled, and the selection checkbox mirrors that
 * flag. Every bind attaches fresh click listeners carrying the row position, and the three
 * listener interfaces report a position back to whoever registers them.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalralin.sharefriend.model.AddressInfo;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public final class AddressAdapter extends BaseAdapter {
    Context context;
    /**
     * Raw list of AddressInfo; getView casts each element, so it must hold only AddressInfo.
     */
    ArrayList addresses = new ArrayList();

    OnItemCheckListener checkListener;
    OnItemDefaultListener defaultListener;
    OnItemEditListener editListener;
    private boolean checkable;
    /**
     * Id of the address to mark as chosen; null leaves the enabled flags as derived from
     * isDefault.
     */
    private String selectedId;
    /**
     * Holder of the row currently being bound, reassigned on every getView call rather than kept
     * per row.
     */
    private AddressViewHolder holder;

    public AddressAdapter(Context paramContext) {
        this.context = paramContext;
    }

    public final void setOnItemEditListener(OnItemEditListener paramOnItemEditListener) {
        this.editListener = paramOnItemEditListener;
    }

    public final void setOnItemCheckListener(OnItemCheckListener listener) {
        this.checkListener = listener;
    }

    public final void setOnItemDefaultListener(OnItemDefaultListener listener) {
        this.defaultListener = listener;
    }

    public final void setSelectedId(String string) {
        this.selectedId = string;
    }

    /**
     * A null list is ignored and the previous list kept; otherwise the given list is used by
     * reference, so later changes to it show up on the next redraw.
     */
    public final void setAddresses(ArrayList paramList) {
        if (paramList != null)
            this.addresses = paramList;
    }

    public final void setCheckable(boolean paramBoolean) {
        this.checkable = paramBoolean;
    }

    public final int getCount() {
        return this.addresses.size();
    }

    public final Object getItem(int paramInt) {
        return this.addresses.get(paramInt);
    }

    public final long getItemId(int paramInt) {
        return paramInt;
    }

    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        int j = 0;

        if (convertView == null) {
            holder = new AddressViewHolder();
            convertView = View.inflate(this.context, R.layout.item_address_list, null);
            convertView.setTag(holder);
            holder.nameView = ((TextView) convertView.findViewById(R.id.item_name));
            holder.mobileView = ((TextView) convertView.findViewById(R.id.item_mobile));
            holder.addressView = ((TextView) convertView.findViewById(R.id.item_address));
            holder.checkBox = ((CheckBox) convertView.findViewById(R.id.item_check));
            holder.editLayout = ((LinearLayout) convertView.findViewById(R.id.item_edit));
            holder.deleteLayout = ((LinearLayout) convertView.findViewById(R.id.item_delete));

            holder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.item_checks);
            holder.defaultLayout = (LinearLayout) convertView.findViewById(R.id.item_default);
        } else {
            holder = (AddressViewHolder) convertView.getTag();
        }

        // The default-address section is hidden on every bind, whatever the layout declares.
        holder.defaultLayout.setVisibility(View.GONE);

        holder.nameView.setText(((AddressInfo) this.addresses.get(position)).getName());
        holder.mobileView.setText(((AddressInfo) this.addresses.get(position)).getMobile());
        holder.addressView.setText(((AddressInfo) this.addresses.get(position)).getAddress());

        // isDefault "1" checks the default box and enables the item, and "0" clears both; any
        // other value leaves the checkbox as the recycled row had it and the enabled flag
        // unchanged.
        if (((AddressInfo) this.addresses.get(position)).getIsDefault().equals("1")) {
            holder.checkBox.setChecked(true);
            ((AddressInfo) this.addresses.get(position)).setEnabled(true);
        } else if (((AddressInfo) this.addresses.get(position)).getIsDefault().equals("0")) {
            holder.checkBox.setChecked(false);
            ((AddressInfo) this.addresses.get(position)).setEnabled(false);
        }

        // With a selected id, scan for its index: ids a, b, c and selectedId b give i = 1, while
        // an id not in the list leaves i at the size and it becomes -1.
        if (this.selectedId != null) {
            int i;
            for (i = 0; i < this.addresses.size(); i++) {
                if (((AddressInfo) this.addresses.get(i)).getId().equals(this.selectedId)) {
                    break;
                }
            }
            if (i >= this.addresses.size()) {
                i = -1;
            }

            // Clear the enabled flag of every item, starting at j, which is always 0, so the
            // selected id overrides all flags set from isDefault, including the one just set for
            // this row.
            int k;
            for (k = j; k < this.addresses.size(); k++) {
                ((AddressInfo) this.addresses.get(k)).setEnabled(false);
                holder.selectCheckBox.setChecked(false);
            }

            if (i != -1) {
                ((AddressInfo) this.addresses.get(i)).setEnabled(true);
                holder.selectCheckBox.setChecked(true);
            }
        }
        // The final selection checkbox state comes only from this row's enabled flag, so the
        // setChecked calls in the loop above are overwritten here.
        if (((AddressInfo) this.addresses.get(position)).isEnabled()) {
            holder.selectCheckBox.setChecked(true);
        } else if (!((AddressInfo) this.addresses.get(position)).isEnabled()) {
            holder.selectCheckBox.setChecked(false);
        }
        //设置默认地址
        holder.checkBox.setOnClickListener(new AdapterItemClickListener(this, position));
        //选择地址
        holder.selectCheckBox.setOnClickListener(new ItemClickListener(this, position));
        holder.editLayout.setOnClickListener(new AddressEditClickListener(this, position));
        //删除地址
        holder.deleteLayout.setOnClickListener(new AddressDeleteClickListener(this, position));
        //设置默认地址
        convertView.findViewById(R.id.item_layout).setOnClickListener(new AddressDefaultClickListener(this, position));

        //选择地址
        convertView.findViewById(R.id.item_layouts).setOnClickListener(new AddressSelectClickListener(this, position));

        return convertView;
    }

    /**
     * Callbacks that receive the adapter position of the row acted on.
     */
    public static abstract interface OnItemDefaultListener {
        public abstract void onDefault(int position);
    }

    public static abstract interface OnItemCheckListener {
        public abstract void onCheck(int position);
    }

    public static abstract interface OnItemEditListener {
        public abstract void onEdit(int position);
    }

    public final class AddressViewHolder {
        TextView nameView;
        TextView mobileView;
        TextView addressView;
        CheckBox checkBox;


        LinearLayout editLayout;
        LinearLayout deleteLayout;

        CheckBox selectCheckBox;
        LinearLayout defaultLayout;
    }
}
